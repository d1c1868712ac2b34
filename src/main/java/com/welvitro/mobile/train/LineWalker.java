package com.welvitro.mobile.train;

/**
 * Walks the pixels of a straight line (Bresenham): setLine puts it on the first point, each
 * step moves it one pixel towards the last one.
 */
public class LineWalker {
	private int x, y;
	private int endX, endY;
	private int dx, dy, stepX, stepY, error;

	public void setLine(int x0, int y0, int x1, int y1) {
		x = x0;
		y = y0;
		endX = x1;
		endY = y1;
		dx = Math.abs(x1 - x0);
		dy = -Math.abs(y1 - y0);
		stepX = x0 < x1 ? 1 : -1;
		stepY = y0 < y1 ? 1 : -1;
		error = dx + dy;
	}

	/** Moves one pixel on; false (and no move) once the last point is reached. */
	public boolean step() {
		if (x == endX && y == endY)
			return false;
		int e2 = 2 * error;
		if (e2 >= dy) {
			error += dy;
			x += stepX;
		}
		if (e2 <= dx) {
			error += dx;
			y += stepY;
		}
		return true;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
