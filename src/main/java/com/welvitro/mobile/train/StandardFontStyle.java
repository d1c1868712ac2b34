package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

/**
 * The standard kind of FontStyle: the proportional MIDP font of the nearest size.
 */
public class StandardFontStyle extends FontStyle
{
	public StandardFontStyle(String name, int flags, int size)
	{
		super(name, flags, size);
	}

	public Font getFont()
	{
		int midpSize = size < 12 ? Font.SIZE_SMALL : size < 18 ? Font.SIZE_MEDIUM : Font.SIZE_LARGE;
		return Font.getFont(Font.FACE_PROPORTIONAL, flags, midpSize);
	}
}
