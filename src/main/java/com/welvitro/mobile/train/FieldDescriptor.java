package com.welvitro.mobile.train;

/**
 * One field of a PersistentRecord: its name and kind (0 boolean, 1 long, 2 UTF string, 3
 * length-prefixed bytes).
 */
public class FieldDescriptor {
	public String name;
	public int kind;
}
