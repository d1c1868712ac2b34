/*
 * Game state shown after every pair is matched. start() locks input, awards 10 points while the
 * score is shown, builds a Swarm sized to the host, can play a sound, and clears the image cache.
 * attach() paints the swarm each frame, clipped to the screen. isVisible() keeps the state for
 * 2500 ms. end() sends "more" with loadFailed set, then unlocks input.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class MatchedTransition extends GameState {

    private final AppContext host;
    Swarm renderer;

    MatchedTransition(AppContext host) {
        this.host = host;
        this.renderer = null;
    }

    @Override
    public void attach(CanvasGraphics g2d) {
        g2d.setClip(0, 0, host.getWidth(), host.getHeight());
        // renderer is created in start(), so attach() must come after start().
        renderer.update();
        renderer.paint(g2d);
    }

    @Override
    public boolean isVisible() {
        return TFile.nanoTimeMs() - elapsed < 2500L;
    }

    @Override
    public void end() {
        // The finally block re-enables the view, undoing setInputLocked(true) from start(), and
        // clears loadFailed even if onMessage throws.
        try {
            host.loadFailed = true;
            host.onMessage("more");
        } finally {
            host.setInputLocked(false);
            host.loadFailed = false;
        }
    }

    @Override
    public void start() {
        host.setInputLocked(true);
        if (AppContext.scoreVisible) {
            AppContext.score += 10;
        }
        this.renderer = Swarm.createDefault(host.getWidth(), host.getHeight());
        // The sound setting is stored as a Boolean, which the cast relies on.
        if (((Boolean) AppSettings.store.get(AppSettings.keySoundFx)).booleanValue()) {
            new SoundService().play(new StringBuffer().append(AppContext.soundDir).append("/matchedall").append(AppContext.soundExt).toString(), false);
        }
        AppContext.imageCache.clear();
    }
}
