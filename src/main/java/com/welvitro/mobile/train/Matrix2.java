package com.welvitro.mobile.train;

/**
 * Position and rotation of a body: world = rotation * local + position.
 */
public class Matrix2 {
	public final Vector2 position = new Vector2();
	public final MathUtil rotation = new MathUtil();
	private float angle = 0.0f;

	public final void set(Vector2 position, float angle) {
		this.position.setFrom(position);
		this.angle = angle;
		rotation.setAngle(angle);
	}

	public final void setFrom(Matrix2 other) {
		position.setFrom(other.position);
		angle = other.angle;
		rotation.a11 = other.rotation.a11;
		rotation.a12 = other.rotation.a12;
		rotation.a21 = other.rotation.a21;
		rotation.a22 = other.rotation.a22;
	}

	/** Radians, counter-clockwise, not wrapped (a body that turned twice reads about 12.57). */
	public final float getAngle() {
		return angle;
	}

	/** out = xf * in; out may be in. */
	public static final void transform(Matrix2 xf, Vector2 in, Vector2 out) {
		MathUtil.rotate(xf.rotation, in, out);
		out.add(xf.position);
	}

	/** out = the local point of xf that lies at world point in; out may be in. */
	public static final void transformInverse(Matrix2 xf, Vector2 in, Vector2 out) {
		out.set(in.xValue - xf.position.xValue, in.yValue - xf.position.yValue);
		MathUtil.rotateInverse(xf.rotation, out, out);
	}
}
