package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * A colour swatch of a radio group (the finger page's palette): a tap selects it and clears the
 * others of its group. Its index (setIndex) is its place in the palette.
 */
public class ColorButton extends HitTester {
	public int color;
	public boolean outlined = true;
	public int borderWidth = 1;
	public boolean selected = false;
	private Vector group = new Vector();
	private int index = 0;

	/** A swatch of width x height centred on (cx, cy), named text, in color (RGB). */
	public ColorButton(int cx, int cy, String text, int width, int height, int color) {
		super(cx, cy, text, width, height, 0);
		this.color = color;
	}

	public ColorButton setGroup(Vector group) {
		this.group = group;
		return this;
	}

	public ColorButton setIndex(int index) {
		this.index = index;
		return this;
	}

	public void select() {
		for (int i = 0; i < group.size(); i++) {
			if (group.elementAt(i) instanceof ColorButton)
				((ColorButton) group.elementAt(i)).selected = false;
		}
		selected = true;
	}

	/** The index of the group's selected swatch, or -1 when none is selected. */
	public static int selectedIndex(Vector group) {
		for (int i = 0; i < group.size(); i++) {
			Object o = group.elementAt(i);
			if (o instanceof ColorButton && ((ColorButton) o).selected)
				return ((ColorButton) o).index;
		}
		return -1;
	}

	public boolean activate() {
		select();
		return true;
	}

	/** The swatch; the selected one inside a black and white ring. */
	public void paint(CanvasGraphics g) {
		g.setClip(left, top, width, height);
		g.setColor(color);
		g.fillRect(left, top, width, height);
		if (outlined) {
			g.setColor(0x000000);
			for (int i = 0; i < borderWidth; i++)
				g.drawRect(left + i, top + i, width - 1 - 2 * i, height - 1 - 2 * i);
		}
		if (selected) {
			int ring = Math.max(2, width / 8);
			for (int i = 0; i < ring; i++) {
				g.setColor(i < ring / 2 ? 0x000000 : 0xFFFFFF);
				g.drawRect(left + i, top + i, width - 1 - 2 * i, height - 1 - 2 * i);
			}
		}
	}
}
