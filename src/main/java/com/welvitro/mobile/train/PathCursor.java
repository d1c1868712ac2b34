/*
 * Walks a cursor along a smoothed copy of a Path and keeps heading-dependent images for the frames
 * that trail behind it. The constructor rebuilds the given path: it fills gaps, passes the points
 * through SmoothPolyline and CurveSmoother, fills gaps again, and stores the result in path. Each
 * advance moves the index by stride, wrapping to the start and losing a life at the end. It then
 * picks, for each cached frame, an image keyed by frame id and heading, loading and caching it
 * when absent. draw places those images on path points behind the cursor.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.DeviceMetrics;
import com.welvitro.mobile.train.customize.TFile;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/** Path being followed at a given time. */
public class PathCursor {
    private final AppContext owner;
	Path path;
	int index;
	String label;
	int id;
	/**
	 * Only the first cacheCount entries of frames, images and imageKeys are used. It starts at 1,
	 * although the arrays hold 4.
	 */
	int cacheCount;
	int bufferSize;
	FrameInfo frames[];
	Image images[];
	int imageKeys[];
	int cursorX, cursorY;
	int step;
	int keys[];
	private int lastKey;
	private long startTime;
	boolean initialized;
	int stride;
	ImageLoader currentLoader;
	int pendingIndex;
	ImageLoader loader;
	int lives;
	int speed;
	boolean loaded;
	
	public PathCursor(AppContext owner, Path path) {
		this.owner = owner;
		this.lives = 3;
		this.stride = 1;
		this.loaded = false;
		this.speed = AppContext.stateIdle;
		this.initialized = false;
		this.currentLoader = null;
		this.pendingIndex = -1;
		this.loader = null;
		
		this.keys = new int[4];
		this.cacheCount = 1;
		this.frames = new FrameInfo[4];
		this.images = new Image[4];
		this.imageKeys = new int[4];
		this.step = 1;
		this.lastKey = -1;
		this.startTime = TFile.nanoTimeMs();
		
		DeviceMetrics metrics = TFile.getMetrics();
		// Both checks require a screen over 6 inches. A 7-inch 320 dpi device passes both and ends
		// with stride 4; a 7-inch 250 dpi device passes only the first, giving stride 2.
		if (metrics.inches > 6 && metrics.densityDpi > 200) {
			this.stride = 2;
		}
		
		if (metrics.inches > 6 && metrics.densityDpi > 300) {
			this.stride = 4;
		}
		
		for (int i = 0; i < this.frames.length; i++)
			this.frames[i] = new FrameInfo(this.owner);

		path.prepare();
		this.path = new Path(this.owner);
		for (int i = 0; i < path.count; i++) {
			int x = path.xPoints[i];
			int y = path.yPoints[i];
			if (i == 0) {
				this.path.addPoint(x, y);
			}
			else {
				// points further than one pixel apart are joined by a line
				if (Math.abs(x - this.path.xPoints[this.path.count - 1]) > 1 ||
						Math.abs(y - this.path.yPoints[this.path.count -  1]) > 1) {
					// For example, from (10,10) to (14,10) the x gap is 4, so addLine is given
					// both ends. A step to (11,11) counts as adjacent and is added as a single
					// point.
					this.path.addLine(this.path.xPoints[this.path.count - 1], this.path.yPoints[this.path.count - 1], x, y);
				}
				else {
					this.path.addPoint(x, y);
				}
			}
		}
		
		// The parameter variable is reused to hold a SmoothPolyline fed with the gap-filled
		// points.
		path = new SmoothPolyline(this, this.owner);
		for (int i = 0; i < this.path.count; i++) {
			path.addPoint(this.path.xPoints[i], this.path.yPoints[i]);
		}
		// The final point is written once more, directly past the last entry, and count is
		// increased, so the sequence ends on a repeated endpoint.
		path.xPoints[path.count] = this.path.xPoints[this.path.count - 1];
		path.yPoints[path.count] = this.path.yPoints[this.path.count - 1];
		path.count++;

		
		// CurveSmoother works on flat triples, so each point becomes x, y, 0. The result is read
		// back three values at a time, with the coordinates truncated to int.
		double v[] = new double[path.count * 3];
		for (int i = 0; i < path.count; i++) {
			v[i * 3] = path.xPoints[i];
			v[i * 3 + 1] = path.yPoints[i];
			v[i * 3 + 2] = 0;
		}
		
		v = CurveSmoother.smooth(v, 10);
		
		Path resamplePolyline = new Path(this.owner);
		
		for (int i = 0; i < v.length; i+=3) {
			int x = (int)v[i];
			int y = (int)v[i + 1];
			resamplePolyline.addPoint(x, y);
		}
		
		// The smoothed points go through the same gap-filling rule as before, which produces the
		// path the cursor walks.
		this.path = new Path(this.owner);
		for (int i = 0; i < resamplePolyline.count; i++) {
			int x = resamplePolyline.xPoints[i];
			int y = resamplePolyline.yPoints[i];
			if (i == 0) {
				this.path.addPoint(x, y);
			}
			else {
				if (Math.abs(x - this.path.xPoints[this.path.count - 1]) > 1 ||
						Math.abs(y - this.path.yPoints[this.path.count -  1]) > 1) {
					this.path.addLine(this.path.xPoints[this.path.count - 1], this.path.yPoints[this.path.count - 1], x, y);
				}
				else {
					this.path.addPoint(x, y);
				}
			}
		}
		
		this.id = AppContext.newId();
		
		this.path.id = this.id;
		this.path.state = this.speed;
		
		
		this.cursorX = this.path.xPoints[0];
		this.cursorY = this.path.yPoints[0];
		this.index = 0;
	}

	static AppContext ownerOf(PathCursor cursor) {
		return cursor.owner;
	}
	
	public void advance(ImageLoader loader)
		throws IOException {

		this.advanceWith(loader, false);
	}
	
	/**
	 * With redo true the index stays where it is, and only the cursor position and the frame
	 * images are recomputed. draw relies on this to reload images after a failure.
	 */
	public void advanceWith(ImageLoader loader, boolean redo)
		throws IOException {
		
		this.loader = loader;

		if (!redo) {
			// Example: with 100 points, index 98 and stride 4, 102 is not below 100. So the index
			// returns to 0, a life is lost, and initialized is cleared so onStart can fire again.
			if (this.index + this.stride < this.path.count) {
				this.index += this.stride;
			}
			else {
				this.index = 0;
				this.lives--;
				this.initialized = false;
			}
		}
		
		this.cursorX = path.xPoints[this.index];
		this.cursorY = path.yPoints[this.index];

		if (this.initialized == false) {
			// onStart fires only once the cursor stands on a point whose coordinates are both
			// above zero, and it fires again after every wrap.
			if (this.cursorX > 0 && this.cursorY > 0) {
				this.initialized = true;
				onStart();
			}
		}

		onCursorMoved(cursorX, cursorY);

		for (int i = 0; i < cacheCount; i++) {
			int startBackIndex = this.frames[i].offsetY;
			int backIndex2 = startBackIndex + 25;
			// Each frame is oriented along the path between offsetY + 25 and offsetY points
			// behind the cursor: at index 100 with offsetY 10, that is points 75 to 90. Until
			// index reaches offsetY + 25, no image changes.
			int startIndex = this.index - startBackIndex;
			int endIndex = this.index - backIndex2;
			if (endIndex >= 0 && startIndex < this.path.xPoints.length) {
				int startIndexX = this.path.xPoints[endIndex];
				int startIndexY = this.path.yPoints[endIndex];
				int endIndexX = this.path.xPoints[startIndex];
				int endIndexY = this.path.yPoints[startIndex];

				Point2 startPt = new Point2(startIndexX, startIndexY);
				Point2 endPt = new Point2(endIndexX, endIndexY);
				int angle = (int)TrigUtil.angleBetween(startPt, endPt);
				// The heading is rounded down to a multiple of 3; for example, 359 becomes 357.
				// Any result of 360 or more is treated as 0.
				angle = (angle / 3) * 3;
				if (angle >= 360)
					angle = 0;
				// The key packs frame id and angle together; for example, id 7 with angle 45 gives
				// 7045.
				int imageKey = this.frames[i].id * 1000 + angle;
				Image frameImage = (Image) AppContext.imageCache.get(imageKey);

				if (frameImage == null) {
					// Angle and brush size are left-padded to three digits. For example, "000" +
					// 45 is "00045", whose last three characters are "045".
					String angleStr = "000" + angle;
					angleStr = angleStr.substring(angleStr.length() - 3, angleStr.length());

					String brushWidthStr = "000" + AppContext.brushSize;
					brushWidthStr = brushWidthStr.substring(brushWidthStr.length() - 3, brushWidthStr.length());

					String resourceName = "#" + angleStr + "%" + brushWidthStr + AppContext.resourceBase + "/" + this.frames[i].name + ".png";
					frameImage = AppContext.loadImage(resourceName);
					
					try {
						loader.add(imageKey);
						// The cache is given width × height × 4 as the image's size. If
						// registering fails, the message is printed only when App.debug is set,
						// and the freshly loaded image is still used.
						AppContext.imageCache.put(imageKey, frameImage, frameImage.getWidth() * frameImage.getHeight() * 4, loader);
					}
					catch (Exception e1) {
						if (App.debug)
							System.out.println("Unable to cache " + imageKey + ", " + e1);
					}
				}

				imageKeys[i] = imageKey;
				images[i] = frameImage;
			}
		}
	}

	public void onStart() {
	}

	/**
	 * Draws each cached frame image centred on the path point offsetY steps behind the cursor. If
	 * drawing throws, the images are recomputed through advanceWith with redo true and the draw is
	 * tried once more. Each failure is only logged, and only under App.debug.
	 */
	public void draw(CanvasGraphics g) {
		for (int i = 0; i < cacheCount; i++) {
			try {
			int width = this.frames[i].width;
			int startBackIndex = this.frames[i].offsetY;
			int startIndex = this.index - startBackIndex;
			if (startIndex >= 0 && startIndex < this.path.xPoints.length) {
				if (images[i] != null)
				g.drawImage(images[i], path.xPoints[startIndex], this.path.yPoints[startIndex], 
						javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.VCENTER);
			}
			}
			catch (Exception e) {
				if (App.debug)
					System.out.println("CURRENT KEY NOT FOUND IN CACHE : " + imageKeys[i] + "; " + e);

				try {
					this.advanceWith(this.loader, true);
				}
				catch (Exception e2) {
					if (App.debug)
						System.out.println("UNABLE TO REDO : " + imageKeys[i] + "; " + e);
				}

				try {
					int width = this.frames[i].width;
					int startBackIndex = this.frames[i].offsetY;
					int startIndex = this.index - startBackIndex;
					if (startIndex >= 0 && startIndex < this.path.xPoints.length) {
						if (images[i] != null)
						g.drawImage(this.images[i], this.path.xPoints[startIndex], this.path.yPoints[startIndex], 
								javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.VCENTER);
					}
				}
				catch (Exception e3) {
					if (App.debug)
						System.out.println("CURRENT KEY NOT FOUND IN CACHE.2 : " + imageKeys[i] + "; " + e3);
				}
			}
		}
	}

	public void onCursorMoved(int cursorX, int cursorY) {
	}

	/** Override Object.equals. */
	@Override
	public boolean equals(Object o) {

		// Equality rests on id alone; each cursor receives its id from AppContext.newId.
		return (((PathCursor)o).id == this.id);
	}

	/**
	 * lives starts at 3 and drops by one on each wrap in advanceWith.
	 */
	public boolean isExhausted() {
		return this.lives <= 0;
	}
}
