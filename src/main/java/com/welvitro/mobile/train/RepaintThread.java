/*
 * Repaints the app instance about every 25 ms until running is cleared; sleep exceptions are
 * printed.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

public class RepaintThread extends Thread {
	public volatile boolean running = true;

	@Override
	public void run() {
		while (running) {
			App.instance.repaint();
			try {
				TFile.sleepYield(25L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
