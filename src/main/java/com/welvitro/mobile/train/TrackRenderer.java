/*
 * Draws the paths in tracks into an offscreen draw image a bounded number of points per step, then
 * copies that image onto a back buffer with a word bar. start recreates missing images, clears the
 * draw image and resets the cursor. step snapshots tracks under trackLock, draws one chunk under
 * drawLock, and sets finished after the last track. end composites the result, clears the flags
 * and marks the game's trains as loaded.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.DeviceMetrics;
import com.welvitro.mobile.train.customize.TFile;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TrackRenderer {
	private final TrackScreen game;
	int width, height;
	/**
	 * Size from the previous setSize call. It stays zero until the first call, so that call never
	 * swaps coordinates.
	 */
	int previousWidth, previousHeight;
	final Vector tracks;
	final MonitorLock trackLock;
	final MonitorLock drawLock;
	public boolean ready;
	boolean animating;
	boolean finished;
	Image bufferImage;
	Graphics bufferGraphics;
	Image backBuffer;
	/**
	 * trackIndex and pointIndex form the drawing cursor: the current track, and the first point of
	 * its next chunk.
	 */
	int trackIndex;
	int pointIndex;
	int pointsPerFrame;
	int frameCount;
	int dotColor;
	int highlightColor;
	int accentColor;
	int lightColor;
	int shadeColor;
	/**
	 * Set true when setSize discards the back buffer and false when start creates a new one.
	 */
	boolean backBufferFresh;

	public TrackRenderer(TrackScreen game) {
		this.game = game;
		previousWidth = 0;
		previousHeight = 0;
		tracks = new Vector();
		trackLock = new MonitorLock();
		drawLock = new MonitorLock();
		backBufferFresh = true;
		ready = false;
		animating = false;
		finished = false;
		bufferImage = null;
		bufferGraphics = null;
		trackIndex = 0;
		pointIndex = 0;
		pointsPerFrame = 1000;
		frameCount = 0;
		dotColor = Colors.rgb(180, 182, 176);
		highlightColor = Colors.rgb(208, 214, 214);
		accentColor = Colors.rgb(161, 119, 38);
		lightColor = Colors.rgb(222, 241, 255);
		shadeColor = Colors.rgb(128, 200, 255);
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		if (previousWidth != 0 && previousHeight != 0) {
			// Only a change in both dimensions swaps coordinates. For example, 480x800 to 800x480
			// swaps them, while 480x800 to 480x854 does not.
			if (width != previousWidth && height != previousHeight) {
				// both dimensions changed: swap x and y of every track point
				for (int i = 0; i < tracks.size(); i++) {
					Path track = (Path) tracks.elementAt(i);
					for (int j = 0; j < track.xPoints.length; j++) {
						int t = track.xPoints[j];
						track.xPoints[j] = track.yPoints[j];
						track.yPoints[j] = t;
					}
				}
			}
		}
		previousWidth = width;
		previousHeight = height;
		// Both images are dropped so start rebuilds them at the new size. If flushImage throws,
		// the old reference is kept.
		if (backBuffer != null) {
			try {
				backBufferFresh = true;
				AppContext.flushImage(backBuffer);
				backBuffer = null;
			} catch (Exception e) {
			}
		}
		if (bufferImage != null) {
			try {
				AppContext.flushImage(bufferImage);
				bufferImage = null;
			} catch (Exception e) {
			}
		}
		// markReady restarts only while animating, and start runs here anyway, so the images exist
		// again before the copy below.
		markReady();
		start();
		try {
			backBuffer.getGraphics().drawImage(bufferImage, 0, 0,
					Graphics.TOP | Graphics.LEFT);
		} catch (Exception e) {
		}
	}

	/**
	 * Draws points from pointIndex up to, but not including, min(count - 1, pointIndex +
	 * pointsPerFrame) into bufferGraphics, which start must have created. Stopping one short of
	 * count keeps the reads of point i + 1 in range. With count 2500 and pointIndex 2000, it draws
	 * points 2000 to 2498. A state matching none of the three constants draws nothing.
	 */
	public void drawSegment(Path track, int pointIndex) {
		try {
			drawLock.lock();
			if (null != track) {
				DeviceMetrics metrics = TFile.getMetrics();
				int end = Math.min(track.count - 1, pointIndex + pointsPerFrame);
				for (int i = pointIndex; i < end; i++) {
					// skip points well outside the visible area
					if (track.xPoints[i] <= -5 || track.xPoints[i] >= width + 5 || track.yPoints[i] <= -5 || track.yPoints[i] >= height + 5) {
						continue;
					}
					// Value 1 selects the smaller marks and applies on screens under 6 inches or
					// below 240 dpi. For example, 5 inches at 320 dpi gives 1, and 7 inches at 320
					// dpi gives 0.
					int pixelSize = metrics.inches < 6 || metrics.densityDpi < 240 ? 1 : 0;
					// Done tracks get a center pixel inside two nested squares: every 25th point
					// with the larger marks, or every 15th with the smaller ones.
					if (track.state == AppContext.stateDone) {
						if (pixelSize == 0) {
							if (i > 0 && i % 25 == 0) {
								bufferGraphics.setColor(lightColor);
								bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i], track.yPoints[i]);
								bufferGraphics.setColor(shadeColor);
								bufferGraphics.drawRect(track.xPoints[i] - 4, track.yPoints[i] - 4, 7, 7);
								bufferGraphics.setColor(lightColor);
								bufferGraphics.drawRect(track.xPoints[i] - 2, track.yPoints[i] - 2, 3, 3);
							}
						} else {
							if (i > 0 && i % 15 == 0) {
								bufferGraphics.setColor(lightColor);
								bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i], track.yPoints[i]);
								bufferGraphics.setColor(shadeColor);
								bufferGraphics.drawRect(track.xPoints[i] - 1, track.yPoints[i] - 1, 2, 2);
								bufferGraphics.setColor(lightColor);
								bufferGraphics.drawRect(track.xPoints[i] - 2, track.yPoints[i] - 2, 3, 3);
							}
						}
					}
					if (track.state == AppContext.stateActive) {
						if (pixelSize == 0) {
							if (i > 0 && i % 14 == 0) {
								bufferGraphics.setColor(accentColor);
								// cross-tie perpendicular to the local track direction
								int x1 = track.xPoints[i - 1];
								int x2 = track.xPoints[i + 1];
								int y1 = track.yPoints[i - 1];
								int y2 = track.yPoints[i + 1];
								// Neighbor deltas with the same sign mean travel down-right or
								// up-left, since y grows downward, so the tie runs up-right and
								// down-left. For example, (10,10) to (12,12) draws to +4,-4 and
								// -4,+4. Opposite signs fall to the last branch.
								if ((x2 - x1) > 0 && (y2 - y1) > 0 || (x2 - x1) < 0 && (y2 - y1) < 0) {
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i] + 4, track.yPoints[i] - 4);
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i] - 4, track.yPoints[i] + 4);
								} else if ((y2 - y1) == 0) {
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i], track.yPoints[i] + 6);
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i], track.yPoints[i] - 6);
								} else if ((x2 - x1) == 0) {
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i] + 6, track.yPoints[i]);
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i] - 6, track.yPoints[i]);
								} else {
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i] + 4, track.yPoints[i] + 4);
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i] - 4, track.yPoints[i] - 4);
								}
							}
						} else {
							if (i > 0 && i % 8 == 0) {
								bufferGraphics.setColor(accentColor);
								// cross-tie perpendicular to the local track direction
								int x1 = track.xPoints[i - 1];
								int x2 = track.xPoints[i + 1];
								int y1 = track.yPoints[i - 1];
								int y2 = track.yPoints[i + 1];
								if ((x2 - x1) > 0 && (y2 - y1) > 0 || (x2 - x1) < 0 && (y2 - y1) < 0) {
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i] + 2, track.yPoints[i] - 2);
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i] - 2, track.yPoints[i] + 2);
								} else if ((y2 - y1) == 0) {
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i], track.yPoints[i] + 3);
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i], track.yPoints[i] - 3);
								} else if ((x2 - x1) == 0) {
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i] + 3, track.yPoints[i]);
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i] - 3, track.yPoints[i]);
								} else {
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i] + 2, track.yPoints[i] + 2);
									bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i] - 2, track.yPoints[i] - 2);
								}
							}
						}
					}
					// Drawn after the ties, so the line covers them.
					if (track.state == AppContext.stateActive) {
						bufferGraphics.setColor(dotColor);
						bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i + 1], track.yPoints[i + 1]);
					}
					// Idle tracks get a square with a highlighted center on every even point after
					// the first.
					if (track.state == AppContext.stateIdle) {
						if (pixelSize == 0) {
							if (i > 0 && i % 2 == 0) {
								bufferGraphics.setColor(dotColor);
								bufferGraphics.drawRect(track.xPoints[i] - 2, track.yPoints[i] - 2, 5, 5);
								bufferGraphics.setColor(highlightColor);
								bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i], track.yPoints[i]);
							}
						} else {
							if (i > 0 && i % 2 == 0) {
								bufferGraphics.setColor(dotColor);
								bufferGraphics.drawRect(track.xPoints[i] - 1, track.yPoints[i] - 1, 2, 2);
								bufferGraphics.setColor(highlightColor);
								bufferGraphics.drawLine(track.xPoints[i], track.yPoints[i], track.xPoints[i], track.yPoints[i]);
							}
						}
					}
				}
			}
		} finally {
			drawLock.unlock();
		}
	}

	/**
	 * Restarts the cursor first only when an animation is running; otherwise only the flag
	 * changes.
	 */
	public void markReady() {
		if (animating) {
			start();
		}
		ready = true;
	}

	public void step() {
		frameCount++;
		Path[] objs = null;
		try {
			trackLock.lock();
			// The snapshot holds one element per track, so drawing below runs without holding
			// trackLock.
			objs = new Path[(0 == 0 ? 0 : 1) + tracks.size()];
			tracks.copyInto(objs);
			if (0 != 0) {
				objs[tracks.size()] = null;
			}
		} finally {
			trackLock.unlock();
		}
		// An empty tracks vector sets finished on the first step.
		if (trackIndex >= objs.length) {
			finished = true;
		} else {
			drawSegment(objs[trackIndex], pointIndex);
			// With count 2500, chunks start at 0, 1000 and 2000. After the third chunk, pointIndex
			// 3000 reaches count and the cursor moves to point 0 of the next track.
			pointIndex += pointsPerFrame;
			if (pointIndex >= objs[trackIndex].count) {
				pointIndex = 0;
				trackIndex++;
			}
		}
	}

	public void end() {
		// Puts the finished draw image under the word bar; any error is swallowed.
		try {
			backBuffer.getGraphics().drawImage(bufferImage, 0, 0,
					Graphics.TOP | Graphics.LEFT);
		} catch (Exception e) {
		}
		try {
			if (game.level > 0) {
				drawWordBar(false);
			}
		} catch (Exception e) {
		}
		animating = false;
		finished = false;
		ready = false;
		PathCursor[] cursors;
		// Trains are copied under the game's train lock, then marked loaded after the lock is
		// released.
		try {
			TrackScreen.trainLockOf(this.game).lock();
			cursors = new PathCursor[TrackScreen.trainsOf(this.game).size()];
			TrackScreen.trainsOf(this.game).copyInto(cursors);
		} finally {
			TrackScreen.trainLockOf(this.game).unlock();
		}
		for (int i = 0; i < cursors.length; i++) {
			cursors[i].loaded = true;
		}
	}

	/**
	 * With drawBackground, it first restores the back buffer from the draw image so an earlier bar
	 * is painted over. It draws each pending token as box and paper images centered at nX, nY with
	 * its key in black. It then draws a row of paper slots near the top holding the latest used
	 * items plus a trailing "?".
	 */
	public void drawWordBar(boolean drawBackground) {
		if (drawBackground){
			try {
				backBuffer.getGraphics().drawImage(bufferImage, 0, 0,
						Graphics.TOP | Graphics.LEFT);
			} catch (Exception e) {
			}
		}
		Graphics g = backBuffer.getGraphics();
		Vector emplacements = game.levelPlan.getPendingPage();
		if (emplacements.size() > 0) {
			for (int i = 0; i < emplacements.size(); i++) {
				NamedToken emplacement = (NamedToken) emplacements
						.elementAt(i);
				g.drawImage(game.boxImage, emplacement.nX, emplacement.nY, Graphics.HCENTER
						| Graphics.VCENTER);
				g.drawImage(game.paperImage, emplacement.nX, emplacement.nY, Graphics.HCENTER
						| Graphics.VCENTER);
				final Font f = TFile.getFont(emplacement.key,
						game.boxImage.getWidth(), game.boxImage
								.getHeight(), 512);
				g.setColor(0);
				g.setFont(f);
				// Placing the TOP anchor half a font height above nY centers the text vertically
				// on the token.
				g.drawString(emplacement.key, emplacement.nX, emplacement.nY - f.getHeight()/2, Graphics.TOP
						| Graphics.HCENTER);
			}
		}
		Vector wordlist = game.levelPlan.getUsedItems();
		int promptScreenInset = ((Integer) Resources.instance.get(10400002)).intValue();
		int unsolvedWordWidth = game.paperImage.getWidth();
		int unsolvedWordHeight = game.paperImage.getHeight();
		int letterSpan = 5;
		// Counts the slots that fit inside the inset margins, less one for "?". For example, with
		// width 480, inset 20 and paper width 60: 440 / 65 = 6, minus 1 gives 5.
		int maxVisibleWords = (game.getWidth() - promptScreenInset * 2) / (unsolvedWordWidth + letterSpan) - 1;
		Vector solvedWords = new Vector();
		// Starts where exactly maxVisibleWords items remain and skips negative indexes, so shorter
		// lists show every item.
		for (int i = wordlist.size() - maxVisibleWords; i < wordlist.size(); i++) {
			if (i < 0) {
				continue;
			}
			solvedWords.addElement(((NamedToken) wordlist.elementAt(i)).key);
		}
		solvedWords.addElement("?");
		// Centers the row; in the example, (480 - 6 * 65) / 2 = 45, and each slot's center lies
		// half a paper width further right.
		int wordStart = (game.getWidth() - (maxVisibleWords + 1) * (unsolvedWordWidth + letterSpan)) / 2;
		for (int i = 0; i < solvedWords.size(); i++) {
			String text = (String) solvedWords.elementAt(i);
			g.drawImage(game.paperImage, wordStart + unsolvedWordWidth / 2, unsolvedWordHeight / 2 + letterSpan, Graphics.HCENTER|Graphics.VCENTER);
			final Font f = TFile.getFont(text, game.boxImage.getWidth(),
					game.boxImage.getHeight(), 1024);
			g.setColor(0);
			g.setFont(f);
			g.drawString(text, wordStart + unsolvedWordWidth / 2, unsolvedWordHeight / 2 + letterSpan - f.getHeight() / 2, Graphics.TOP
					| Graphics.HCENTER);
			wordStart += (unsolvedWordWidth + letterSpan);
		}
	}

	/**
	 * Resets the cursor under drawLock and marks the animation as running. A back buffer is
	 * created and filled with the background color only when absent, so an existing one keeps its
	 * content. The draw image is created when absent and always cleared, and clusterImage is
	 * centered on it when highDetail is set and that image exists.
	 */
	public void start() {
		try {
			drawLock.lock();
			trackIndex = 0;
			pointIndex = 0;
			frameCount = 0;
			animating = true;
			finished = false;
			if (null == backBuffer){
				backBuffer = Image.createImage(width, height);
				Graphics bg = backBuffer.getGraphics();
				bg.setColor(TrackScreen.backgroundColor);
				bg.fillRect(0, 0, width, height);
				backBufferFresh = false;
			}
			if (bufferImage == null) {
				bufferImage = Image.createImage(width, height);
				bufferGraphics = bufferImage.getGraphics();
			}
			bufferGraphics.setColor(TrackScreen.backgroundColor);
			bufferGraphics.fillRect(0, 0, width, height);
			if (game.highDetail) {
				if (null != game.clusterImage) {
					bufferGraphics.drawImage(game.clusterImage, game
							.getWidth()
							/ 2, game.getHeight() / 2, Graphics.HCENTER
							| Graphics.VCENTER);
				}
			}
		} finally {
			drawLock.unlock();
		}
	}
}
