package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class RenderThread extends Thread {

    private final TrainCanvas app;
    private long lastTickTime;

    RenderThread(TrainCanvas app) {
        this.app = app;
        lastTickTime = 0L;
    }

    @Override
    public void run() {
        while (this.app.running) {
            try {
                // Each pass of the loop runs entirely under the TFile lock, which is released in
                // finally even on error.
                TFile.lock();

                // State 4 reverts to state 1 once it has lasted over 500 ms.
                if (TrainCanvas.getState(this.app) == 4 && TFile.nanoTimeMs() - TrainCanvas.getStateTime(this.app) > 500L) {
                    TrainCanvas.setState(this.app, 1);
                }

                this.app.sound.update();

                // Input, ticker and repaint run at most once per tickInterval ms; other passes
                // only update sound.
                if (TFile.nanoTimeMs() - lastTickTime >= this.app.tickInterval) {
                    lastTickTime = TFile.nanoTimeMs();

                    this.app.input.poll();

                    this.app.ticker.start();

                    app.repaint();

                    // Run the ticker serially on the display thread
                    Display2.display.callSerially(this.app.ticker);
                }
            } catch (Exception error) {
                // The error is reported and the loop keeps running while app.running is true.
                app.reportError("NST " + error);
                error.printStackTrace();
            } finally {
                TFile.unlock();
            }
        }
    }
}
