package com.welvitro.mobile.train;

/**
 * One step of the PhysicsWorld: its length and how often velocities and positions are solved.
 */
public class FrameStep {
	public float dt;
	public int velocityIterations;
	public int positionIterations;
	public boolean warmStarting;
}
