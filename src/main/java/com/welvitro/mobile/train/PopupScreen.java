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
	protected TextItem focusItem;
	private boolean scrollable = false;
	private boolean closeable = true;

	public void init(int kind, String title, String text, Image icon, TextItem focusItem)
	{
		this.title = title;
		this.text = text;
		this.focusItem = focusItem;
		statusIcon.setImage(icon);
	}

	public void setScrollable(boolean scrollable)
	{
		this.scrollable = scrollable;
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
		if (closeable) closed = true;
		return closeable;
	}

	public void paint(CanvasGraphics g)
	{
		Font font = Fonts.label;
		int boxWidth = getWidth() * 4 / 5;
		Vector lines = new Vector();
		if (title != null && title.length() > 0) lines.addElement(title);
		wrap(text, font, boxWidth - 16, lines);
		Image icon = statusIcon.image;
		int iconHeight = icon == null ? 0 : icon.getHeight() + 2 * statusIcon.margin;
		int boxHeight = iconHeight + lines.size() * font.getHeight() + 16;
		int x = (getWidth() - boxWidth) / 2;
		int y = (getHeight() - boxHeight) / 2;
		g.setClip(0, 0, getWidth(), getHeight());
		g.setColor(0);
		g.fillRoundRect(x - 3, y - 3, boxWidth + 6, boxHeight + 6, 20, 20);
		g.setColor(0xFFF8DC);
		g.fillRoundRect(x, y, boxWidth, boxHeight, 16, 16);
		if (icon != null)
		{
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

	/**
	 * Splits the text at spaces and line feeds into lines no wider than width.
	 */
	private static void wrap(String text, Font font, int width, Vector lines)
	{
		if (text == null) return;
		int start = 0;
		while (start < text.length())
		{
			int end = start;
			int lastSpace = -1;
			while (end < text.length() && text.charAt(end) != '\n')
			{
				if (text.charAt(end) == ' ') lastSpace = end;
				if (font.substringWidth(text, start, end - start + 1) > width && lastSpace > start)
				{
					end = lastSpace;
					break;
				}
				end++;
			}
			lines.addElement(text.substring(start, end));
			start = end + 1;
		}
	}
}
