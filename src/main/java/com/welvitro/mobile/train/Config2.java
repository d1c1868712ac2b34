/*
 * Globally shared mutable settings: warm starting on by default, ten iterations.
 */
package com.welvitro.mobile.train;

public class Config2 {
	public static boolean warmStarting = true;
	public static int maxIterations = 10;
}
