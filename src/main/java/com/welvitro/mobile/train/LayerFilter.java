package com.welvitro.mobile.train;

/**
 * Collision filter of a fixture: two fixtures collide when each one's category is in the other's
 * mask. The default collides with everything.
 */
public class LayerFilter {
	public int category = 1;
	public int mask = 0xFFFF;

	public void set(LayerFilter other) {
		category = other.category;
		mask = other.mask;
	}
}
