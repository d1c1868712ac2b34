package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A page with a caption and a list of entries (BaseScreen widgets) one under the other. Up and
 * down move the selection; fire or the soft key -7 activates the selected entry, and so does a
 * tap: its event goes to the controller with the entry as source.
 */
public class ListScreen extends Screen2 implements ListHost {
	public Vector items = new Vector();

	public int selectedIndex = -1;

	protected TextLabel caption;

	protected ScreenOptions options;

	public ListScreen() {
	}

	public ListScreen(TextLabel caption) {
		this.caption = caption;
	}

	public ListScreen(TextLabel caption, ScreenOptions options) {
		this.caption = caption;
		this.options = options;
	}

	public void select(int index) {
		if (selectedIndex >= 0 && selectedIndex < items.size())
			((BaseScreen) items.elementAt(selectedIndex)).selected = false;
		selectedIndex = index;
		if (index >= 0 && index < items.size())
			((BaseScreen) items.elementAt(index)).selected = true;
		repaint();
	}

	/** Tells the controller that the selected entry was activated. */
	protected void activate() {
		if (selectedIndex >= 0 && selectedIndex < items.size() && Navigator.current != null)
			Navigator.current.fireEvent(this, 0, (BaseScreen) items.elementAt(selectedIndex));
	}

	public void keyPressed(int keyCode) {
		int action = keyCode == -7 ? Canvas.FIRE : App.instance.getGameAction(keyCode);
		if (action == Canvas.UP && selectedIndex > 0)
			select(selectedIndex - 1);
		else if (action == Canvas.DOWN && selectedIndex < items.size() - 1)
			select(selectedIndex + 1);
		else if (action == Canvas.FIRE)
			activate();
	}

	/** The caption, then the entries, each the page's width. */
	protected void layout() {
		int y = 0;
		if (caption != null) {
			caption.setWidth(getWidth());
			caption.x = 0;
			caption.y = 0;
			y = caption.getHeight();
		}
		for (int i = 0; i < items.size(); i++) {
			BaseScreen b = (BaseScreen) items.elementAt(i);
			if (b.getWidth() != getWidth())
				b.setWidth(getWidth());
			b.x = 0;
			b.y = y;
			y += b.getHeight();
		}
	}

	public void paint(CanvasGraphics g) {
		layout();
		if (caption != null)
			paintItem(g, caption);
		for (int i = 0; i < items.size(); i++)
			paintItem(g, (BaseScreen) items.elementAt(i));
		g.setClip(0, 0, getWidth(), getHeight());
	}

	private void paintItem(CanvasGraphics g, BaseScreen b) {
		g.translate(b.x, b.y);
		g.setClip(0, 0, b.getWidth(), b.getHeight());
		b.paint(g);
		g.translate(-b.x, -b.y);
	}

	protected void pointerReleased(int x, int y) {
		layout();
		for (int i = 0; i < items.size(); i++) {
			BaseScreen b = (BaseScreen) items.elementAt(i);
			if (y >= b.y && y < b.y + b.getHeight()) {
				select(i);
				activate();
				return;
			}
		}
	}
}
