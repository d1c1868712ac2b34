package com.welvitro.mobile.train.customize;

import java.util.Vector;

/**
 * The custom items of one group ("cust.paint", ...).
 */
public class CustomizeGroup {
	private final Vector items = new Vector();

	/** The CustomItems of the group. */
	public Vector items() {
		return items;
	}
}
