/*
 * Draws a modal message box over the page and closes it on a press. init stores the title, text
 * and icon, and paint lays the box out again on every call from the current screen size. press
 * only sets the closed flag when closeable is set.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A message box drawn over the current page: an icon, a title and a text, centred on the screen.
 * A closeable popup closes on a press (press returns true then).
 */
public class PopupScreen
{
	/**
	 * The popup's icon, drawn above the text on its background.
	 */
	public static class StatusIcon
	{
		public Image image;
		public Image background;
		public int margin = 4;

		public void setImage(Image image)
		{
			this.image = image;
		}

		public void setBackground(Image background)
		{
			this.background = background;
		}
	}

	public final StatusIcon statusIcon = new StatusIcon();
	public boolean tiledBackground = false;
	public boolean cursorVisible = true;
	public boolean closed = false;
	protected String title;
	protected String text;
	private boolean closeable = true;

	/**
	 * Only title, text and icon are kept; kind and focusItem are not read here.
	 */
	public void init(int kind, String title, String text, Image icon, TextItem focusItem)
	{
		this.title = title;
		this.text = text;
		statusIcon.setImage(icon);
	}

	public void setScrollable(boolean scrollable)
	{
	}

	public void setCloseable(boolean closeable)
	{
		this.closeable = closeable;
	}

	public int getWidth()
	{
		return App.instance.getWidth();
	}

	public int getHeight()
	{
		return App.instance.getHeight();
	}

	/**
	 * A press anywhere closes a closeable popup.
	 */
	public boolean press(int x, int y)
	{
		// Nothing in this class sets closed back to false. A popup that is not closeable returns
		// false.
		if (closeable) closed = true;
		return closeable;
	}

	public void paint(CanvasGraphics g)
	{
		Font font = Fonts.label;
		// The box is four fifths of the screen wide, and text wraps 16 px narrower. On a 240 px
		// screen that is a 192 px box and 176 px lines.
		int boxWidth = getWidth() * 4 / 5;
		Vector lines = TextLabel.layoutText(font, text == null ? "" : text, boxWidth - 16).lines;
		// The title becomes the first line, as it is and without wrapping.
		if (title != null && title.length() > 0) lines.insertElementAt(title, 0);
		Image icon = statusIcon.image;
		int iconHeight = icon == null ? 0 : icon.getHeight() + 2 * statusIcon.margin;
		// The 16 is 8 px padding above and below. With a 32 px icon, margin 4 and three 14 px
		// lines: 40 + 42 + 16 = 98.
		int boxHeight = iconHeight + lines.size() * font.getHeight() + 16;
		int x = (getWidth() - boxWidth) / 2;
		int y = (getHeight() - boxHeight) / 2;
		g.setClip(0, 0, getWidth(), getHeight());
		g.setColor(0);
		// A black box 3 px larger on each side, drawn first, frames the cream box.
		g.fillRoundRect(x - 3, y - 3, boxWidth + 6, boxHeight + 6, 20, 20);
		g.setColor(0xFFF8DC);
		g.fillRoundRect(x, y, boxWidth, boxHeight, 16, 16);
		if (icon != null)
		{
			// The background goes under the icon at the same anchor.
			if (statusIcon.background != null)
				g.drawImage(statusIcon.background, getWidth() / 2, y + statusIcon.margin, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(icon, getWidth() / 2, y + statusIcon.margin, Graphics.HCENTER | Graphics.TOP);
		}
		g.setFont(font);
		g.setColor(0x202020);
		int ty = y + 8 + iconHeight;
		for (int i = 0; i < lines.size(); i++)
		{
			g.drawString((String) lines.elementAt(i), getWidth() / 2, ty, Graphics.HCENTER | Graphics.TOP);
			ty += font.getHeight();
		}
	}
}
