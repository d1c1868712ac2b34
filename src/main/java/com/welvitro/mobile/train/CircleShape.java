package com.welvitro.mobile.train;

public class CircleShape extends Shape {
	private final Vector2 worldCenter;
	private final Vector2 tempA;
	private final Vector2 tempB;

	public final Vector2 localCenter;

	public CircleShape() {
		worldCenter = new Vector2();
		tempA = new Vector2();
		tempB = new Vector2();
		type = 0;
		localCenter = new Vector2();
		radius = 0.0f;
	}

	/** Computes the mass, center of mass and inertia of this circle for the given density.
	 * 
	 * @param massData The mass data to fill in.
	 * @param density The density of the shape. */
	@Override
	public final void computeMass(RenderTarget massData, float density) {
		// Mass is the disc area times density, e.g. radius 2 and density 1 give about 12.57.
		massData.mass = 3.1415927f * density * radius * radius;
		massData.centerOfMass.setFrom(localCenter);
		// Disc inertia 0.5·m·r² is shifted to the body origin by adding m·|localCenter|².
		massData.inertia = massData.mass * (0.5f * radius * radius + Vector2.dot(localCenter, localCenter));
	}

	@Override
	public final void computeBounds(Proxy proxy, Matrix2 transform) {
		// Reuses a field vector, so no allocation happens per call.
		Vector2 center = worldCenter;
		MathUtil.rotate(transform.rotation, localCenter, center);
		center.add(transform.position);
		// The box is the world center ± radius on each axis.
		proxy.lowerBound.xValue = center.xValue - radius;
		proxy.lowerBound.yValue = center.yValue - radius;
		proxy.upperBound.xValue = center.xValue + radius;
		proxy.upperBound.yValue = center.yValue + radius;
	}

	@Override
	public final Shape copy() {
		CircleShape clone = new CircleShape();
		clone.localCenter.setFrom(localCenter);
		clone.radius = radius;
		return clone;
	}
}
