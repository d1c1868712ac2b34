package com.welvitro.mobile.train;

/**
 * A convex set of points (the vertices of a polygon) in its own frame.
 */
public interface SampleSource {
	public Vector2 getPoint(int index);

	/** Index of the point that lies farthest along the direction. */
	public int supportIndex(Vector2 direction);
}
