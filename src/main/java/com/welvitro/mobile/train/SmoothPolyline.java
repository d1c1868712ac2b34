package com.welvitro.mobile.train;

/**
 * The control points for smoothing a cursor's path: a point closer than SPACING pixels to the
 * last kept one is skipped, so the one-pixel steps of a drawn stroke become evenly spread points.
 */
public class SmoothPolyline extends Path {
	static final int SPACING = 4;

	public SmoothPolyline(PathCursor cursor, AppContext owner) {
		super(owner);
	}

	public void addPoint(int x, int y) {
		if (count == 0 || Math.abs(x - xPoints[count - 1]) >= SPACING || Math.abs(y - yPoints[count - 1]) >= SPACING)
			super.addPoint(x, y);
	}
}
