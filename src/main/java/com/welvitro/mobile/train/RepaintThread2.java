package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class RepaintThread2 extends Thread {

    private final AppContext host;
    private long lastUpdateTime = 0L;

    RepaintThread2(AppContext host) {
        this.host = host;
    }

    @Override
    public void run() {
        while (host.running) {
            try {
                TFile.lock();
                // A frame runs at most once per targetFps ms. The loop does not sleep between
                // checks.
                if (TFile.nanoTimeMs() - lastUpdateTime >= host.targetFps) {
                    lastUpdateTime = TFile.nanoTimeMs();
                    host.hintBar.update();
                    host.musicPlayer.tick();
                    host.repaintTask.start();
                    host.repaint();
                    // repaintTask is queued to the display thread after repaint. Exceptions are
                    // logged and the loop continues, and finally always releases TFile's lock.
                    App.display.callSerially(host.repaintTask);
                }
            } catch (Exception ex) {
                host.logDebug(new StringBuffer().append("NST ").append(ex).toString());
                ex.printStackTrace();
            } finally {
                TFile.unlock();
            }
        }
    }
}
