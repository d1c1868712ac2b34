/*
 * Holds four int counts and compares or copies them together, so a caller can keep a snapshot and
 * check later whether any count changed.
 */
package com.welvitro.mobile.train;

/**
 * Four counts, compared and copied as a whole.
 */
public class Counts {
	public int firstCount;
	public int secondCount;
	public int thirdCount;
	public int fourthCount;

	/**
	 * True only when all four fields match; a null argument throws NullPointerException.
	 */
	public static boolean areEqual(Counts a, Counts b) {
		return a.firstCount == b.firstCount && a.secondCount == b.secondCount
				&& a.thirdCount == b.thirdCount && a.fourthCount == b.fourthCount;
	}

	public static void copy(Counts dst, Counts src) {
		dst.firstCount = src.firstCount;
		dst.secondCount = src.secondCount;
		dst.thirdCount = src.thirdCount;
		dst.fourthCount = src.fourthCount;
	}
}
