/*
 * Mutable holder for position and velocity vectors plus a rotation starting at zero.
 */
package com.welvitro.mobile.train;

public class Kinematics {
	public final Vector2 position = new Vector2();
	public final Vector2 velocity = new Vector2();
	public float rotation = 0f;
}
