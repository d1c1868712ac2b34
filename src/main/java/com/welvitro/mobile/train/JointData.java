package com.welvitro.mobile.train;

/**
 * A contact as the position solver (ConstraintSolver) sees it: manifold type (mode), the two
 * bodies, the local point and normal, the local points of the other body and the sum of the
 * shapes' radii.
 */
public class JointData {
	public int mode;
	public Body bodyA;
	public Body bodyB;
	public final Vector2 primary = new Vector2();
	public final Vector2 secondary = new Vector2();
	public final Vector2[] points = new Vector2[Settings.maxManifoldPoints];
	public float restLength;

	public JointData() {
		for (int i = 0; i < points.length; i++) {
			points[i] = new Vector2();
		}
	}
}
