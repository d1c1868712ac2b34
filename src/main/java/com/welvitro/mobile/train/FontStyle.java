package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

/**
 * A font of the portable graphics layer: a face name, style flags and a size in points.
 */
public abstract class FontStyle
{
	public static int PLAIN = Font.STYLE_PLAIN;

	public String name;

	public int flags;

	public int size;

	protected FontStyle(String name, int flags, int size)
	{
		this.name = name;
		this.flags = flags;
		this.size = size;
	}

	/** The MIDP font that draws this style. */
	public abstract Font getFont();
}
