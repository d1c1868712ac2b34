package com.welvitro.mobile.train;

public class TrainState {
	public static int STATE_ZERO = 0;
	public static int STATE_ONE = 1;
	public static int STATE_TWO = 2;
	public int score;
	public final Slot[] slots;
	public final Vector2 primary;
	public final Vector2 secondary;
	public int slotCount;

	public TrainState() {
		slots = new Slot[Settings.maxManifoldPoints];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new Slot();
		}
		primary = new Vector2();
		secondary = new Vector2();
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
		this.score = val.score;
		this.primary.setFrom(val.primary);
		this.secondary.setFrom(val.secondary);
		this.slotCount = val.slotCount;
		
	}
}
