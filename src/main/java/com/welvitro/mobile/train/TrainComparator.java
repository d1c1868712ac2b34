package com.welvitro.mobile.train;

/**
 * Draw order of the trains: the one higher on the screen first, so a lower train is drawn over
 * it.
 */
public class TrainComparator {

	public TrainComparator(TrackScreen screen) {
	}

	public int compare(Object a, Object b) {
		return ((PathCursor) a).cursorY - ((PathCursor) b).cursorY;
	}
}
