package com.welvitro.mobile.train;

/**
 * Mutable motion record; start and end are final, so they are reused and never replaced.
 */
public class MotionState {
    public int segment;
    public float speed;
    public final Vector2 start = new Vector2();
    public final Vector2 end = new Vector2();
}
