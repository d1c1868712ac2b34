/*
 * An integer rectangle whose contains test includes the left and top edges but excludes the right
 * and bottom ones.
 */
package com.welvitro.mobile.train;

/**
 * A rectangle in x, y, width, height form.
 */
public class Bounds {
	public int x;
	public int y;
	public int width;
	public int height;

	public Bounds() {
	}

	public Bounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * For Bounds(0, 0, 10, 5), (9, 4) is inside and (10, 4) is not.
	 */
	public boolean contains(int px, int py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}
}
