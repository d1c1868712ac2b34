/*
 * Box tests with inclusive edges; TransitionManager.move uses contains to skip an update while the
 * widened node box still holds the fixture's box.
 */
package com.welvitro.mobile.train;

/**
 * Axis-aligned bounding box.
 */
public class Proxy {
	public final Vector2 lowerBound = new Vector2();
	public final Vector2 upperBound = new Vector2();

	public final boolean overlaps(Proxy other) {
		// Boxes that only touch at an edge count as overlapping, because every comparison is <=.
		return lowerBound.xValue <= other.upperBound.xValue && other.lowerBound.xValue <= upperBound.xValue
			&& lowerBound.yValue <= other.upperBound.yValue && other.lowerBound.yValue <= upperBound.yValue;
	}

	public final boolean contains(Proxy other) {
		return lowerBound.xValue <= other.lowerBound.xValue && lowerBound.yValue <= other.lowerBound.yValue
			&& other.upperBound.xValue <= upperBound.xValue && other.upperBound.yValue <= upperBound.yValue;
	}
}
