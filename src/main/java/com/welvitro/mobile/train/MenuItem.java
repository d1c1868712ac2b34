package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An entry of the splash page's start menu: a coloured box with its label, placed by
 * SplashScreen.onResize. Disabled entries are drawn grey, a pressed one with a white rim.
 * Subclasses act in activate.
 */
public class MenuItem extends HitTester
{
	protected final SplashScreen screen;
	public String label;
	public String key;
	public int color;
	public boolean keepOpen = false;
	public boolean ready = true;
	public int currentIndex;
	public int lastIndex;

	public MenuItem(SplashScreen screen, int cx, int cy, String label, int width, int height, int color, String key)
	{
		super(cx, cy, label, width, height, 0);
		this.screen = screen;
		this.label = label;
		this.color = color;
		this.key = key;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * Selects this entry as if pressed; DeferredCall restores ready and the index afterwards.
	 */
	public void select(int row, int col)
	{
		ready = false;
		lastIndex = currentIndex;
		currentIndex = row;
		if (enabled) activate();
	}

	/**
	 * The label in the current language.
	 */
	public void relabel()
	{
		label = Localizer.table.translate(key);
	}

	/**
	 * Queues a command for the controller, as the page's overlay buttons do.
	 */
	protected void command(String name)
	{
		screen.enqueueEvent(new CommandEvent(screen, new Button(name, name, null), 3));
	}

	public boolean activate()
	{
		return true;
	}

	public void paint(CanvasGraphics g)
	{
		Font font = screen.font;
		g.setClip(left, top, width, height);
		int arc = height / 2;
		// A pressed entry gets a white rim.
		g.setColor(pressed ? 0xFFFFFF : 0);
		g.fillRoundRect(left, top, width, height - 4, arc, arc);
		g.setColor(enabled ? color : Colors.inactive);
		g.fillRoundRect(left + 2, top + 2, width - 4, height - 8, arc, arc);
		g.setFont(font);
		int x = left + width / 2;
		int y = top + (height - 4 - font.getHeight()) / 2;
		g.setColor(0);
		g.drawString(label, x + 1, y + 1, Graphics.HCENTER | Graphics.TOP);
		g.setColor(0xFFFFFF);
		g.drawString(label, x, y, Graphics.HCENTER | Graphics.TOP);
	}
}
