package com.welvitro.mobile.train;

/**
 * A rectangle by its edges (left, top, right, bottom). It is also a Bounds, so it can be given
 * to CanvasGraphics.setClipBounds; the constructor fills both forms.
 */
public class Rect extends Bounds {
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Rect() {
	}

	public Rect(int left, int top, int right, int bottom) {
		super(left, top, right - left, bottom - top);
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public boolean contains(int px, int py) {
		return px >= left && py >= top && px < right && py < bottom;
	}
}
