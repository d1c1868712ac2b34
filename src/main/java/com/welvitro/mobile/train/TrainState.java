package com.welvitro.mobile.train;

public class TrainState {
	public static int CIRCLES = 0;
	public static int FACE_A = 1;
	public static int FACE_B = 2;
	public int type;
	public final Slot[] slots;
	public final Vector2 localNormal;
	public final Vector2 localPoint;
	public int slotCount;

	public TrainState() {
		slots = new Slot[Settings.maxManifoldPoints];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new Slot();
		}
		localNormal = new Vector2();
		localPoint = new Vector2();
		slotCount = 0;
	}

	/**
	 * Copies only the first val.slotCount slots, and later slots keep their old values.
	 * val.slotCount must not exceed this slot array, which is sized by Settings.maxManifoldPoints.
	 */
	public void copyFrom(TrainState val) {
		for (int i = 0; i < val.slotCount; i++) {
			this.slots[i].set(val.slots[i]);
		}
		this.type = val.type;
		this.localNormal.setFrom(val.localNormal);
		this.localPoint.setFrom(val.localPoint);
		this.slotCount = val.slotCount;
		
	}
}
