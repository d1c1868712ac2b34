/*
 * Shows a popup that cannot be closed or scrolled, with a busy message and a seven-frame icon
 * animation driven by a background thread. The constructor loads the frames once into a static
 * array shared by every instance. run() then advances frameIndex and asks for repaints. paint()
 * either draws only the current frame at target, or draws the full popup over an optional tiled
 * wait image.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Image;

public class BusyIndicator extends PopupScreen implements Runnable {
    public static Image[] busyIcons = null;
    public static Image waitImage = Resources.device.createImage("wait.png");
    private boolean animating = true;
    private int frameIndex = 0;
    public boolean hasTarget = false;
    public Point2 target = null;

    public BusyIndicator() {
        // The frames are loaded once per process, and later instances reuse the static array.
        if (busyIcons == null) {
            try {
                busyIcons = new Image[7];
                int i = 0;
                while (i < 7) {
                    busyIcons[i] = Resources.device.createImage(new StringBuffer().append("busy-icon").append(i).append(".png").toString());
                    i++;
                }
            } catch (Exception e) {
                // A failed load nulls the whole array, so any frames already loaded are dropped.
                // After that, run() and paint() both skip the animation.
                busyIcons = null;
            }
        }
        init(0, "Εκτέλεση εργασίας", "Παρακαλώ περιμένετε ...", null, null);
        setScrollable(false);
        setCloseable(false);
        statusIcon.setBackground(null);
        statusIcon.margin = 0;
        if (busyIcons != null) {
            statusIcon.setImage(busyIcons[0]);
        }
    }

    @Override
    public void paint(CanvasGraphics g) {
        int i;
        if (this.hasTarget) {
            if (!(this.target == null || busyIcons == null)) {
                // run() repaints a rectangle centred on target, so this frame is expected to be
                // drawn centred there.
                g.drawImage(busyIcons[this.frameIndex], this.target.x, this.target.y, 3);
            }
        } else {
            if (tiledBackground) {
                int w = waitImage.getWidth();
                int h = waitImage.getHeight();
                // Copies of waitImage are drawn from the top-left corner, stepping by the image
                // size until the popup is covered. Tiles at the right and bottom edges may be cut
                // off.
                for (i = 0; i < getHeight(); i += h) {
                    for (int x = 0; x < getWidth(); x += w) {
                        g.drawImage(waitImage, x, i, 20);
                    }
                }
            }
            if (Resources.device.hasPointerEvents()) {
                cursorVisible = false;
            }
            super.paint(g);
        }
    }

    @Override
    public void run() {
        if (busyIcons != null) {
            // Each frame takes about 1400 ms across two 700 ms sleeps. The loop ends when the popup
            // is closed or the thread interrupted.
            while (this.animating && !closed) {
                try {
                    Thread.sleep(700);
                    if (this.animating && !closed) {
                        statusIcon.setImage(busyIcons[this.frameIndex]);
                        if (!this.hasTarget || this.target == null) {
                            App.canvas.repaintAll();
                        } else {
                            // Only the current frame's rectangle is repainted. For example, a
                            // 32x32 frame at target (100,80) repaints the area (84,64,32,32).
                            App.canvas.repaintArea((this.target.x - (busyIcons[this.frameIndex].getWidth() / 2)), (this.target.y - (busyIcons[this.frameIndex].getHeight() / 2)), busyIcons[this.frameIndex].getWidth(), busyIcons[this.frameIndex].getHeight());
                        }
                    }
                    Thread.sleep(700);
                    // With 7 frames, the index runs 0 to 6 and then wraps back to 0.
                    this.frameIndex++;
                    if (this.frameIndex >= busyIcons.length) {
                        this.frameIndex = 0;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    this.animating = false;
                }
            }
        }
    }
}
