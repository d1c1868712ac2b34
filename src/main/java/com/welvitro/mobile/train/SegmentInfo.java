package com.welvitro.mobile.train;

/**
 * Which points of two SampleSources are closest to each other: count pairs of indices.
 */
public class SegmentInfo {
	public int count;
	public final int[] startIndices = new int[3];
	public final int[] endIndices = new int[3];
}
