/*
 * start locks input, adds 10 to AppContext.score when the score is shown, builds the Swarm
 * animation only in mode 0, may play a sound and clears the image cache. attach paints that
 * animation each frame in mode 0, so it relies on start having run first. end restarts the app
 * with loadFailed raised during the call.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

/**
 * Transition scene that shows an animation for a short time and then restarts the app.
 */
class LoadingScreen extends GameState {

    private final AppContext app;
    private final int mode;
    Swarm loader;

    LoadingScreen(AppContext app, int loadingScreenMode) {
        this.app = app;
        mode = loadingScreenMode;
        loader = null;
    }

    @Override
    public boolean isVisible() {
        // Visible while fewer than 2500 ms have passed since elapsed, which GameState supplies.
        return TFile.nanoTimeMs() - elapsed < 2500;
    }

    @Override
    public void attach(CanvasGraphics g) {
        // Clear the viewport before drawing
        g.setClip(0, 0, app.getWidth(), app.getHeight());
        if (mode == 0) {
            loader.update();
            loader.paint(g);
        }
    }

    @Override
    public void end() {
        try {
            // The finally block unlocks input and clears loadFailed even if app.start throws, so
            // loadFailed is true only during the call.
            app.loadFailed = true;
            app.start();
        } finally {
            app.setInputLocked(false);
            app.loadFailed = false;
        }
    }

    @Override
    public void start() {
        app.setInputLocked(true);
        if (AppContext.scoreVisible) {
            AppContext.score += 10;
        }
        if (mode == 0) {
            loader = Swarm.createDefault(app.getWidth(), app.getHeight());
        }
        if ((Boolean) AppSettings.store.get(AppSettings.keySoundFx)) {
            new SoundService().play(AppContext.soundDir + "/matchedall" + AppContext.soundExt, false);
        }

        AppContext.imageCache.clear();
    }
}
