package com.welvitro.mobile.train;

/**
 * What a body is made from (PhysicsWorld.createBody): type 0 static (the default), 1 kinematic,
 * 2 dynamic, and its position.
 */
public class BodyDef {
	public int type = 0;
	public final Vector2 position = new Vector2();
}
