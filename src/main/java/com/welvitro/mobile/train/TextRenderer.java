/*
 * Thin drawing wrapper around a CanvasGraphics. Every draw method builds a String and passes it to
 * drawString, which draws through the held graphics, while setColor and setFont record the value
 * and forward it. setGraphics must be called before any draw or set call, since the graphics
 * reference starts out null.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

public class TextRenderer {
	private Font font;
	private int color;
	private CanvasGraphics graphics;
	private final String[] greekGlyphs = { "\u03c2", "\u03b5", "\u03c1",
			"\u03c4", "\u03c5", "\u03b8", "\u03b9", "\u03bf", "\u03c0",
			"\u03b1", "\u03c3", "\u03b4", "\u03c6", "\u03b3", "\u03b7",
			"\u03be", "\u03ba", "\u03bb", "\u03b6", "\u03c7", "\u03c8",
			"\u03c9", "\u03b2", "\u03bd", "\u03bc", "\u0395", "\u03a1",
			"\u03a4", "\u03a5", "\u0398", "\u0399", "\u039f", "\u03a0",
			"\u0391", "\u03a3", "\u0394", "\u03a6", "\u0393", "\u0397",
			"\u039e", "\u039a", "\u039b", "\u0396", "\u03a7", "\u03a8",
			"\u03a9", "\u0392", "\u039d", "\u039c", "\u03ad", "\u03cd",
			"\u03af", "\u03cc", "\u03ac", "\u03ae", "\u03ce", "\u0388",
			"\u038e", "\u038a", "\u038c", "\u0386", "\u0389", "\u038f", ".",
			"," };
	private final String[] latinSubstitutes = { "s", "e", "r", "t", "u", "th",
			"i", "o", "p", "a", "s", "d", "f", "y", "i", "x", "k", "l", "z",
			"h", "ps", "o", "v", "n", "m", "E", "R", "T", "I", "TH", "I", "O",
			"P", "A", "S", "D", "F", "Y", "I", "X", "K", "L", "Z", "H", "PS",
			"O", "V", "N", "M", "e", "i", "i", "o", "a", "i", "o", "E", "I",
			"I", "O", "A", "I", "O", ".", "," };

	public TextRenderer() {
		font = null;
		color = 0;
		graphics = null;
	}

	public void setGraphics(CanvasGraphics g) {
		graphics = g;
	}

	public void drawChar(char c, int x, int y, int anchor) {
		// c + "" turns the char into a one-character string.
		drawString(c + "", x, y, anchor);
	}

	public void drawChars(char[] data, int offset, int length, int x, int y,
			int anchor) {
		// The whole array is converted before slicing, so offset plus length must not exceed
		// data.length; e.g. "hello" with offset 1 and length 3 draws "ell".
		String str = (new String(data)).substring(offset, offset + length);
		drawString(str, x, y, anchor);
	}

	public void drawString(String str, int x, int y, int anchor) {
		graphics.drawString(str, x, y, anchor);
	}

	public void drawSubstring(String str, int offset, int length, int x, int y,
			int anchor) {
		// The same range rule as drawChars applies: offset + length must stay within str.
		drawString(str.substring(offset, offset + length), x, y, anchor);
	}

	public void setColor(int clr) {
		color = clr;
		graphics.setColor(clr);
	}

	public void setFont(Font f) {
		font = f;
		graphics.setFont(f);
	}
}
