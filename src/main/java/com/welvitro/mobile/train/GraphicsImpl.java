/*
 * Forwards each GraphicsTarget call straight to the MIDP Graphics given to the constructor;
 * drawing happens at once, so flush has nothing to do.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The standard kind of GraphicsTarget: draws on a MIDP Graphics.
 */
public class GraphicsImpl implements GraphicsTarget
{
	protected Graphics g;

	public GraphicsImpl(Object owner)
	{
		g = (Graphics) owner;
	}

	public void setColor(Color color)
	{
		g.setColor(color.getRed(), color.getGreen(), color.getBlue());
	}

	public void setFont(FontStyle font)
	{
		g.setFont(font.getFont());
	}

	public int stringWidth(FontStyle font, String text)
	{
		Font f = font == null ? g.getFont() : font.getFont();
		return f.stringWidth(text);
	}

	public int getFontHeight()
	{
		return g.getFont().getHeight();
	}

	public void drawText(String text, int x, int y)
	{
		// The BASELINE anchor puts y on the text's baseline, as GraphicsTarget.drawText promises.
		g.drawString(text, x, y, Graphics.BASELINE | Graphics.LEFT);
	}

	public void flush()
	{
	}
}
