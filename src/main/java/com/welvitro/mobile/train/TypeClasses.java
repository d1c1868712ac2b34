/*
 * Holds Class objects for common types, each taken once from a throwaway instance when the class
 * initialises, so callers can compare against them directly.
 */
package com.welvitro.mobile.train;

/** Frequently-needed Java class objects. */
public class TypeClasses {
	public static Class ObjectClass = new Object().getClass();
	public static Class StringClass = new String().getClass();
	public static Class ByteClass = new Byte((byte)0).getClass();
	public static Class IntegerClass = new Integer(0).getClass();
	public static Class LongClass = new Long(0).getClass();
	public static Class ByteArrayClass = new byte[0].getClass();
}
