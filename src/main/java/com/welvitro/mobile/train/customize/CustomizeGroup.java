package com.welvitro.mobile.train.customize;

import java.util.Vector;

/**
 * The custom items of one group ("cust.paint", ...).
 */
public class CustomizeGroup {
	public final String name;
	private final Vector items = new Vector();

	public CustomizeGroup(String name) {
		this.name = name;
	}

	/** The CustomItems of the group. */
	public Vector items() {
		return items;
	}
}
