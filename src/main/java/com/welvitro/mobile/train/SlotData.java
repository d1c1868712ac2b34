package com.welvitro.mobile.train;

/**
 * One point of a contact constraint (WorldState) while the velocities are solved.
 */
public class SlotData {
	public final Vector2 rA = new Vector2();
	public final Vector2 rB = new Vector2();
	public float normalImpulse;
	public float tangentImpulse;
	public float normalMass;
	public float tangentMass;
	public float velocityBias;
}
