/*
 * Provides one shared logger whose println discards its argument.
 */
package com.welvitro.mobile.train;

public class NullLogger {
	public static NullLogger INSTANCE = new NullLogger();

	public void println(Object obj) {
	}
}
