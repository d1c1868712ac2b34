package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

/**
 * Shortens text to a pixel width.
 */
public class TextTruncator
{
	/**
	 * The longest start of the text that fits in width, followed by "..." when ellipsis is set
	 * (the dots included in the width). Text that fits is returned whole.
	 */
	public static String truncate(String text, Font font, int width, boolean ellipsis)
	{
		if (font.stringWidth(text) <= width)
			return text;
		String tail = ellipsis ? "..." : "";
		int n = text.length();
		while (n > 0 && font.stringWidth(text.substring(0, n) + tail) > width)
			n--;
		return text.substring(0, n) + tail;
	}
}
