package com.welvitro.mobile.train;

/**
 * One step of the PhysicsWorld, as the render hooks of a Transitionable take it.
 */
public class FrameStep {
}
