package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class MatchedTransition extends GameState {

    private final GameView host;
    Swarm renderer;

    MatchedTransition(GameView host) {
        this.host = host;
        this.renderer = null;
    }

    /**
     * renderer is only created in start(), so attach before start dereferences null.
     */
    @Override
    public void attach(CanvasGraphics g2d) {
        g2d.setClip(0, 0, host.getWidth(), host.getHeight());
        renderer.update();
        renderer.paint(g2d);
    }

    @Override
    public boolean isVisible() {
        // Stays visible for 2500 ms after elapsed.
        return TFile.nanoTimeMs() - elapsed < 2500L;
    }

    @Override
    public void end() {
        // The finally block re-enables the view, undoing setEnabled(false) from start(), and
        // clears handlingCommand even if onCommand throws.
        try {
            host.handlingCommand = true;
            host.onCommand("more");
        } finally {
            host.setEnabled(true);
            host.handlingCommand = false;
        }
    }

    @Override
    public void start() {
        // Input stays disabled until end().
        host.setEnabled(false);
        if (PaintScreen.scoreVisible) {
            PaintScreen.score += 10;
        }
        this.renderer = Swarm.createDefault(host.getWidth(), host.getHeight());
        if (((Boolean) AppSettings.current.get(AppSettings.SOUND_ENABLED)).booleanValue()) {
            host.audio.play(new StringBuffer().append(PaintScreen.soundDir).append("/matchedall").append(PaintScreen.soundExt).toString());
        }
        PaintScreen.imageCache.clear();
    }
}
