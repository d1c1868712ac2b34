/*
 * Builds the application's MIDP fonts once, at class initialisation, all in the proportional face;
 * several names share one Font object.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

/**
 * The MIDP fonts of the application.
 */
public class Fonts {
	public static Font defaultFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	/**
	 * Depends on defaultFont being set on the line above; static fields initialise in textual
	 * order, so moving this line higher would leave it null.
	 */
	public static Font standard = defaultFont;
	public static Font main = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static Font label = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font small = label;
	public static Font title = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
	public static Font touch = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	/**
	 * Both accent fonts reuse main, the bold medium font.
	 */
	public static Font accentFont = main;
	public static Font accentMetricsFont = main;
}
