package com.welvitro.mobile.train.customize;

/**
 * The user's custom pictures, by group. Nothing fills the groups: load() reads nothing, so every
 * group is empty.
 */
public class Customizer {
	public static final Customizer instance = new Customizer();

	/** The library of groups, which this customizer holds. */
	public Customizer library() {
		return this;
	}

	public CustomizeGroup group(String name) {
		return new CustomizeGroup();
	}

	public void load() {
	}
}
