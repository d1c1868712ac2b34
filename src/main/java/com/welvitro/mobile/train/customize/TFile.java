package com.welvitro.mobile.train.customize;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import com.welvitro.mobile.train.App;
import com.welvitro.mobile.train.ImageLoader;
import com.welvitro.mobile.train.MonitorLock;

/**
 * The bridge to the device: files (JSR-75 FileConnection), image loading and scaling, time, the
 * global lock of the loop threads, screen metrics and fonts.
 */
public class TFile {
	/** Density reported by getMetrics; the emulated phones have no other source for it. */
	private static final int DENSITY_DPI = 160;

	private static final MonitorLock globalLock = new MonitorLock();
	private static boolean toddlerLocked = false;

	public String path;

	public TFile(String name, String path, boolean directory, boolean hidden, int size, int kind) {
		this.path = path;
	}

	/** The file name in the folder dir. */
	public TFile(TFile dir, String name) {
		this(name, dir.path.endsWith("/") ? dir.path + name : dir.path + "/" + name, false, false, 0, 0);
	}

	public static TFile fromPath(String path) {
		int slash = path.lastIndexOf('/', path.length() - 2);
		return new TFile(path.substring(slash + 1), path, path.endsWith("/"), false, 0, 0);
	}

	/** The file URL of a device path ("file:///..." paths are kept). */
	private String url() {
		return path.startsWith("file:") ? path : "file://" + (path.startsWith("/") ? "" : "/") + path;
	}

	private InputStream open() throws IOException {
		final FileConnection fc = (FileConnection) Connector.open(url(), Connector.READ);
		return fc.openInputStream();
	}

	/**
	 * Writes the image as a JPEG file, creating the missing folders below the file system root.
	 */
	public void writeToFile(Image image) throws IOException {
		String url = url();
		int root = url.indexOf('/', "file:///".length());
		for (int slash = url.indexOf('/', root + 1); slash > 0; slash = url.indexOf('/', slash + 1)) {
			FileConnection dir = (FileConnection) Connector.open(url.substring(0, slash + 1));
			try {
				if (!dir.exists())
					dir.mkdir();
			} finally {
				dir.close();
			}
		}
		FileConnection fc = (FileConnection) Connector.open(url());
		try {
			if (!fc.exists())
				fc.create();
			OutputStream out = fc.openOutputStream();
			try {
				int w = image.getWidth();
				int h = image.getHeight();
				int[] rgb = new int[w * h];
				image.getRGB(rgb, 0, w, 0, 0, w, h);
				java.awt.image.BufferedImage jpeg = new java.awt.image.BufferedImage(w, h,
						java.awt.image.BufferedImage.TYPE_INT_RGB);
				jpeg.setRGB(0, 0, w, h, rgb, 0, w);
				javax.imageio.ImageIO.write(jpeg, "jpg", out);
			} finally {
				out.close();
			}
		} finally {
			fc.close();
		}
	}

	/**
	 * Loads the file's image, scaled down (keeping its proportions) when it is larger than
	 * maxW x maxH. A file that cannot be read gives null.
	 */
	public static Image loadSize(TFile file, int maxW, int maxH) {
		try {
			InputStream in = file.open();
			Image image;
			try {
				image = Image.createImage(in);
			} finally {
				in.close();
			}
			int w = image.getWidth();
			int h = image.getHeight();
			if (w > maxW || h > maxH) {
				if (w * maxH > h * maxW) {
					h = Math.max(1, h * maxW / w);
					w = maxW;
				} else {
					w = Math.max(1, w * maxH / h);
					h = maxH;
				}
				image = ImageLoader.scaled(image, w, h);
			}
			return image;
		} catch (Exception e) {
			System.out.println("TFile.loadSize " + file.path + ": " + e);
			return null;
		}
	}

	/**
	 * Rescales the image in place to w x h. MicroEmulator on Java SE keeps the pixels of an
	 * lcdui Image in a java.awt image (field "img"); that image is replaced by a scaled copy.
	 */
	public static void scale(Image image, int w, int h) {
		try {
			Class c = image.getClass();
			java.lang.reflect.Field imgField = c.getDeclaredField("img");
			imgField.setAccessible(true);
			java.awt.Image old = (java.awt.Image) imgField.get(image);
			java.awt.image.BufferedImage copy = new java.awt.image.BufferedImage(w, h,
					java.awt.image.BufferedImage.TYPE_INT_ARGB);
			java.awt.Graphics2D g = copy.createGraphics();
			g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION,
					java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(old, 0, 0, w, h, null);
			g.dispose();
			imgField.set(image, copy);
			String[] cleared = { "grabber", "pixels" };
			for (int i = 0; i < cleared.length; i++) {
				try {
					java.lang.reflect.Field f = c.getDeclaredField(cleared[i]);
					f.setAccessible(true);
					f.set(image, null);
				} catch (NoSuchFieldException e) {
					// immutable image
				}
			}
			String[] sizes = { "width", "height" };
			for (int i = 0; i < sizes.length; i++) {
				try {
					java.lang.reflect.Field f = c.getDeclaredField(sizes[i]);
					f.setAccessible(true);
					f.setInt(image, i == 0 ? w : h);
				} catch (NoSuchFieldException e) {
					// mutable image: its size is the awt image's
				}
			}
		} catch (Exception e) {
			System.out.println("TFile.scale: " + e);
		}
	}

	/**
	 * The public pictures folder's sub-folder appFolder: the device's photo folder
	 * (fileconn.dir.photos) or else "Pictures/" on the first file system root.
	 */
	public static TFile getWelvitroImagesDirectory(String appFolder) {
		String base = System.getProperty("fileconn.dir.photos");
		if (base == null) {
			base = "file:///";
			try {
				Enumeration roots = FileSystemRegistry.listRoots();
				if (roots.hasMoreElements())
					base = "file:///" + roots.nextElement();
			} catch (Throwable t) {
				// no JSR-75 implementation; the path is kept for the write to fail on
			}
			base = base + "Pictures/";
		}
		return new TFile(appFolder, base + appFolder + "/", true, false, 0, 0);
	}

	public static DeviceMetrics getMetrics() {
		int w = App.instance.getWidth();
		int h = App.instance.getHeight();
		int diagonal = (int) Math.sqrt(w * w + h * h);
		return new DeviceMetrics(DENSITY_DPI, diagonal / DENSITY_DPI);
	}

	/** The system clock in milliseconds. */
	public static long nanoTimeMs() {
		return System.currentTimeMillis();
	}

	public static void setFPS(int framesPerSecond) {
	}

	/**
	 * The largest font (at most maxSize pixels high) in which text fits w x h; the smallest
	 * font when none fits.
	 */
	public static Font getFont(String text, int w, int h, int maxSize) {
		int[] sizes = { Font.SIZE_LARGE, Font.SIZE_MEDIUM, Font.SIZE_SMALL };
		Font font = null;
		for (int i = 0; i < sizes.length; i++) {
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, sizes[i]);
			if (font.getHeight() <= Math.min(h, maxSize) && font.stringWidth(text) <= w)
				break;
		}
		return font;
	}

	public static void lock() {
		globalLock.lock();
	}

	public static void unlock() {
		globalLock.unlock();
	}

	public static void sleepYield(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// woken early
		}
		Thread.yield();
	}

	public static boolean toddlerIsLocked() {
		return toddlerLocked;
	}

	public static void setToddlerLocked(boolean locked) {
		toddlerLocked = locked;
	}

	/** The tilt of the device; the emulated phones have no accelerometer and stay level. */
	public static float getAccelerometerValue() {
		return 0f;
	}
}
