/*
 * Holds one global flag, running, shared through a static field.
 */
package com.welvitro.mobile.train;

public class RuntimeState
{
	public static boolean running;
}
