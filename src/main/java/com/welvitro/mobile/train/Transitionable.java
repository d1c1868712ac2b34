/*
 * Abstract node with left and right links, bounds, visibility flags and siblings. Subclasses
 * render, draw an overlay and advance by a time step. stopChild() calls onStop(), which does
 * nothing by default.
 */
package com.welvitro.mobile.train;

public abstract class Transitionable {

    public NodeLink leftNode;
    public NodeLink rightNode;
    public Body leftBounds;
    public Body rightBounds;
    public boolean leftVisible;
    public boolean rightVisible;
    public Transitionable leftSibling;
    public Transitionable rightSibling;

    public static void stopChild(Transitionable node) {
        node.onStop();
    }

    public void onStop() {
    }

    public abstract void render(FrameStep q);

    public abstract void renderOverlay(FrameStep q);

    public abstract boolean advance(float delta);
}
