/*
 * Splits the text into paragraphs at '@' once, then on every paint word-wraps each indented
 * paragraph to the box width and draws one line per font height. The target passed to layout is
 * used for measuring; if layout was never called, paint measures with its own target.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Text with '@' markup: each '@' starts a new line. The text is word-wrapped to the width of the
 * box it is painted in, each paragraph starting with the indent.
 */
public class RichText
{
	private Vector paragraphs = new Vector();

	private String indent;

	private boolean centred;

	private boolean wrap;

	private GraphicsTarget measure;

	public RichText(String text, String indent, boolean centred, boolean wrap)
	{
		this.indent = indent == null ? "" : indent;
		this.centred = centred;
		this.wrap = wrap;
		int start = 0;
		int at;
		// Consecutive '@' give empty paragraphs, e.g. "a@@b" yields "a", "", "b"; an empty
		// paragraph still becomes one empty line.
		while ((at = text.indexOf('@', start)) >= 0) {
			paragraphs.addElement(text.substring(start, at));
			start = at + 1;
		}
		paragraphs.addElement(text.substring(start));
	}

	/** Measures with the target's current font; mode 1 centres the lines. */
	public void layout(GraphicsTarget g, int mode)
	{
		measure = g;
		if (mode == 1)
			centred = true;
	}

	public void paint(GraphicsTarget g, int x, int y, int width, int height)
	{
		if (measure == null)
			measure = g;
		Vector lines = new Vector();
		for (int i = 0; i < paragraphs.size(); i++)
			breakLines(indent + (String) paragraphs.elementAt(i), width, lines);
		int fh = g.getFontHeight();
		for (int i = 0; i < lines.size(); i++) {
			int baseline = y + fh * (i + 1);
			// Lines whose baseline would pass the box bottom are dropped; with fh 10, y 0 and
			// height 25, only two lines are drawn.
			if (baseline > y + height)
				break;
			String line = (String) lines.elementAt(i);
			int lx = x;
			if (centred)
				lx += Math.max(0, (width - measure.stringWidth(null, line)) / 2);
			g.drawText(line, lx, baseline);
		}
	}

	private void breakLines(String text, int width, Vector lines)
	{
		if (!wrap) {
			lines.addElement(text);
			return;
		}
		String line = "";
		int start = 0;
		while (start <= text.length()) {
			int sp = text.indexOf(' ', start);
			if (sp < 0)
				sp = text.length();
			String word = text.substring(start, sp);
			String tried = line.length() == 0 ? word : line + " " + word;
			// A word is never split: the first word of a line is kept even when it alone is wider
			// than width.
			if (line.length() > 0 && measure.stringWidth(null, tried) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = tried;
			}
			start = sp + 1;
		}
		lines.addElement(line);
	}
}
