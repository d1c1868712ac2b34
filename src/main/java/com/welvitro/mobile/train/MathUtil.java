package com.welvitro.mobile.train;

/**
 * A 2x2 matrix (a rotation, or the mass matrix of a two-point contact) and the float helpers of
 * the physics code.
 */
public class MathUtil {
	public float a11, a12, a21, a22;

	/** The identity. */
	public MathUtil() {
		a11 = 1.0f;
		a22 = 1.0f;
	}

	/** Makes this the rotation by angle radians, counter-clockwise. */
	public final void setAngle(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		a11 = c;
		a12 = -s;
		a21 = s;
		a22 = c;
	}

	/** Writes the inverse into out; a singular matrix gives the zero matrix. */
	public final void invertTo(MathUtil out) {
		float det = a11 * a22 - a12 * a21;
		if (det != 0.0f) {
			det = 1.0f / det;
		}
		float b11 = det * a22, b12 = -det * a12, b21 = -det * a21, b22 = det * a11;
		out.a11 = b11;
		out.a12 = b12;
		out.a21 = b21;
		out.a22 = b22;
	}

	public static final float sqrt(float value) {
		return (float) Math.sqrt(value);
	}

	/** Nearest whole number, halves rounded up: 2.5 gives 3, -2.5 gives -2. */
	public static final float round(float value) {
		return (float) Math.floor(value + 0.5f);
	}

	/** out = m * v; out may be v. */
	public static final void rotate(MathUtil m, Vector2 v, Vector2 out) {
		float x = m.a11 * v.xValue + m.a12 * v.yValue;
		float y = m.a21 * v.xValue + m.a22 * v.yValue;
		out.xValue = x;
		out.yValue = y;
	}

	/** out = transpose(m) * v, the inverse rotation; out may be v. */
	public static final void rotateInverse(MathUtil m, Vector2 v, Vector2 out) {
		float x = m.a11 * v.xValue + m.a21 * v.yValue;
		float y = m.a12 * v.xValue + m.a22 * v.yValue;
		out.xValue = x;
		out.yValue = y;
	}
}
