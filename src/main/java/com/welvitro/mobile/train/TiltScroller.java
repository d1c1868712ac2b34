/*
 * Each call reads the accelerometer, divides it by 5, and limits the size of the result to between
 * 0.5 and 3, keeping its sign; a reading of 0 counts as positive. It scales that by the screen
 * rate and the frame rate, then keeps scrollOffset within 0 and the app width.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

/**
 * Keeps a scroll offset that moves with the accelerometer value.
 */
public class TiltScroller {

    private final AppContext canvas;
    int scrollOffset = 200;

    public TiltScroller(AppContext canvas) {
        this.canvas = canvas;
    }

    public void scrollByTilt() {
        int ppi = TFile.getMetrics().inches * TFile.getMetrics().densityDpi;
        int scrollingRate = ppi / 360;

        float tiltLevel = (TFile.getAccelerometerValue()) / 5;

        if (tiltLevel >= 0 && tiltLevel <= 0.5f)
            tiltLevel = 0.5f;

        if (tiltLevel < 0 && tiltLevel >= -0.5f)
            tiltLevel = -0.5f;

        if (tiltLevel >= 3)
            tiltLevel = 3;

        if (tiltLevel <= -3)
            tiltLevel = -3;

        // Example: inches 5 and densityDpi 320 give scrollingRate 4; at fps 30, 4*60/30 is 8, so a
        // reading of 10 (tilt 2) adds 16.
        scrollOffset += (int)(tiltLevel * (scrollingRate * 60 / canvas.repaintTask.fps));
        final int imageHeight = canvas.getWidth();
        if (scrollOffset < 0) {
            scrollOffset = 0;
        } else if (scrollOffset > imageHeight) {
            scrollOffset = imageHeight;
        }
    }
}
