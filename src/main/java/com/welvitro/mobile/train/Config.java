package com.welvitro.mobile.train;

/** Settings of the particle effects. */
public class Config {
	/** Particles of a swarm made without a count. */
	public static int particleCount = 12;
	/** Segments that each swarm particle is drawn with. */
	public static int segmentCount = 5;
	/** Size unit of the particles in pixels, a quarter of the screen density (Swarm.create). */
	public static int scale = 40;
	/** Spread of the start speeds of the tilt sprites, in pixels per update. */
	public static float spawnSpread = 6.0f;
}
