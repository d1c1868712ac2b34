package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

/**
 * A font of the portable graphics layer: style flags and a size in points (the face name is not
 * kept).
 */
public abstract class FontStyle
{
	public static int PLAIN = Font.STYLE_PLAIN;

	public int flags;

	public int size;

	protected FontStyle(String name, int flags, int size)
	{
		this.flags = flags;
		this.size = size;
	}

	/** The MIDP font that draws this style. */
	public abstract Font getFont();
}
