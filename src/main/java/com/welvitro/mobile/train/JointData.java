package com.welvitro.mobile.train;

/**
 * A contact as the position solver (ConstraintSolver) sees it: manifold type, the two
 * bodies, the local point and normal, the local points of the other body and the sum of the
 * shapes' radii.
 */
public class JointData {
	public int type;
	public Body bodyA;
	public Body bodyB;
	public final Vector2 localNormal = new Vector2();
	public final Vector2 localPoint = new Vector2();
	public final Vector2[] points = new Vector2[Settings.maxManifoldPoints];
	public float radius;

	public JointData() {
		for (int i = 0; i < points.length; i++) {
			points[i] = new Vector2();
		}
	}
}
