/*
 * Loops while app.running, holding TFile.lock for each pass and releasing it in finally even after
 * an exception. Each pass drops loadStage from 4 back to 1 once 500 ms have passed since
 * loadStageTime, and it ticks the music player. Exceptions are logged and printed, and the loop
 * continues.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class RenderThread extends Thread {

    private final AppContext app;
    private long lastTickTime;

    RenderThread(AppContext app) {
        this.app = app;
        lastTickTime = 0L;
    }

    @Override
    public void run() {
        while (this.app.running) {
            try {
                TFile.lock();

                // Example: with loadStageTime at 1000 ms, stage 4 becomes 1 on the first pass
                // after 1500 ms.
                if (this.app.loadStage == 4 && TFile.nanoTimeMs() - this.app.loadStageTime > 500L) {
                    this.app.loadStage = 1;
                }

                this.app.musicPlayer.tick();

                // Input, repaintTask and repaint run at most once per targetFps ms; other passes
                // only run musicPlayer.tick.
                if (TFile.nanoTimeMs() - lastTickTime >= this.app.targetFps) {
                    lastTickTime = TFile.nanoTimeMs();

                    // Queued events are drained before the repaint, so the frame reflects them.
                    this.app.drainEvents();

                    this.app.repaintTask.start();

                    app.repaint();

                    // Run the repaintTask serially on the display thread
                    App.display.callSerially(this.app.repaintTask);
                }
            } catch (Exception error) {
                app.logDebug("NST " + error);
                error.printStackTrace();
            } finally {
                TFile.unlock();
            }
        }
    }
}
