package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class RepaintThread2 extends Thread {

    private final GameView host;
    private long lastUpdateTime = 0L;

    RepaintThread2(GameView host) {
        this.host = host;
    }

    @Override
    public void run() {
        while (host.running) {
            try {
                TFile.lock();
                // A frame runs at most once per frameInterval ms. The loop does not sleep between
                // checks.
                if (TFile.nanoTimeMs() - lastUpdateTime >= host.frameInterval) {
                    lastUpdateTime = TFile.nanoTimeMs();
                    host.animator.step();
                    host.audio.update();
                    host.paintTask.start();
                    host.repaint();
                    // paintTask is queued to the display thread after repaint. Exceptions are
                    // logged and the loop continues, and finally always releases TFile's lock.
                    App.display.callSerially(host.paintTask);
                }
            } catch (Exception ex) {
                host.log(new StringBuffer().append("NST ").append(ex).toString());
                ex.printStackTrace();
            } finally {
                TFile.unlock();
            }
        }
    }
}
