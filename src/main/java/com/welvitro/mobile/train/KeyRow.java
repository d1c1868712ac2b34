package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * One row of keys. Alignment 1 pins the row left, 2 right, any other value centres it.
 */
public class KeyRow {
	public Vector keys = new Vector();
	public int alignment;
	public int widthPercent;

	public KeyRow(int alignment, int widthPercent) {
		this.alignment = alignment;
		this.widthPercent = widthPercent;
	}

	/**
	 * The sum of the keys' widths, in width units.
	 */
	public int getWidth() {
		int w = 0;
		for (int i = 0; i < keys.size(); i++)
			w += ((Key) keys.elementAt(i)).width;
		return w;
	}
}
