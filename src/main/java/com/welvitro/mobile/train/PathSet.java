package com.welvitro.mobile.train;

/**
 * Areas of a wallpaper that fill together: a press in any of areaIds also fills the points,
 * row 0 the x and row 1 the y of each, as fractions of the area map's size.
 */
public class PathSet {
	public int[] areaIds;
	public float[][] points;
}
