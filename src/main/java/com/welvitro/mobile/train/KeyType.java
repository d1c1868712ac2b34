package com.welvitro.mobile.train;

/**
 * The look of a key. Every key of the layouts is a standard key.
 */
public class KeyType {
	public static final KeyType STANDARD = new KeyType();
}
