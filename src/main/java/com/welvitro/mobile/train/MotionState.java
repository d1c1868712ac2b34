package com.welvitro.mobile.train;

/**
 * Mutable motion record; start and end are final, so they are reused and never replaced.
 */
public class MotionState {
    public int segment;
    public float speed;
    public final Vector2 start = new Vector2();
    public final Vector2 end = new Vector2();

    /** Moves start towards end by speed; a step that would pass end stops on it. */
    public void step() {
        float dx = end.xValue - start.xValue;
        float dy = end.yValue - start.yValue;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (distance <= speed)
            start.setFrom(end);
        else
            start.set(start.xValue + dx * speed / distance, start.yValue + dy * speed / distance);
    }
}
