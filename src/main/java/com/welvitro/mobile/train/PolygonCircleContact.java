package com.welvitro.mobile.train;

/**
 * Contact of a polygon (fixture A) and a circle (fixture B).
 */
public class PolygonCircleContact extends Contact {
	public PolygonCircleContact(ScreenAccess pool) {
		super(pool);
	}

	public void evaluate(TrainState manifold, Matrix2 xfA, Matrix2 xfB) {
		Collision.getInstance().collidePolygonAndCircle(manifold, (PolygonShape) componentA.getShape(), xfA, (CircleShape) componentB.getShape(), xfB);
	}
}
