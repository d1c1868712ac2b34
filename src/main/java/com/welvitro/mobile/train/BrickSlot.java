package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.welvitro.mobile.train.customize.TFile;

/**
 * A brick dispenser of the bricks page: shows its kind of brick (slotType, the spawnBrick kind);
 * a press on it is left to the page (BrickGameCanvas.pointerPressed takes a brick from it), and
 * after a take it refills within REFILL_MS.
 */
public class BrickSlot extends HitTester {
	public static final int REFILL_MS = 500;

	public int slotType;
	private long takenAt = 0;
	private Image image = null;
	private int imageSide = 0;

	public BrickSlot(BrickGameCanvas host, int cx, int cy, String text, int width, int height, int slotType) {
		super(cx, cy, text, width, height, 0);
		this.slotType = slotType;
	}

	public boolean isAvailable() {
		return enabled && TFile.nanoTimeMs() - takenAt >= REFILL_MS;
	}

	public void take() {
		takenAt = TFile.nanoTimeMs();
	}

	/** Not consumed: the page takes the brick. */
	public boolean press(int x, int y) {
		return false;
	}

	/** The brick image fitted into the slot; grey while it refills. */
	public void paint(CanvasGraphics g) {
		g.setClip(left, top, width, height);
		g.setColor(isAvailable() ? Colors.background : Colors.inactive);
		g.fillRect(left, top, width, height);
		g.setColor(Colors.defaultText);
		g.drawRect(left, top, width - 1, height - 1);
		int side = width * 4 / 5;
		if (side <= 0) {
			return;
		}
		if (image == null || imageSide != side) {
			try {
				Image original = AppContext.loadImage(AppContext.resourceBase + "/brick" + slotType + ".png");
				int longer = Math.max(original.getWidth(), original.getHeight());
				image = ImageLoader.scaled(original, Math.max(1, original.getWidth() * side / longer),
					Math.max(1, original.getHeight() * side / longer));
				imageSide = side;
			} catch (Exception e) {
				return;
			}
		}
		g.drawImage(image, left + width / 2, top + height / 2, Graphics.HCENTER | Graphics.VCENTER);
	}
}
