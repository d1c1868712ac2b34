package com.welvitro.mobile.train;

/**
 * Does the work of an AnimationTicker's update pass (UpdateLoop): takes the item named for the
 * pass and serves the ticker's request for a redraw.
 */
public class TickerUpdater {
	/** The item taken by the last process call. */
	public String lastName = null;

	public void process(String name, boolean repeat) {
		lastName = name;
	}

	/** The requested redraw is done by this pass, so the request is cleared. */
	public void update(AnimationTicker ticker, boolean repeat, boolean force) {
		ticker.updateRequested = false;
	}
}
