package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

/**
 * Breaks a text into lines that fit a pixel width, at spaces where it can and inside a word
 * where a word alone is too wide; '\n' always breaks. Lines are kept as start/end offsets into
 * chars.
 */
public class TextLayout
{
	public char[] chars = new char[0];

	/** Start and end offset of each line, in pairs. */
	public int[] lineBounds = new int[0];

	public int lineCount;

	public TextLayout(String text, Font font, int width)
	{
		layout(text, font, width);
	}

	public void layout(String text, Font font, int width)
	{
		chars = (text == null ? "" : text).toCharArray();
		lineCount = 0;
		lineBounds = new int[8];
		int start = 0;
		int n = chars.length;
		while (start < n) {
			int end = start;
			int lastSpace = -1;
			while (end < n && chars[end] != '\n') {
				if (end > start && font.charsWidth(chars, start, end - start + 1) > width)
					break;
				if (chars[end] == ' ')
					lastSpace = end;
				end++;
			}
			int next = end;
			if (end < n && chars[end] == '\n') {
				next = end + 1;
			} else if (end < n && lastSpace > start) {
				end = lastSpace;
				next = lastSpace + 1;
			}
			addLine(start, end);
			start = next;
		}
		if (n > 0 && chars[n - 1] == '\n')
			addLine(n, n);
	}

	private void addLine(int start, int end)
	{
		if (lineCount * 2 + 2 > lineBounds.length) {
			int[] b = new int[lineBounds.length * 2];
			System.arraycopy(lineBounds, 0, b, 0, lineBounds.length);
			lineBounds = b;
		}
		lineBounds[lineCount * 2] = start;
		lineBounds[lineCount * 2 + 1] = end;
		lineCount++;
	}

	public int countLines()
	{
		return lineCount;
	}
}
