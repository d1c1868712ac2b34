/*
 * Runs until stopRequested: it sleeps ticker.interval, checks the flag again, then sets state 0,
 * processes any pending name, runs any requested update and sets state 1, printing exceptions and
 * carrying on.
 */
package com.welvitro.mobile.train;

class UpdateLoop implements Runnable {
	public volatile boolean stopRequested;
	AnimationTicker ticker;

	@Override
	public void run() {
		while(!stopRequested) {
			try {
				Thread.sleep(ticker.interval);
			} catch(Exception e) {
				e.printStackTrace();
			}
			if(stopRequested)
				break;
			try {
				AnimationTicker.setState(ticker, 0);
				if(ticker.pendingName.length() > 0)
					ticker.updater.process(ticker.pendingName, false);
				if(ticker.updateRequested)
					ticker.updater.update(ticker, false, false);
				AnimationTicker.setState(ticker, 1);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
