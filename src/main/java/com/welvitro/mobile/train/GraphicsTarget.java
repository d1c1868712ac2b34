package com.welvitro.mobile.train;

/**
 * Drawing target of the portable graphics layer.
 */
public interface GraphicsTarget
{
	void setColor(Color color);

	void setFont(FontStyle font);

	/** Width of the text in the font, or in the current font when it is null. */
	int stringWidth(FontStyle font, String text);

	int getFontHeight();

	/** Draws the text with its baseline at y, starting at x. */
	void drawText(String text, int x, int y);

	/** Finishes the drawing. */
	void flush();
}
