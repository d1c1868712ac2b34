package com.welvitro.mobile.train;

/**
 * Mass data that a shape fills for a density: mass, centre of mass (local) and rotational inertia
 * about the body origin.
 */
public class RenderTarget {
	public float mass;
	public final Vector2 centerOfMass = new Vector2();
	public float inertia;
}
