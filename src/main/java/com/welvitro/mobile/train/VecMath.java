/*
 * Squared distance of two points; (0,0) and (3,4) give 25.
 */
package com.welvitro.mobile.train;

public class VecMath {
	public static final float distanceSquared(Vector2 a, Vector2 b) {
		float dx = a.xValue - b.xValue;
		float dy = a.yValue - b.yValue;
		return dx * dx + dy * dy;
	}
}
