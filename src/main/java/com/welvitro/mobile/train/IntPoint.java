/*
 * Mutable integer pair, zero when built with no arguments, printed as "[x, y]".
 */
package com.welvitro.mobile.train;

public class IntPoint {

    public int x;
    public int y;

    public IntPoint() {
    }

    public IntPoint(int _x, int _y) {
        x = _x;
        y = _y;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + "]";
    }
}
