package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.imageio.ImageIO;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.welvitro.mobile.train.customize.TFile;

/** The "finger" page as the app opens it: region fill, brush, wallpapers, snapshot; AreaMap. */
public class FingerPaintTest {

	private static GameScreen page;

	@BeforeClass
	public static void openFinger() {
		AppSettings.store.put(AppSettings.KEY_TOUCH_MODE, new Integer(0));
		Emulator.start(Init.class);
		page = (GameScreen) TrainGame.getScreen(GameScreen.class);
		ScreenManager.replaceAllScreens(page);
	}

	@AfterClass
	public static void leave() {
		page.releaseResources();
	}

	/** Fill mode on the house picture (wp1c), a fresh board. */
	@Before
	public void houseInFillMode() {
		AppSettings.store.put(AppSettings.paintModeKey, new Integer(1));
		AppSettings.store.put("fingerpaint", new Integer(0));
		page.onMessage("clear");
	}

	private static Image board() throws Exception {
		Field f = GameScreen.class.getDeclaredField("paintBuffer");
		f.setAccessible(true);
		return (Image) f.get(page);
	}

	/** The screen point over the point (wx, wy) of the 300x300 picture, as the page scales and centres it. */
	private static int[] screen(int wx, int wy) throws Exception {
		Image b = board();
		int side = 9 * Math.min(b.getWidth(), Math.min(page.getWidth(), page.getHeight())) / 10;
		return new int[] { (page.getWidth() - side) / 2 + wx * side / 300, (page.getHeight() - side) / 2 + wy * side / 300 };
	}

	/** The board's colour (RGB) under the point (wx, wy) of the picture, read between two paint steps. */
	private static int at(int wx, int wy) throws Exception {
		page.bufferLock.lock();
		try {
			Image b = board();
			int[] s = screen(wx, wy);
			int[] p = new int[1];
			b.getRGB(p, 0, 1, s[0] + (b.getWidth() - page.getWidth()) / 2, s[1] + (b.getHeight() - page.getHeight()) / 2, 1, 1);
			return p[0] & 0xFFFFFF;
		} finally {
			page.bufferLock.unlock();
		}
	}

	private static void tap(int wx, int wy) throws Exception {
		int[] s = screen(wx, wy);
		App.instance.pointerPressed(s[0], s[1]);
		App.instance.pointerReleased(s[0], s[1]);
	}

	private static int[] pixels() throws Exception {
		page.bufferLock.lock();
		try {
			Image b = board();
			int[] p = new int[b.getWidth() * b.getHeight()];
			b.getRGB(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
			return p;
		} finally {
			page.bufferLock.unlock();
		}
	}

	private static int chosenColour() {
		return page.colorPalette[ColorButton.selectedIndex(page.widgets)] & 0xFFFFFF;
	}

	/** Whether the colours differ by at most 6 in each channel (the scaled ball's rim). */
	private static boolean near(int a, int b) {
		for (int shift = 0; shift < 24; shift += 8)
			if (Math.abs(((a >> shift) & 0xFF) - ((b >> shift) & 0xFF)) > 6)
				return false;
		return true;
	}

	private static void waitForColour(int wx, int wy, int colour) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!near(at(wx, wy), colour)) {
			assertTrue("timed out waiting for the paint at " + wx + "," + wy, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	// Points of the house picture (wp1c): wall (100,230), (200,250) and (150,175) between the
	// windows, left window (102,177), door (150,235), roof (150,110), sky (30,30); the left wall's
	// line runs down x=70.

	@Test
	public void aPressFillsTheRegionUnderItWithTheChosenColourAndNoOther() throws Exception {
		// choose a colour by tapping its swatch
		ColorButton swatch = (ColorButton) page.widgets.elementAt(2);
		App.instance.pointerPressed(swatch.left + 2, swatch.top + 2);
		App.instance.pointerReleased(swatch.left + 2, swatch.top + 2);
		assertEquals(2, ColorButton.selectedIndex(page.widgets));
		int yellow = chosenColour();

		tap(100, 230);
		waitForColour(100, 230, yellow);
		// the whole wall and only the wall
		assertEquals(yellow, at(200, 250));
		assertEquals(yellow, at(150, 175));
		assertEquals(0xFFFFFF, at(102, 177));
		assertEquals(0xFFFFFF, at(150, 235));
		assertEquals(0xFFFFFF, at(150, 110));
		assertEquals(0xFFFFFF, at(30, 30));
		// the outline stays on top of the fill
		assertEquals(0x000000, at(70, 230));

		// a second colour in a second region
		((ColorButton) page.widgets.elementAt(5)).select();
		int blue = chosenColour();
		tap(150, 110);
		waitForColour(150, 110, blue);
		assertEquals(yellow, at(100, 230));
	}

	@Test
	public void aDragInBrushModeStampsTheColourAlongItsPath() throws Exception {
		page.onMessage("stars");
		assertEquals(new Integer(2), AppSettings.store.get(AppSettings.paintModeKey));
		int colour = chosenColour();
		// twice: the second time after leaving the page and coming back, the same colour
		for (int pass = 0; pass < 2; pass++) {
			if (pass == 1) {
				ScreenManager.replaceAllScreens(TrainGame.getScreen(SplashScreen.class));
				ScreenManager.replaceAllScreens(page);
				page.onMessage("clear");
				assertEquals(0xFFFFFF, at(270, 25));
			}
			// across the sky above the roof
			int[] s = screen(20, 25);
			App.instance.pointerPressed(s[0], s[1]);
			for (int x = 20; x <= 280; x += 20) {
				s = screen(x, 25);
				App.instance.pointerDragged(s[0], s[1]);
			}
			App.instance.pointerReleased(s[0], s[1]);
			waitForColour(270, 25, colour);
			for (int x = 40; x <= 260; x += 20)
				assertTrue("at " + x, near(colour, at(x, 25)));
			assertEquals(0xFFFFFF, at(40, 80));
		}
		page.onMessage("stars");
		assertEquals(new Integer(1), AppSettings.store.get(AppSettings.paintModeKey));
	}

	/** Taps an overlay button: its zones are thumbnail (10400002) wide and button (10400001) tall. */
	private static void tapButton(int column, int row) {
		int thumb = ((Integer) Resources.cache.get(10400002)).intValue();
		int button = ((Integer) Resources.cache.get(10400001)).intValue();
		int x = column >= 0 ? thumb * column + thumb / 2 : page.getWidth() + thumb * column + thumb / 2;
		int y = row >= 0 ? button * row + button / 2 : page.getHeight() + button * row + button / 2;
		App.instance.pointerPressed(x, y);
		App.instance.pointerReleased(x, y);
	}

	@Test
	public void moreAndLessStepThroughTheWallpapersAndATrialKeepsTheFirstFour() throws Exception {
		int[] house = pixels();
		// the "more" button, bottom right
		tapButton(-1, -1);
		long end = System.currentTimeMillis() + 10000;
		while (java.util.Arrays.equals(house, pixels())) {
			assertTrue("timed out waiting for the next wallpaper", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		assertEquals(new Integer(1), AppSettings.store.get("fingerpaint"));
		page.onMessage("less");
		assertTrue(java.util.Arrays.equals(house, pixels()));

		// a trial edition keeps to the first four: after the fourth comes the first again
		int paid = AppContext.paidTrialCount;
		try {
			AppContext.paidTrialCount = 3;
			AppSettings.store.put("fingerpaint", new Integer(3));
			page.onMessage("clear");
			assertFalse(java.util.Arrays.equals(house, pixels()));
			page.onMessage("more");
			assertTrue(java.util.Arrays.equals(house, pixels()));
		} finally {
			AppContext.paidTrialCount = paid;
		}
	}

	@Test
	public void cameraSavesTheBoardUnderTheDate() throws Exception {
		Emulator.fileSystem();

		// the camera button (this edition has it), under "previous" at the top left
		tapButton(0, 1);
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		String name = null;
		long end = System.currentTimeMillis() + 10000;
		while (name == null) {
			assertTrue("timed out waiting for the picture", System.currentTimeMillis() < end);
			Thread.sleep(50);
			FileConnection dir = (FileConnection) Connector.open(TFile.getWelvitroImagesDirectory("TooTooNi").path, Connector.READ);
			if (dir.exists())
				for (Enumeration e = dir.list(); e.hasMoreElements();) {
					String n = (String) e.nextElement();
					if (n.startsWith("FingerPaint_"))
						name = n;
				}
			dir.close();
		}
		assertTrue(name, name.matches("FingerPaint_" + today + "_\\d{6}\\.jpg"));
		// the date's fields are zero-padded on the left, whatever the day
		assertEquals("05", page.padTo2(5));
		// the file is the board as a JPEG (once its writing is done)
		Object jpeg = null;
		while (jpeg == null) {
			assertTrue("timed out waiting for the JPEG", System.currentTimeMillis() < end);
			FileConnection file = (FileConnection) Connector.open(TFile.getWelvitroImagesDirectory("TooTooNi").path + name, Connector.READ);
			InputStream in = file.openInputStream();
			jpeg = ImageIO.read(in);
			in.close();
			file.close();
			Thread.sleep(50);
		}
	}

	private static int loops() throws InterruptedException {
		Thread.sleep(300);
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof RenderThread2 && t.isAlive())
				n++;
		return n;
	}

	@Test
	public void thePageLoopRunsWhileThePageIsShownAndStopsWhenItLeaves() throws Exception {
		assertEquals(1, loops());
		ScreenManager.replaceAllScreens(TrainGame.getScreen(SplashScreen.class));
		assertEquals(0, loops());
		page = (GameScreen) TrainGame.getScreen(GameScreen.class);
		ScreenManager.replaceAllScreens(page);
		assertEquals(1, loops());
	}

	@Test
	public void areaMapLinksOverlappingSegmentsOfNeighbouringRowsIntoOneArea() {
		// a U (two arms that meet in row 4) beside a box of its own, dark lines between
		int o = 0xFFFFFFFF, X = 0xFF000000;
		int[] bitmap = {
			o, o, X, X, o, o, X, o, o,
			o, o, X, X, o, o, X, o, o,
			o, o, X, X, o, o, X, X, X,
			o, o, X, X, o, o, X, o, o,
			o, o, o, o, o, o, X, o, o,
			X, X, X, X, X, X, X, X, X,
		};
		AreaMap map = new AreaMap();
		int light = 0xFFE6E6E6;
		map.configure(bitmap, 9, 6, light, light);
		int u = map.areaAt(0, 0);
		assertTrue(u >= 0);
		assertEquals(u, map.areaAt(5, 0));
		assertEquals(u, map.areaAt(3, 4));
		assertEquals(-1, map.areaAt(2, 0));
		int box = map.areaAt(7, 0);
		assertNotEquals(u, box);
		assertNotEquals(box, map.areaAt(7, 3));

		AreaResult region = map.regionAt(5, 1);
		assertEquals(u, region.area);
		assertEquals(9, region.spans.size());
		assertEquals(0, region.bounds.top);
		assertEquals(4, region.bounds.bottom);
		assertEquals(-1, map.regionAt(2, 5).area);
		// a run that reaches the right edge ends its segment at the last column
		assertEquals(8, map.regionAt(7, 0).bounds.right);

		// a bitmap one row high: its only row has no neighbours
		map.configure(new int[] { o, o, X, o }, 4, 1, light, light);
		assertEquals(0, map.areaAt(0, 0));
		assertEquals(1, map.areaAt(3, 0));
	}
}
