/*
 * Game destroy hook that stops the owning Init, passing false.
 */
package com.welvitro.mobile.train;

class InitDestroyHandler extends TrainGame {
	private final Init owner;
	
	InitDestroyHandler(Init init) {
		owner = init;
	}

	@Override
	public void destroy() {
		owner.stop(false);
	}
}
