/*
 * Computes the manifold of two polygon fixtures through the shared Collision instance;
 * PhysicsWorld creates this kind only when both shapes are polygons.
 */
package com.welvitro.mobile.train;

/**
 * Contact of two polygons.
 */
public class PolygonContact extends Contact {
	public PolygonContact(ScreenAccess pool) {
		super(pool);
	}

	public void evaluate(TrainState manifold, Matrix2 xfA, Matrix2 xfB) {
		Collision.getInstance().collidePolygons(manifold, (PolygonShape) componentA.getShape(), xfA, (PolygonShape) componentB.getShape(), xfB);
	}
}
