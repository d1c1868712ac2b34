package com.welvitro.mobile.train;

/**
 * One point of a contact manifold (TrainState): the point in the local frame its manifold type
 * names, the impulses it received, and an id of the features that made it.
 */
public class Slot {
	public final Vector2 localPoint = new Vector2();
	public float normalImpulse;
	public float tangentImpulse;
	public int id;

	public void set(Slot other) {
		localPoint.setFrom(other.localPoint);
		normalImpulse = other.normalImpulse;
		tangentImpulse = other.tangentImpulse;
		id = other.id;
	}
}
