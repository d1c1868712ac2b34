package com.welvitro.mobile.train;

/**
 * Collision filter of a fixture. No filter is ever set: every fixture collides with every other.
 */
public class LayerFilter {
	public void set(LayerFilter other) {
	}
}
