package com.welvitro.mobile.train;

import java.util.Hashtable;

/**
 * An event naming, by key, a value in its holder table.
 */
public class Event {
	public Hashtable holder;
	public Object key;
}
