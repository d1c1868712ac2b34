/*
 * Checks image loading on a device set up once by Emulator.device(). A size prefix built by
 * AppContext.coordKey, or an angle and percent prefix, changes the dimensions of the loaded image.
 * TFile.scale changes an image's own size and pixels. ImageCache drops entries past its bound
 * except one held through an ImageLoader.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.welvitro.mobile.train.customize.TFile;

/** The image loader's name prefixes, in-place scaling and the image cache's bound. */
public class ImageLoaderTest {

	@BeforeClass
	public static void device() {
		Emulator.device();
	}

	@Test
	public void sizePrefixGivesImageOfThatSize() throws Exception {
		Image plain = ImageLoader.loadFromPath("/finger-paint-add.png");
		// Both sides of the sized image are asserted (30 by 20), so the prefix sets width and
		// height independently rather than scaling the 64-pixel source proportionally.
		Image sized = ImageLoader.loadFromPath(AppContext.coordKey(30, 20) + "/finger-paint-add.png");
		assertEquals(64, plain.getWidth());
		assertEquals(30, sized.getWidth());
		assertEquals(20, sized.getHeight());
	}

	@Test
	public void anglePrefixScalesByPercentAndTurns() throws Exception {
		Image half = AppContext.loadImage("#000%050/finger-paint-add.png");
		// With angle 000 and 50 percent, the 64-pixel source gives 32 on each side.
		assertEquals(32, half.getWidth());
		assertEquals(32, half.getHeight());
		// Turned images grow to hold the corners: max(side, 3/4 of width + height).
		Image turned = AppContext.loadImage("$045%050/finger-paint-add.png");
		// Traced with the rule above for the 32x32 scaled image: 3/4 of (32 + 32) is 48, which is
		// larger than the 32 side, so the width is 48.
		assertEquals(48, turned.getWidth());
	}

	@Test
	public void scaleResizesTheImageInPlace() throws Exception {
		Image mutable = Image.createImage(10, 10);
		// The same Image object is asserted on afterwards, so scale must resize the instance it is
		// given rather than return a new one.
		TFile.scale(mutable, 25, 15);
		assertEquals(25, mutable.getWidth());
		assertEquals(15, mutable.getHeight());
		Image loaded = ImageLoader.loadFromPath("/finger-paint-sub.png");
		TFile.scale(loaded, 16, 8);
		assertEquals(16, loaded.getWidth());
		int[] row = new int[16];
		loaded.getRGB(row, 0, 16, 0, 4, 16, 1);
		// Samples column 8 of row 4, the middle of the 16x8 result, and compares its low 8 bits,
		// so the pixels are checked as well as the size.
		assertEquals(0xFE, row[8] & 0xFF);
	}

	@Test
	public void cacheDropsOldestEntriesOverItsBoundButKeepsHeldOnes() {
		// Three puts of 40 against a bound of 100 total 120, so one entry must go. Entry 1 is held
		// through an ImageLoader that has 1 added, which leaves the oldest unheld entry, 2, as the
		// one dropped.
		ImageCache cache = new ImageCache(100);
		ImageLoader train = new ImageLoader(2);
		train.add(1);
		cache.put(1, "held", 40, train);
		cache.put(2, "old", 40, null);
		cache.put(3, "new", 40, null);
		assertEquals("held", cache.get(1));
		assertNull(cache.get(2));
		assertEquals("new", cache.get(3));
	}
}
