package com.welvitro.mobile.train;

import java.util.Hashtable;

/** Holds a host object and a table of attributes. */
public class ObjectRegistry {
	/** Object that is using this registry. */
	public Host owner = null;
	/** Attributes of the host. */
	protected Hashtable attributes = new Hashtable();
}
