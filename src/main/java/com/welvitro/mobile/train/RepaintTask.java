package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

/**
 * A timing probe. start() stamps the start of a pass; run(), which the display runs after the
 * repaint (Display.callSerially), records how long the pass took (maxTime, avgTime, ms) and how
 * many passes ran in the last second (fps).
 */
public class RepaintTask implements Runnable {
	public String name;
	public long fps;
	public long maxTime;
	public long avgTime;

	private long startTime;
	private long secondStart;
	private int runsThisSecond;

	public RepaintTask(String name) {
		this.name = name;
	}

	public void start() {
		startTime = TFile.nanoTimeMs();
	}

	public void run() {
		long now = TFile.nanoTimeMs();
		long took = now - startTime;
		maxTime = Math.max(maxTime, took);
		avgTime = (avgTime * 7 + took) / 8;
		runsThisSecond++;
		if (now - secondStart >= 1000) {
			fps = runsThisSecond * 1000 / Math.max(1, now - secondStart);
			if (secondStart == 0)
				fps = 0;
			secondStart = now;
			runsThisSecond = 0;
		}
	}
}
