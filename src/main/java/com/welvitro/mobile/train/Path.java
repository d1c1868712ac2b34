package com.welvitro.mobile.train;

/**
 * A stroke or track: points in drawing order, with the box that holds them (bounds.width is
 * the largest x minus the smallest x). The arrays always keep room past count, so a caller may
 * write the slot at count before counting it. state is the track state (AppContext.stateIdle,
 * stateActive or stateDone), which selects how the track is drawn.
 */
public class Path {
	public int[] xPoints = new int[64];
	public int[] yPoints = new int[64];
	public int count = 0;
	public int state;
	public int id;
	public final Bounds bounds = new Bounds();

	public Path(AppContext owner) {
	}

	public void addPoint(int x, int y) {
		if (count + 1 >= xPoints.length) {
			int[] xs = new int[xPoints.length * 2];
			int[] ys = new int[yPoints.length * 2];
			System.arraycopy(xPoints, 0, xs, 0, count);
			System.arraycopy(yPoints, 0, ys, 0, count);
			xPoints = xs;
			yPoints = ys;
		}
		if (count == 0) {
			bounds.x = x;
			bounds.y = y;
			bounds.width = 0;
			bounds.height = 0;
		}
		else {
			int maxX = Math.max(bounds.x + bounds.width, x);
			int maxY = Math.max(bounds.y + bounds.height, y);
			bounds.x = Math.min(bounds.x, x);
			bounds.y = Math.min(bounds.y, y);
			bounds.width = maxX - bounds.x;
			bounds.height = maxY - bounds.y;
		}
		xPoints[count] = x;
		yPoints[count] = y;
		count++;
	}

	/** Adds the points from (x1, y1) to (x2, y2), one pixel apart; (x1, y1) itself is not added. */
	public void addLine(int x1, int y1, int x2, int y2) {
		LineWalker walker = new LineWalker();
		walker.setLine(x1, y1, x2, y2);
		while (walker.step()) {
			addPoint(walker.getX(), walker.getY());
		}
	}

	/** Drops points that repeat the one before them (a finger held still). */
	public void prepare() {
		int kept = Math.min(count, 1);
		for (int i = 1; i < count; i++) {
			if (xPoints[i] != xPoints[kept - 1] || yPoints[i] != yPoints[kept - 1]) {
				xPoints[kept] = xPoints[i];
				yPoints[kept] = yPoints[i];
				kept++;
			}
		}
		count = kept;
	}
}
