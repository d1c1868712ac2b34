package com.welvitro.mobile.train;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Two jobs. The static part loads resource images and understands the name prefixes:
 * "+WWWWHHHH/path" gives the image of /path scaled to W x H, "#aaa%sss/path" and "$aaa%sss/path"
 * the image scaled to sss percent, to be turned by aaa degrees (angleOf; AppContext.loadImage
 * turns it). An instance marks one user (a running train) as the owner of entries it keeps in
 * the ImageCache; it records nothing.
 */
public class ImageLoader {
	public ImageLoader(int capacity) {
	}

	public void add(int key) {
	}

	/**
	 * Loads the resource image of a name that may carry a size or angle prefix. A name without a
	 * leading '/' is taken from the class path root.
	 */
	public static Image loadFromPath(String name) throws IOException {
		char c = name.length() > 0 ? name.charAt(0) : ' ';
		if (c == '+' && name.length() > 9) {
			int w = Integer.parseInt(name.substring(1, 5));
			int h = Integer.parseInt(name.substring(5, 9));
			return scaled(loadFromPath(name.substring(9)), w, h);
		}
		if ((c == '#' || c == '$') && name.length() > 8 && name.charAt(4) == '%') {
			int percent = Integer.parseInt(name.substring(5, 8));
			Image image = loadFromPath(name.substring(8));
			return scaled(image, Math.max(1, image.getWidth() * percent / 100),
					Math.max(1, image.getHeight() * percent / 100));
		}
		return Image.createImage(name.startsWith("/") ? name : "/" + name);
	}

	/** The angle in degrees that a "#aaa%sss" or "$aaa%sss" name asks for, else 0. */
	public static int angleOf(String name) {
		if (name.length() > 8 && (name.charAt(0) == '#' || name.charAt(0) == '$') && name.charAt(4) == '%')
			return Integer.parseInt(name.substring(1, 4));
		return 0;
	}

	public static Image loadFromStream(InputStream in) throws IOException {
		return Image.createImage(in);
	}

	/**
	 * A new image of the source scaled to w x h (nearest pixel, alpha kept).
	 */
	public static Image scaled(Image source, int w, int h) {
		int sw = source.getWidth();
		int sh = source.getHeight();
		if (sw == w && sh == h)
			return source;
		int[] src = new int[sw * sh];
		source.getRGB(src, 0, sw, 0, 0, sw, sh);
		int[] dst = new int[w * h];
		for (int y = 0; y < h; y++) {
			int row = (y * sh / h) * sw;
			for (int x = 0; x < w; x++) {
				dst[y * w + x] = src[row + x * sw / w];
			}
		}
		return Image.createRGBImage(dst, w, h, true);
	}
}
