/*
 * Per-contact data holder that preallocates Settings.maxManifoldPoints SlotData entries and sets
 * slotCount to 0. Its vector fields are final and created once, so they are reused in place rather
 * than replaced.
 */
package com.welvitro.mobile.train;

public class WorldState {

    public int type;
    public final SlotData[] slots = new SlotData[Settings.maxManifoldPoints];
    public int slotCount;
    public final Vector2 normal;
    public final Vector2 secondary;
    public final Vector2 tertiary;
    public final MathUtil k;
    public final MathUtil inverseK;
    public float friction;
    public float restitution;
    public float radius;
    public Body bodyA;
    public Body bodyB;
    public TrainState manifold = null;

    public WorldState() {
        for (int j = 0; j < Settings.maxManifoldPoints; ++j) {
            slots[j] = new SlotData();
        }
        slotCount = 0;
        normal = new Vector2();
        secondary = new Vector2();
        tertiary = new Vector2();
        k = new MathUtil();
        inverseK = new MathUtil();
    }
}
