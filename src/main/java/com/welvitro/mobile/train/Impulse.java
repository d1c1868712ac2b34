package com.welvitro.mobile.train;

/**
 * The normal impulses a contact's points received in one step, reported by
 * ContactListener.postSolve; one entry per point of the contact.
 */
public class Impulse {
	public final float[] normalImpulses;

	public Impulse(int pointCount) {
		normalImpulses = new float[pointCount];
	}
}
