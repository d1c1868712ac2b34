package com.welvitro.mobile.train;

public class SceneNode {

    private static final int PROXY_MISSING = -1;

    public final Proxy box;

    public Object payload;

    protected int state;

    protected int flags;

    protected int left, right, top;

    protected SceneNode() {
        this.box = new Proxy();
    }

    /**
     * True only while state holds PROXY_MISSING (-1). box is created once per node and never
     * replaced.
     */
    public final boolean isInvalid() {
        return this.state == PROXY_MISSING;
    }
}
