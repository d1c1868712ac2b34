package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

public class TouchState {
    int x0;
    int y0;
    int x;
    int y;
    int dx;
    int dy;
    int width;
    int height;
    int kind = 0;
    int strength = 1000;
    boolean started = false;
    long startTime = 0;
    long lastTouchTime = 0;
    long currentTime = 0;
    boolean released = false;
    long releaseTime = 0;
    Component timer = new Component(0);
    boolean active = false;
    int maxHits = 5;
    long holdStart = 0;
    /**
     * id is read with peekId() before the constructor body calls allocateId(). equals compares
     * only id.
     */
    int id = BrickGameCanvas.peekId();

    public TouchState() {
        BrickGameCanvas.allocateId();
    }

    public void touch(long currentTime) {
        released = false;
        releaseTime = 0;
        this.currentTime = currentTime;
        // The first touch sets startTime and later touches set lastTouchTime. Any touch clears the
        // release state.
        if (!started) {
            started = true;
            startTime = TFile.nanoTimeMs();
        } else {
            lastTouchTime = TFile.nanoTimeMs();
        }
    }

    @Override
    public boolean equals(Object obj) {
        return ((TouchState) obj).id == id;
    }

    public void update() {
        if (started) {
            // More than 3000 ms after the last touch, the state returns to unstarted at level 0;
            // otherwise the level is 1. lastTouchTime stays 0 until a second touch, so the first
            // counts from startTime. timer is reset on every call.
            if (TFile.nanoTimeMs() - Math.max(startTime, lastTouchTime) > 3000) {
                timer.setLevel(0);
                started = false;
                startTime = 0;
                lastTouchTime = 0;
                currentTime = 0;
            } else {
                timer.setLevel(1);
            }
        }
        if (released) {
        }
        timer.reset();
    }

    @Override
    public String toString() {
        // Format is B[kind,x,y,x0,y0].
        return new StringBuffer().append("B[").append(kind).append(",").append(x).append(",").append(y).append(",").append(x0).append(",").append(y0).append("]").toString();
    }
}
