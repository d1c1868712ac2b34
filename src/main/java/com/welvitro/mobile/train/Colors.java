package com.welvitro.mobile.train;

/**
 * Colour helpers and the theme colours.
 */
public class Colors {
	public static int background = 0xFFFFFF;
	public static int selectedBackground = 0xFFD966;
	public static int HIGHLIGHT = 0xFF8000;
	public static int defaultText = 0x000000;
	public static int inactive = 0x9A9A9A;
	public static int customizeColor = 0x3C78D8;
	public static int languageColor = 0x6AA84F;

	public static int rgb(int r, int g, int b) {
		return ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
	}

	/** {a, r, g, b} of an ARGB colour. */
	public static int[] toComponents(int argb) {
		return new int[] { (argb >>> 24) & 0xFF, (argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF };
	}

	/** The ARGB colour of {a, r, g, b}. */
	public static int fromComponents(int[] c) {
		return ((c[0] & 0xFF) << 24) | ((c[1] & 0xFF) << 16) | ((c[2] & 0xFF) << 8) | (c[3] & 0xFF);
	}

	/** A darker shade of the colour. */
	public static int shade(int color) {
		int[] c = toComponents(color);
		return fromComponents(new int[] { c[0], c[1] * 3 / 4, c[2] * 3 / 4, c[3] * 3 / 4 });
	}
}
