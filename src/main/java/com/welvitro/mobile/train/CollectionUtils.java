package com.welvitro.mobile.train;

import java.util.Random;
import java.util.Vector;

/**
 * Helpers on Vectors.
 */
public class CollectionUtils {
	private static final Random random = new Random();

	/**
	 * A uniformly chosen element; the vector must not be empty.
	 */
	public static Object randomElement(Vector v) {
		return v.elementAt(random.nextInt(v.size()));
	}
}
