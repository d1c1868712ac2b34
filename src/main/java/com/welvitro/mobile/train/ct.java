package com.welvitro.mobile.train;

/**
 * Contact of two polygons.
 */
public class ct extends Contact {
	public ct(ScreenAccess pool) {
		super(pool);
	}

	public void evaluate(TrainState manifold, Matrix2 xfA, Matrix2 xfB) {
		Collision.getInstance().collidePolygons(manifold, (PolygonShape) componentA.getRenderTree(), xfA, (PolygonShape) componentB.getRenderTree(), xfB);
	}
}
