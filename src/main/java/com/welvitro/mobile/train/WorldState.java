package com.welvitro.mobile.train;

public class WorldState {

    public int mode;
    /**
     * Every slot is created in the constructor, so entries are never null; slotCount starts at 0
     * regardless of how many exist.
     */
    public final SlotData[] slots = new SlotData[Settings.maxManifoldPoints];
    public int slotCount;
    public final Vector2 primary;
    public final Vector2 secondary;
    public final Vector2 tertiary;
    public final MathUtil mathA;
    public final MathUtil mathB;
    public float angle;
    public float speed;
    public float restLength;
    public Body bodyA;
    public Body bodyB;
    public TrainState state = null;

    public WorldState() {
        for (int j = 0; j < Settings.maxManifoldPoints; ++j) {
            slots[j] = new SlotData();
        }
        slotCount = 0;
        primary = new Vector2();
        secondary = new Vector2();
        tertiary = new Vector2();
        mathA = new MathUtil();
        mathB = new MathUtil();
    }
}
