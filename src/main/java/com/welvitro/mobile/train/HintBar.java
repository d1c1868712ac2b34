package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.welvitro.mobile.train.customize.TFile;

/**
 * The page's description in a band at the bottom of the page. reset() shows it when
 * the page starts; the page's loop calls update() once per pass, which hides it after SHOW_MS.
 */
public class HintBar {
	public static final int SHOW_MS = 4000;

	public String pageName;
	public String description;

	private final AppContext owner;
	private final int color;
	private long shownAt = 0;
	private boolean visible = false;

	public HintBar(AppContext owner, int cx, int cy, String text, int width, int height, int color) {
		this.owner = owner;
		this.color = color;
	}

	public void reset() {
		shownAt = TFile.nanoTimeMs();
		visible = description != null && description.length() > 0;
	}

	public void update() {
		if (visible && TFile.nanoTimeMs() - shownAt > SHOW_MS) {
			visible = false;
			owner.repaint();
		}
	}

	public void release() {
		visible = false;
	}

	public void paint(CanvasGraphics g) {
		if (!visible)
			return;
		Font font = Fonts.label;
		int h = font.getHeight() * 3 / 2;
		int y = owner.getHeight() - h;
		g.setClip(0, y, owner.getWidth(), h);
		g.setColor(color);
		g.fillRect(0, y, owner.getWidth(), h);
		g.setColor(0xFEFEFE);
		g.setFont(font);
		g.drawString(description, owner.getWidth() / 2, y + (h - font.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
	}
}
