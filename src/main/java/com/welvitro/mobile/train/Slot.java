package com.welvitro.mobile.train;

/**
 * One point of a contact manifold (TrainState): the point in the local frame its manifold type
 * names.
 */
public class Slot {
	public final Vector2 localPoint = new Vector2();

	public void set(Slot other) {
		localPoint.setFrom(other.localPoint);
	}
}
