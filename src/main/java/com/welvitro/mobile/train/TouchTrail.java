/*
 * Records touch points in two parallel arrays of 1000 entries each. When they fill, the older half
 * is dropped. getRecentPoint() returns the point five back from the newest one.
 */
package com.welvitro.mobile.train;

public class TouchTrail {

    public String label;
    public int trimSize;
    public int x;
    public int y;
    public int startX;
    public int startY;
    public int offsetX;
    public int offsetY;
    public int endIndex;
    public int[] xs;
    public int[] ys;
    public int pointCount;
    private final AppContext host;

    public TouchTrail(AppContext host) {
        this.host = host;
        this.pointCount = 0;
        this.trimSize = 500;
        this.xs = new int[(trimSize * 2)];
        this.ys = new int[(trimSize * 2)];
    }

    public void addPoint(int _x, int _y) {
        // when the buffer is full, keep only the newer half
        if (pointCount >= xs.length) {
            // At 1000 points, entries 500..999 move to 0..499 and pointCount becomes 500, so the
            // next point goes into slot 500.
            System.arraycopy(xs, 500, xs, 0, 500);
            System.arraycopy(ys, 500, ys, 0, 500);
            pointCount = 500;
        }
        xs[pointCount] = _x;
        ys[pointCount] = _y;
        ++pointCount;
    }

    public Point2 getRecentPoint() {
        // With fewer than 5 points, the first point is returned. For example, a pointCount of 12
        // returns index 7.
        return (pointCount - 5) < 0 ? new Point2(xs[0], ys[0]) : new Point2(xs[(pointCount - 5)], ys[(pointCount - 5)]);
    }
}
