/*
 * Mutable grid cell with a size and a scale that defaults to 100; nextX builds a new cell one
 * column to the right with every other field unchanged.
 */
package com.welvitro.mobile.train;

public class GridPosition {

    public int x;
    public int y;
    public int width;
    public int height;
    public int scale;

    public GridPosition(int x, int y, int width, int height) {
        this(x, y, width, height, 100);
    }

    public GridPosition(int x, int y, int width, int height, int scale) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public GridPosition nextX() {
        return new GridPosition(x + 1, y, width, height, scale);
    }

    @Override
    public boolean equals(Object object) {
        // Equality looks only at x and y, so cells that differ only in width, height or scale
        // count as equal.
        GridPosition other = (GridPosition) object;
        return (other != null) && (other.x == x) && (other.y == y);
    }

    @Override
    public String toString() {
        return "c=" + x + "," + y + "," + width + "," + height;
    }
}
