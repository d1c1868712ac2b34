/*
 * Models one particle that uses a shared sprite table, loaded on first construction. Each update
 * adds world.accelX and accelY to its velocity until it leaves the screen, and spawn restarts it.
 * A static counter picks the sprite, cycling through the star entries when Swarm.toggle is set and
 * the candy entries otherwise.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ParticleSprite {
	public static Image[] sprites  = null;
	public static String[] spritePaths = {
			"/star1.png",
			"/star2.png",
			"/star3.png",
			"/star4.png",
			"/candy1.png",
			"/candy2.png",
			"/candy3.png",
			"/candy4.png",
			"/candy5.png",
	};
	public static int starCount = 4;
	public static int candyCount = 5;
	/**
	 * The constructor advances this counter before wrapping it. Starting from 0 with Swarm.toggle
	 * set, it yields 1, 2, 3, 0, 1. Without the toggle it climbs to 8 and then cycles 4 through 8.
	 */
	public static int nextSpriteIndex = 0;
	static Random random;
	private float velocityX;
	private float velocityY;
	private boolean offScreen;
	private float positionX;
	private float positionY;
	private int spriteIndex = 0;
	private Screen world;
	
	public ParticleSprite(Screen world) {
		// sprites are loaded lazily on first construction
		if (null == sprites) {
			sprites = new Image[spritePaths.length];
			for (int i = 0; i < spritePaths.length; i++) {
				try {
					sprites[i] = loadImage(spritePaths[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		this.world = world;
		nextSpriteIndex++;
		if (Swarm.toggle && nextSpriteIndex >= starCount) {
			nextSpriteIndex = 0;
		} 
		if (!Swarm.toggle && nextSpriteIndex >= starCount + candyCount) {
			nextSpriteIndex = starCount;
		}
		spriteIndex = nextSpriteIndex;
	}

	static {
		random = new Random(TFile.nanoTimeMs());
	}

	public Image loadImage(String filename) throws IOException {
		// Integer math scales the density by 70/160, so 320 dpi gives 140 and 160 dpi gives 70.
		// The padding below turns 70 into the three digits 070.
		int ppi = TFile.getMetrics().densityDpi * 70/160;
		String paddedPpi = "000" + ppi;
		return AppContext.loadImage("#" + "0000".substring("0000".length() - 3, "0000".length()) + "%" + paddedPpi.substring(paddedPpi.length() - 3, paddedPpi.length()) + AppContext.resourceBase + filename);
	}

	public void draw(CanvasGraphics g) {
		try {
				g.drawImage(sprites[spriteIndex], (int) this.positionX, (int) this.positionY, Graphics.HCENTER | Graphics.VCENTER);
		} catch (Exception e) {
			// Any draw failure reloads every sprite into a new table, and this particle shows
			// nothing for that frame.
			try {
			sprites = new Image[spritePaths.length];
			for (int i = 0; i < spritePaths.length; i++) {
				try {
					sprites[i] = loadImage(spritePaths[i]);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public void update() {
		// Movement stops once the particle is more than 20 pixels past the left or top edge, or
		// any distance past the right or bottom edge. offScreen then stays true until spawn clears
		// it.
		if (!offScreen
				&& !(positionX < -20 || positionX > world.width
						|| positionY < -20 || positionY > world.height)) {
			velocityX += (-world.accelX) / 10.0f * 2.9430003f;
			velocityY += (world.accelY) / 10.0f * 2.9430003f;
			positionX += (velocityX * 0.3f);
			positionY += (velocityY * 0.3f);
		} else {
			offScreen = true;
		}
	}

	public boolean isOffScreen() {
		return offScreen;
	}

	void spawn(int x, int y) {
		this.positionX = x;
		this.positionY = y;
		this.velocityX = random.nextFloat() * Config.spawnSpread - Config.spawnSpread / 2.0f;
		this.velocityY = random.nextFloat() * Config.spawnSpread - Config.spawnSpread / 2.0f;
		offScreen = false;
	}
}
