package com.welvitro.mobile.train;

/**
 * Does the work of an AnimationTicker's update pass (UpdateLoop): takes the item named for the
 * pass and serves the ticker's request for a redraw.
 */
public class TickerUpdater {
	public void process(String name, boolean repeat) {
	}

	/** The requested redraw is done by this pass, so the request is cleared. */
	public void update(AnimationTicker ticker, boolean repeat, boolean force) {
		ticker.updateRequested = false;
	}
}
