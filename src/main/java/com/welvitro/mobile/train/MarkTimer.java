package com.welvitro.mobile.train;

/**
 * How long a mark of the tracks page stays: time is the deadline in ms; when countsAnswer is
 * set, the level plan starts again once the mark is gone.
 */
public class MarkTimer {
	public long time;
	public boolean countsAnswer;

	public MarkTimer(Object source) {
	}
}
