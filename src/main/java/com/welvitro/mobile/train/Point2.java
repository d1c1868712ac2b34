package com.welvitro.mobile.train;

/**
 * A mutable integer point or size.
 */
public class Point2 {
	public int x;
	public int y;

	public Point2(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
