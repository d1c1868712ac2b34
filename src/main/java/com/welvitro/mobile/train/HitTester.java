package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * A touch widget of a page: a named box (left, top, width, height) that a press marks and a
 * release inside it activates.
 */
public abstract class HitTester {
	public String name;
	public int left;
	public int top;
	public int width;
	public int height;
	public boolean enabled = true;
	public boolean unlocked = true;
	public boolean pressed = false;

	/** A box of width x height centred on (cx, cy), named text. */
	public HitTester(int cx, int cy, String text, int width, int height, int justify) {
		this.name = text;
		this.width = width;
		this.height = height;
		this.left = cx - width / 2;
		this.top = cy - height / 2;
	}

	public boolean contains(int x, int y) {
		return x >= left && y >= top && x < left + width && y < top + height;
	}

	/** The last widget of the list that holds (x, y), or null. */
	public static HitTester find(Vector widgets, int x, int y) {
		for (int i = widgets.size() - 1; i >= 0; i--) {
			HitTester w = (HitTester) widgets.elementAt(i);
			if (w.contains(x, y))
				return w;
		}
		return null;
	}

	/**
	 * The enabled widget that was pressed and holds both the press point (x, y) and the release
	 * point (x2, y2), or null. Every widget's press mark is cleared.
	 */
	public static HitTester find(Vector widgets, int x, int y, int x2, int y2) {
		HitTester found = null;
		for (int i = widgets.size() - 1; i >= 0; i--) {
			HitTester w = (HitTester) widgets.elementAt(i);
			if (found == null && w.enabled && w.pressed && w.contains(x, y) && w.contains(x2, y2))
				found = w;
			w.pressed = false;
		}
		return found;
	}

	/** Marks the widget pressed; returns true (the press is consumed). */
	public boolean press(int x, int y) {
		pressed = true;
		return true;
	}

	/** What a release on the widget does; returns whether it did something. */
	public boolean activate() {
		return false;
	}

	/** Each kind of widget draws itself. */
	public void paint(CanvasGraphics g) {
	}
}
