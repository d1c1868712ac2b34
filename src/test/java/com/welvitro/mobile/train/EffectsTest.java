/*
 * Checks the transition swarm and the tilt-driven sprite. The swarm's particles are stepped until
 * all reach their targets, after which one more update sends them on to new targets. The test also
 * checks that particles given start points are not all sent to one spot. A ParticleSprite is then
 * stepped level and tilted until it leaves a 240x320 screen. The particle array is read through
 * reflection on Swarm's points field.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/** The swarm of the transitions and the tilt-driven sprites. */
public class EffectsTest {

	@BeforeClass
	public static void device() {
		Emulator.device();
	}

	static Particle[] particles(Swarm swarm) throws Exception {
		Field f = Swarm.class.getDeclaredField("points");
		// Lifts the language's access check so that the field can be read from outside Swarm.
		f.setAccessible(true);
		return (Particle[]) f.get(swarm);
	}

	static boolean allArrived(Particle[] points) {
		for (int i = 0; i < points.length; i++)
			if (!points[i].hasArrived())
				return false;
		return true;
	}

	@Test
	public void swarmParticlesReachTheirTargetsAndThenGetNewOnes() throws Exception {
		// A 240x160 swarm of three particles with no start points. The assertion below expects the
		// particles not to have arrived yet.
		Swarm swarm = Swarm.create(240, 160, 3, null);
		Particle[] points = particles(swarm);
		assertFalse("lined up at mid-height, away from their random start", allArrived(points));
		int updates = 0;
		// The 1000-update cap keeps a swarm that never arrives from hanging the test, and the
		// message reports the count reached.
		while (!allArrived(points) && updates < 1000) {
			swarm.update();
			updates++;
		}
		assertTrue("all arrived after " + updates + " updates", allArrived(points));
		swarm.update();
		assertFalse("arrived particles were sent on to new targets", allArrived(points));
	}

	@Test
	public void arrivedParticlesAreSentToDifferentTargets() throws Exception {
		Swarm swarm = Swarm.create(240, 160, 3, new Point2[] {new Point2(40, 40), new Point2(80, 80), new Point2(120, 120)});
		swarm.update();
		Particle[] points = particles(swarm);
		// The end of each particle's first segment is its target. The check fails only if all
		// three targets coincide.
		Vector2 a = points[0].segment(0).end, b = points[1].segment(0).end, c = points[2].segment(0).end;
		assertFalse("all sent to one spot", a.xValue == b.xValue && b.xValue == c.xValue
				&& a.yValue == b.yValue && b.yValue == c.yValue);
	}

	@Test
	public void tiltMovesASpriteUntilItLeavesTheScreen() {
		float spread = Config.spawnSpread;
		// A zero spread makes spawn put the sprite exactly at the given point. The field is
		// static, so the finally block restores it.
		Config.spawnSpread = 0;
		try {
			Screen world = new Screen();
			world.width = 240;
			world.height = 320;
			ParticleSprite sprite = new ParticleSprite(world);
			for (int i = 0; i < ParticleSprite.sprites.length; i++)
				assertNotNull(ParticleSprite.spritePaths[i], ParticleSprite.sprites[i]);
			sprite.spawn(120, 160);
			// accelX has not been set yet, so these 200 updates run on a level device.
			for (int i = 0; i < 200; i++)
				sprite.update();
			assertFalse("a level device leaves a still sprite where it is", sprite.isOffScreen());

			// A tilt of -5 on x should push the sprite off the screen within the cap of 200
			// updates.
			world.accelX = -5;
			int updates = 0;
			while (!sprite.isOffScreen() && updates < 200) {
				sprite.update();
				updates++;
			}
			assertTrue("tilted, it left the screen", sprite.isOffScreen());
			// More than 3 updates shows the sprite moved gradually rather than jumping off at
			// once.
			assertTrue("it took some updates to get there: " + updates, updates > 3);
			sprite.spawn(120, 160);
			assertFalse("spawn brings it back", sprite.isOffScreen());
		} finally {
			Config.spawnSpread = spread;
		}
	}
}
