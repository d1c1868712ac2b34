package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * One region of an AreaMap (AreaMap.regionAt): its area id (-1 for none), the rectangle its
 * segments span (left/top to right/bottom) and the segments themselves (TextLine), row by row.
 */
public class AreaResult {
	public int area;
	public Rect bounds;
	public Vector spans;
}
