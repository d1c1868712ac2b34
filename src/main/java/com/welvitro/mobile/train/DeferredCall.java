package com.welvitro.mobile.train;

/** Thread that calls select on its owner after a short delay, then restores the owner's state */
class DeferredCall extends Thread {
	private final int row;
	private final int col;
	private final MenuItem owner;

	DeferredCall(MenuItem owner, int row, int col) {
		this.owner = owner;
		this.row = row;
		this.col = col;
	}

	@Override
	public void run() {
		try {
			// An interrupt only shortens the delay; select still runs.
			Thread.sleep(50L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try {
			owner.select(row, col);
		} finally {
			// Reset some properties
			owner.ready = true;
			owner.currentIndex = owner.lastIndex;
		}
	}
}
