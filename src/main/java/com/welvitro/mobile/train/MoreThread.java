package com.welvitro.mobile.train;

/**
 * Runs the "more" command off the caller's thread. The finally block clears busy and re-enables
 * the view even if the command throws.
 */
class MoreThread extends Thread {
	private final Controller controller;

	MoreThread(Controller controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		try {
			Controller.viewOf(controller).busy = true;
			Controller.viewOf(controller).runCommand("more");
		} finally {
			Controller.viewOf(controller).busy = false;
			Controller.viewOf(controller).setEnabled(true);
		}
	}
}
