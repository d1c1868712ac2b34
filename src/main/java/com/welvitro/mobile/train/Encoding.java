package com.welvitro.mobile.train;

/**
 * Tells PayloadReader whether the object bytes pass through a Codec.
 */
public class Encoding {
	public boolean encoded = false;
}
