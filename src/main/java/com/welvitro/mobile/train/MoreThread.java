/*
 * Runs the "more" message off the caller's thread with App.busy held true, and clears it and
 * unlocks input even if the handler throws.
 */
package com.welvitro.mobile.train;

class MoreThread extends Thread {
	private final AppContext controller;

	MoreThread(AppContext controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		try {
			App.busy = true;
			controller.onMessage("more");
		} finally {
			App.busy = false;
			controller.setInputLocked(false);
		}
	}
}
