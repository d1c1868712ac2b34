/*
 * Holds the left, top, right and bottom insets that Painter.getRegion returns for a widget's
 * content; the fields stay public and writable.
 */
package com.welvitro.mobile.train;

/**
 * Insets of a widget's content.
 */
public class Padding {

    public int left;

    public int top;

    public int right;

    public int bottom;

    public Padding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
