/*
 * Runs a finger-painting screen. A square off-screen paint buffer is built from a wallpaper
 * outline and shown centred on the screen. In fill mode a touch fills the region found by an area
 * map; in brush mode a drag stamps a tinted ball along its path. start() rebuilds the buffer and
 * the area map from the stored mode and wallpaper index, and onHide launches the render thread.
 * bufferLock guards the buffer and its images against concurrent drawing by paint, the touch
 * handlers, start and releaseResources.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.DeviceMetrics;
import com.welvitro.mobile.train.customize.TFile;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends AppContext {

	/**
	 * start() loads resourceBase/<name>.png for the entry at wallpaperIndex and also uses the name
	 * as the key into keyedFills.
	 */
	public static String[] wallpaperNames = {
		"wp1c",
		"wp2c",
		"wp3c",
		"wp4c",
		"wp5c",
		"wp6c",
		"wp7c",
		"wp8c",
		"wp9c",
		"wp10c", 
	};

	/**
	 * onStart loads this into overlayImage, prefixed with maxSizeKey() and resourceBase, and paint
	 * draws it behind the buffer.
	 */
	public static String backgroundFile = "wood.jpg";

	private Thread	animThread = null;

	private Image 	wallpaperImage;
	private Image 	ballImage;
	private Image 	stampImage;

	/**
	 * This is the smallest top of any colour button, set by layoutContent in screen coordinates.
	 * onPressed starts a fill only for touches above it, so taps on the buttons do not paint.
	 */
	int 		bottomLimit;

	/**
	 * Every read or write of paintBuffer, ballImage or stampImage happens between lock and unlock,
	 * with the unlock in a finally block.
	 */
	MonitorLock bufferLock = new MonitorLock();

	/**
	 * start() sets this to the current wallpaper name. When keyedFills is also set, onPressed
	 * fills the extra areas listed for that name.
	 */
	private String 	selectedKey = null;
	private Hashtable keyedFills = null;

	/**
	 * The constructor points this at paletteColors. Each index is also the widget index of the
	 * matching colour button.
	 */
	int[] colorPalette = null;
	int paletteSize = 2;

	int mode = 1; // 1 (fill) or 2 (brush)

	/**
	 * The constructor adds one ColorButton per palette colour, in palette order, so button i sits
	 * at widgets index i, which is the position layoutContent reads back. It then selects the
	 * middle button and calls start() to build the buffer.
	 */
	public GameScreen() {
		setName("finger");
		hasTouch = true;
		renderStats.addElement(repaintTask);
		
		colorPalette = paletteColors;
		paletteSize = 4;
		for ( int i=0 ; i<colorPalette.length ; i++ ) {

			widgets.addElement(new ColorButton(1, 1, null, 1, 1, colorPalette[i]).setGroup(widgets).setIndex(i));
			// The element just added is read back from the end of widgets so its outline and
			// border can be switched off.
			ColorButton button = (ColorButton) widgets.elementAt(widgets.size()-1);
			button.outlined = false;
			button.borderWidth = 0;
		}

		((ColorButton)widgets.elementAt(colorPalette.length/2)).select();

		start();
	}

	private int canvasWidth, canvasHeight;
	private Image paintBuffer;
	
	@Override
	protected void paint(CanvasGraphics g2) {
		
		// Both the bounds wrapper and the graphics clip are reset to the whole screen before
		// anything is drawn.
		g2.setClipBounds(new Bounds(0, 0, 
				getWidth(), 
				getHeight()));

		g2.setClip(0, 0, 
					 	getWidth(), 
					 	getHeight());

		if ( dirty ) {
			// The overlay is drawn first, so the centred paint buffer lands on top of it.
			drawFullImage(overlayImage, g2);
			dirty = true;
		}
		
		try {
			bufferLock.lock();
			// The buffer is centred and may be wider than the screen. onPressed and paintBrush
			// undo this with the same half-difference offset.
			g2.drawImage(paintBuffer, 
							 	 getWidth()/2, 
							 	 getHeight()/2, 
							 	 Graphics.VCENTER | Graphics.HCENTER);
		}
		finally {
			bufferLock.unlock();
		}
	}

	/**
	 * This holds the last canvas-space point for each pointer id, so ids must be below 256.
	 * paintBrush draws each stroke segment from this point, and start() clears the whole array.
	 */
	private Point2[] touchPoints = new Point2[256];

	/**
	 * start() clamps this value to the range allowed by the trial state before using it.
	 */
	private int wallpaperIndex = 3;

	@Override
	protected void onTouchEvent(int pointerId, int x, int y, int flags) {
		super.onTouchEvent(pointerId, x, y, flags);
	}

	/**
	 * Handles a press: it plays a throttled sound, maps the touch into canvas space, records it as
	 * the stroke origin and, in fill mode, fills the touched region.
	 */
	protected void onPressed(int pointerId, int x, int y) {
		
		if ( (Boolean) AppSettings.store.get(AppSettings.keySoundFx) ) {

	    	   // elapsedBase holds the time of the last sound, so at most one sound plays every
	    	   // 3000 ms.
	    	   if ( TFile.nanoTimeMs()-elapsedBase > 3000 ) {
	    		
				new SoundService().play(soundDir+
																"/fingerpaint"+
																soundExt, 
																false);

				elapsedBase = TFile.nanoTimeMs();
	    	   }
		}

		// map the touch from screen into canvas coordinates
		int borderX = ((canvasWidth-getWidth()) / 2);
		int borderY = ((canvasHeight-getHeight()) / 2);
		
		// For example, with canvasWidth 586 on a 480-wide screen, borderX is 53, so a touch at x
		// 10 maps to canvas x 63.
		int shiftedX = borderX+x;
		int shiftedY = borderY+y;

		// This stores the starting point for a brush stroke, so paintBrush draws from here on the
		// first move.
		touchPoints[pointerId] = new Point2(shiftedX, shiftedY);

		// The raw screen y is compared here, because bottomLimit is in screen coordinates.
		if ( mode == 1 && y < bottomLimit ) {
			
			if ( keyedFills != null && selectedKey != null ) {
			    
			    // areaAt returns the area id under the touched canvas pixel, and a value of -1
			    // means no area.
			    int area = this.areaMap.areaAt(shiftedX, shiftedY);
			    
			    FillEntry fills = (FillEntry) keyedFills.get(this.selectedKey);
			    if ( fills != null && area > -1 ) {
			    		Enumeration sets = fills.pathSets.elements();
			    		while ( sets.hasMoreElements() ) {
				    			PathSet ps = (PathSet) sets.nextElement();
				    			// When an id in a PathSet matches the touched area, every point of
				    			// that set is filled. The points are stored as fractions of the
				    			// area map, so 0.5 with 400 columns becomes x 200. The break ends
				    			// only the id loop for this set, and later PathSets are still
				    			// checked.
				    			for ( int i=0 ; i<ps.areaIds.length ; i++ ) {
				    				System.out.println(">>>>>> check "+area+" against "+ps.areaIds[i]);
			    					if ( ps.areaIds[i] == area ) {
			    						
			    						for ( int j=0 ; j<ps.points[0].length ; j++ ) {
			    							int x1 = (int) (ps.points[0][j] * this.areaMap.columns);
			    							int y1 = (int) (ps.points[1][j] * this.areaMap.rows);
										    
											System.out.println(">>>>>> fill "+area+" and ["+x1+", "+y1+"]");
										    fillAt(x1, y1);
			    						}
			    						
			    						break;
			    					}
				    			}
			    		}
			    }
			}
			// The touched point itself is always filled, whether or not any keyed fills ran.
			fillAt(shiftedX, shiftedY);
		}
	}
	
	@Override
	protected boolean handlePointerPress(int x, int y) {

		// A press that the base class does not consume, such as one off the buttons, is passed on
		// as a touch from pointer 0. The method returns true in every case.
		if ( super.handlePointerPress(x, y) == false ) {
			dispatchTouch(x, y, 0, 0);
		}
		
		return true;
	}
	
	@Override
	public void layoutContent() {
		
		// These two Metrics.instance values set the side margin and the maximum size of the colour
		// squares.
		int nameWidth = (Integer) Metrics.instance.get(10400002);
		int nameHeight = (Integer) Metrics.instance.get(10400001);

		int startX = Math.max(nameWidth, nameHeight) + 10;
		// qntRows holds the row count minus one. With eight colours, landscape gives 0 (one row of
		// eight) and portrait gives 1 (two rows of four).
		int qntRows = colorPalette.length / 8 - 1;
		if ( getWidth() < getHeight() ) {
			qntRows = colorPalette.length / 4 - 1;
		}
		// With eight colours a square is at most two thirds of nameHeight; with any other count it
		// is at most half.
		int maxSize = colorPalette.length == 8 ? 
							(nameHeight*2)/3 :
							nameHeight / 2;
		int qntCols = colorPalette.length /
			(qntRows+1);
		// For example, a 480-wide screen with startX 60 and four columns gives (480-120)/4 = 90,
		// capped at maxSize.
		int squareSize = Math.min(((getWidth() - (startX * 2)) / qntCols), maxSize);

		// This centres the row: 480 - 4*90 = 120, so padLeft is 60.
		int padLeft = (getWidth()-(squareSize*qntCols)) / 2;

		bottomLimit = getHeight();
		for ( int row=0 ; row<=qntRows ; row++ ) {
			for ( int col=0 ; col<qntCols ; col++ ) {
				
				ColorButton button = (ColorButton) widgets.elementAt((row*qntCols)+col);

				button.left = ((col * squareSize)+padLeft);
				// Row 0 sits lowest and later rows stack upward, with a small gap of
				// squareSize/((qntRows+1)*3). For example, squareSize 90 with two rows gives a gap
				// of 15, so row 0 has top = height - 105.
				button.top = (getHeight() - (((row+1) * squareSize)+
										squareSize / ((qntRows+1)*3)));

				// After the loop, this holds the top of the highest row.
				bottomLimit = Math.min(bottomLimit, button.top);

				button.width = squareSize;
				button.height = squareSize;

				button.outlined = false;
			}
		}
	}
	
	@Override
	public void prepareResources() {
		
		// Mode 1 and mode 2 replace this with their icon resource, so any other mode keeps its
		// number as the label.
		pageLabel = ""+mode;
		if ( mode == 1 ) {

			pageLabel = "resource:/finger-paint-fill.png";
			
		} else if ( mode == 2 ) {

			pageLabel = "resource:/finger-paint-brush.png";
		}
	}
	
	
	@Override
	public void onResize(int width, int height) {

		super.onResize(width, height);

		// This makes the next paint redraw the overlay behind the buffer.
		dirty = true;
	}
	
	protected void trackCursor(int pointerId, int x, int y) {
		
		int borderX = ((canvasWidth-getWidth()) / 2);
		int borderY = ((canvasHeight-getHeight()) / 2);
		
		int shiftedX = borderX+x;
		int shiftedY = borderY+y;
	}


	
	@Override
	public void releaseResources() {
		
		// onPauseHook clears alive before the images are freed under the lock.
		super.releaseResources();
		
		onPauseHook();

		try {
			bufferLock.lock();

			AppContext.flushImage(paintBuffer);
			paintBuffer = null;
			AppContext.flushImage(ballImage);
			ballImage = null;
			AppContext.flushImage(stampImage);
			stampImage = null;
			// the stamp is rebuilt for the next drag, whatever its colour
			lastColor = null;
		}
		finally {
			bufferLock.unlock();
		}

		// The overlay is freed outside bufferLock. If freeing fails, the error is logged and the
		// field is cleared anyway.
		if ( overlayImage != null ) {
			try {
				AppContext.flushImage(overlayImage);
				
			} catch ( Exception e ) {
				logDebug("BS "+e);
				
			} finally {
				overlayImage = null;
			}
		}
	}

	@Override
	public void onStart() {
		// The overlay is loaded only once, on the first onStart after it has been released.
		super.onStart();

		if ( overlayImage == null ) {
			try {
				overlayImage = 
					loadImage(
							 maxSizeKey() +
							 resourceBase+"/"+backgroundFile);
			} catch ( Exception e ) {
				logDebug("BS "+e);
			}
		}

		dirty = true;
		// This forces a layout pass at the current size and marks the screen for a full redraw.
		onResize(getWidth(), getHeight());

		// Each onStart goes through the "more" path, which advances wallpaperIndex, stores it and
		// rebuilds the buffer through start().
		onMessage("more");
		nextEnabled=true;
		moreEnabled=true;
		lessEnabled=true;

		clearEnabled=true;
		zoomEnabled=true;
		starsEnabled=true;

		// The camera action is enabled only when paidTrialCount exceeds 5.
		if ( AppContext.paidTrialCount > 5 ) {
			cameraEnabled=true;
		}
		
		// onHide sets alive and starts the render thread, so it must come after the buffer exists.
		onHide();
	}

	@Override
	public void onMessage(String key) {
		
		if ( "clear".equals(key) ) {
			start();

		} else if ( "more".equals(key) ) {
			wallpaperIndex++;
			AppSettings.store.put("fingerpaint", 
					new Integer(wallpaperIndex));

			start();

		} else if ( "less".equals(key) ) {
			wallpaperIndex--;
			AppSettings.store.put("fingerpaint", 
					new Integer(wallpaperIndex));

			start();

		} else if ( "camera".equals(key) ) {

			saveSnapshot(paintBuffer, 
					"FingerPaint");
			
		} else if ( "stars".equals(key) ) {
			// This cycles the mode 1 to 2 to 1. The mode is stored so that start(), which rereads
			// it from settings, keeps the new value.
			mode++;
			if ( mode > 2 ) {
				mode = 1;
			}
			
			AppSettings.store.put(AppSettings.paintModeKey, new Integer(mode));
			prepareResources();
			start();
		}
	}
	
	@Override
	public void onPauseHook() {
		alive = false;
	}

	@Override
	public void onHide() {
		alive = true;
		// The loop drains the recorded touches; releaseResources stops both.
		recordingTouches = true;
		// Each call creates and starts a new RenderThread2 at maximum priority.
		animThread = new RenderThread2(this);
		animThread.setPriority(Thread.MAX_PRIORITY);
		animThread.start();
	}
	
	@Override
	public void start() {

		// This rereads the mode and wallpaper index from settings, sizes the square canvas, and
		// rebuilds the wallpaper, ball mask, paint buffer and area map, then clears all stroke
		// origins. Any failure in the first block returns before the buffer is touched.
		int boardSize;
		try {
			
			// If no mode is stored, unboxing null throws here, and start() returns without
			// rebuilding anything.
			mode = (Integer) AppSettings.store.get(AppSettings.paintModeKey);
			prepareResources();
			
			Integer wn = (Integer) AppSettings.store.get("fingerpaint");
			if ( wn != null ) {
				wallpaperIndex = wn.intValue();
			}
			
			// With fewer than 5 paid trials, indices above 3 wrap to 0 and a locked trial forces
			// 0. Otherwise only indices past the last name wrap, so index 10 becomes 0.
			if ( AppContext.paidTrialCount < 5 ) {
				
				if ( wallpaperIndex > 3 ) {
					wallpaperIndex = 0;	
				}
				
				if ( isTrialLocked() ) {
					wallpaperIndex = 0;
				}
				
			} else {
				
				if ( wallpaperIndex >= wallpaperNames.length ) {
					wallpaperIndex = 0;
				}
			}
			
			// A negative index, as from "less" at 0, wraps to 9, or to 3 while paidTrialCount is
			// below 5.
			if ( wallpaperIndex < 0 ) {
				wallpaperIndex = wallpaperNames.length-1;
				
				if ( AppContext.paidTrialCount < 5 ) {
					wallpaperIndex = 3;
				}
			}
			
			int nameWidth = (Integer) Metrics.instance.get(10400002);
			int nameHeight = (Integer) Metrics.instance.get(10400001);
			
			DeviceMetrics metrics = TFile.getMetrics();
			// On devices over 7 inches, the board is the shorter screen side. Otherwise a third of
			// the difference is added, so 480x800 gives 480 + 320/3 = 586, wider than the screen.
			if ( metrics.inches > 7 ) {
				boardSize = Math.min(getWidth(), getHeight());
				coordKey(boardSize, boardSize);
			} else {
				boardSize = Math.min(getWidth(), getHeight()) +
						(Math.abs(getWidth() - getHeight()) / 3);
				coordKey(boardSize, boardSize);
			}
			
			canvasWidth = boardSize;
			canvasHeight = boardSize;
		} catch ( Exception e ) {
			e.printStackTrace();
			return;
		}
				
		try {
			try {
				bufferLock.lock();
			
				if ( wallpaperImage != null ) {
					AppContext.flushImage(wallpaperImage);
				}
				
				this.selectedKey = wallpaperNames[wallpaperIndex];
				
				wallpaperImage = loadImage(
								resourceBase+"/"+
								wallpaperNames[wallpaperIndex]+".png");

				// The wallpaper is scaled to 90% of the smallest of the board, the width and the
				// height; for example, 480 gives 432.
				int	max = Math.min(boardSize, getWidth());
				max = Math.min(max, getHeight());
				
				TFile.scale(
						wallpaperImage, 
						(9 * max) / 10,
						(9 * max) / 10);

				if ( ballImage != null ) {
					AppContext.flushImage(ballImage);
				}
				ballImage = loadImage(
						"/fingerpaintball.png");

				// ballPixels has one entry per ball pixel and is later mixed with the chosen
				// colour in paintBrush.
				ballPixels = new int[ballImage.getWidth() * ballImage.getHeight()];
				
				int	pixels[] = new int[ballImage.getWidth() * ballImage.getHeight()];
				ballImage.getRGB(
						pixels, 
						0, 
						ballImage.getWidth(), 
						0, 0, 
						ballImage.getWidth(), 
						ballImage.getHeight());

				// keep only the alpha channel of the ball as a brush mask
				for ( int i=0 ; i<pixels.length ; i++ ) {
					
					int[] c = Colors.toComponents(pixels[i]);
					
					ballPixels[i] = c[0];
				}
				
				// The buffer is recreated at canvas size on every start, and any old one is
				// flushed first.
				if ( paintBuffer == null ) {
					paintBuffer = Image.createImage(canvasWidth, canvasHeight);
				} else {
					AppContext.flushImage(paintBuffer);
					paintBuffer = Image.createImage(canvasWidth, canvasHeight);
				}
				
				for ( int i=0 ; i<3 ; i++ ) {
					paintBuffer.getGraphics().drawImage(wallpaperImage, 
							(paintBuffer.getWidth()) / 2, 
							(paintBuffer.getHeight()) / 2, 
							Graphics.HCENTER | Graphics.VCENTER);
				}
				
				// The composed buffer is read back so the area map can work out its regions from
				// the actual pixels.
				pixels = new int[paintBuffer.getWidth() * paintBuffer.getHeight()];
				paintBuffer.getRGB(
						pixels, 
						0, 
						paintBuffer.getWidth(), 
						0, 0, 
						paintBuffer.getWidth(), 
						paintBuffer.getHeight());
		      
				int dark = Colors.fromComponents(new int[] {
								255, 230, 230, 230});
				int light = Colors.fromComponents(new int[] {
								255, 230, 230, 230});
				// From here on, onPressed and fillAt query the area map in canvas coordinates.
				areaMap.configure(
						pixels, 
						paintBuffer.getWidth(), 
						paintBuffer.getHeight(), 
					 	dark,
					 	light);
		
			} finally {
				bufferLock.unlock();
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
			
		// Clearing the origins makes the next drag start a fresh stroke instead of joining the one
		// from before the rebuild.
		for ( int i=0 ; i<touchPoints.length ; i++ ) {
			touchPoints[i] = null;
		}
	}
	
	RepaintTask repaintTask = new RepaintTask("repaint()");
	
	/**
	 * This holds the per-pixel first component of the ball. paintBrush pairs it with the colour's
	 * other three components to tint the stamp.
	 */
	private int[] ballPixels;
	/**
	 * This is the colour stampImage was last built with. When it is null, paintBrush rebuilds the
	 * stamp.
	 */
	private Integer lastColor = null;
	/**
	 * In paintBounds, width and height hold the right and bottom edges, not sizes. paintBrush
	 * converts them afterwards.
	 */
	private void stampBall(Bounds paintBounds, int x, int y) {
		
		paintBuffer.getGraphics().drawImage(stampImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
		// For example, a 20x20 stamp at (100,100) pulls the left and top edges to at most 90 and
		// pushes the right and bottom edges to at least 110.
		paintBounds.x = Math.min(x-(stampImage.getWidth()/2), paintBounds.x);
		paintBounds.y = Math.min(y-(stampImage.getHeight()/2), paintBounds.y);
		paintBounds.width = Math.max((stampImage.getWidth()/2)+x, paintBounds.width);
		paintBounds.height = Math.max((stampImage.getHeight()/2)+y, paintBounds.height);
	}
	

	private void fillAt(int x, int y) {
		// The region provides left and right bounds and a list of spans, one per painted row.
		AreaResult region = 
			areaMap.regionAt(x, y);
		
		int colorIndex = ColorButton.selectedIndex(widgets);
		int colorInt = colorPalette[colorIndex];
		
		Image stripeImg = null;
		try {
			bufferLock.lock();

			int maxX = region.bounds.right;
			int minX = region.bounds.left;
			
			int stripeHeight = 1;
			// The stripe is twice the region's width; for example, left 10 and right 60 gives 100
			// pixels. A region of zero width paints nothing.
			int stripeWidth = (maxX - minX)*2;
			
			if ( stripeWidth > 0 ) {
				int[] pixels = new int[stripeWidth];
				for ( int i=0 ; i<pixels.length ; i++ ) {
					pixels[i] = colorInt;
				}
				
				stripeImg = Image.createRGBImage(
						pixels, 
						stripeWidth, 
						stripeHeight, 
						true);
			
				// paint the region one horizontal span at a time
				for ( int i=0 ; i<region.spans.size() ; i++ ) {
					
					TextLine span = (TextLine) region.spans.elementAt(i);
					
					int width = span.xCenterEnd - span.xCenterStart;
					// A negative span width is replaced with the full buffer width, and a negative
					// start is moved to 0.
					if ( width < 0 ) {
						width = paintBuffer.getWidth();
					}
					int sx = span.xCenterStart;
					if ( sx < 0 ) sx = 0;
					
					try {
						
						Graphics g = paintBuffer.getGraphics();
						
						// This trims the span at the buffer's right edge; for example, sx 500 and
						// width 200 in a 586-wide buffer leaves 86.
						if ( sx+width > paintBuffer.getWidth() ) {
							width = paintBuffer.getWidth()-sx;
						}
						g.drawRegion(stripeImg, 
								0, 0,
								width+0, 
								stripeHeight+0, 
								0, sx, span.row+0, Graphics.TOP | Graphics.LEFT);
					} catch ( Exception e ) {
						e.printStackTrace();
					}	
				}
				
				// The wallpaper is drawn again over the fill so its outlines stay visible.
				paintBuffer.getGraphics().drawImage(wallpaperImage, 
						(paintBuffer.getWidth()) / 2, 
						(paintBuffer.getHeight()) / 2, 
						Graphics.HCENTER | Graphics.VCENTER);
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			bufferLock.unlock();

			// The stripe is freed after the lock has been released.
			if ( stripeImg != null ) {
				
				flushImage(stripeImg);
			}
		}
	}

	/**
	 * Draws one brush segment from the pointer's stored origin to the new point, in canvas
	 * coordinates. Points on or beyond the canvas edge are ignored, and so is any call outside
	 * brush mode.
	 */
	protected void paintBrush(int pointerId, int x, int y, int dx, int dy) {

			int borderX = ((canvasWidth-getWidth()) / 2);
			int borderY = ((canvasHeight-getHeight()) / 2);
			
			int shiftedX = borderX+x;
			int shiftedY = borderY+y;

			if ( shiftedX <= 0 || shiftedY <= 0 ||
					shiftedX >= canvasWidth || shiftedY >= canvasHeight ||
					mode != 2 ) return;

			int colorIndex = ColorButton.selectedIndex(widgets);
			int colorInt = colorPalette[colorIndex];

				// The stamp is rebuilt only when the selected colour has changed since the last
				// stroke.
				if ( lastColor != null && lastColor.intValue() == colorInt ) {
					// ball is good
				} else {
					
					int[] c = Colors.toComponents(colorInt);
					int[] pixels = new int[ballPixels.length];
					for ( int i=0 ; i<pixels.length ; i++ ) {
						
						pixels[i] = Colors.fromComponents( new int[] {
								ballPixels[i], c[1], c[2], c[3]});	
					}
					
					if ( stampImage != null ) {
						
						flushImage(stampImage);
					}

					stampImage = Image.createRGBImage(
								pixels, 
								ballImage.getWidth(), 
								ballImage.getHeight(), 
								true);

					DeviceMetrics metrics = TFile.getMetrics();
					// The stamp side is a quarter of the Metrics value, plus a fifth on devices
					// over 6 inches; for example, 200 gives 50, then 60.
					int stampSize = (Integer) Metrics.instance.get(10400002)/4;
					if ( metrics.inches > 6 ) {
						stampSize += (stampSize / 5);
					}
					TFile.scale(stampImage, stampSize, stampSize);
					lastColor = new Integer(colorInt);
				}

				// A move with no recorded press starts its stroke at the current point. That point
				// then falls under the jitter check below and returns.
				if ( touchPoints[pointerId] == null ) {
					touchPoints[pointerId] = new Point2(shiftedX, shiftedY);
				}
				// A move of less than 5 pixels on both axes is dropped without updating the
				// origin, so small motions add up until one crosses the threshold.
				if ( Math.abs(touchPoints[pointerId].x - shiftedX) < 5 &&
						 Math.abs(touchPoints[pointerId].y - shiftedY) < 5 ) {
						return;
		}

				// The walker steps along the line from the origin to the new point, and its first
				// step is stamped at once.
				LineWalker walker = new LineWalker();
				walker.setLine(
					touchPoints[pointerId].x, 
					touchPoints[pointerId].y, 
					shiftedX, shiftedY);
				walker.step();

				int cursorX = walker.getX();
				int cursorY = walker.getY();

				try {
					bufferLock.lock();
				
				    // The region starts as a single point, with its right and bottom edges equal
				    // to x and y.
				    Bounds dirtyRegion = new Bounds(
							cursorX, 
							cursorY, 
							cursorX, 
							cursorY);

					stampBall(dirtyRegion, cursorX, cursorY);

					// stamp every third point along the stroke
					if ( Math.abs(touchPoints[pointerId].x-shiftedX)+
						 	Math.abs(touchPoints[pointerId].y-shiftedY) < 
						 	40 ) {

						while ( walker.step() && walker.step() && walker.step() ) {
							stampBall(dirtyRegion, walker.getX(), walker.getY());
						}

					} else {

						while ( walker.step() && walker.step() && walker.step() ) {
							stampBall(dirtyRegion, 
								walker.getX(), walker.getY());
						}
					}
					// This stamps the walker's final position, so the segment ends exactly where
					// the walk stopped.
					stampBall(dirtyRegion, 
						walker.getX(), walker.getY());

					// The right and bottom edges are converted back into a width and a height.
					Bounds paintRegion = new Bounds(
						dirtyRegion.x, dirtyRegion.y, 
							dirtyRegion.width-dirtyRegion.x, 
							dirtyRegion.height-dirtyRegion.y);

					// The region is shifted into wallpaper coordinates, because the wallpaper is
					// centred in the buffer. For example, a 586 buffer with a 432 wallpaper gives
					// an offset of 77, so buffer x 100 becomes 23.
					Bounds wallpaperRegion = new Bounds(
							dirtyRegion.x-
							  ((paintBuffer.getWidth()-wallpaperImage.getWidth()) / 2),
							dirtyRegion.y-
							  ((paintBuffer.getHeight()-wallpaperImage.getHeight()) / 2),
							dirtyRegion.width-dirtyRegion.x, 
							dirtyRegion.height-dirtyRegion.y);

					Bounds imageBounds = new Bounds(0, 0, 
							wallpaperImage.getWidth(),
							wallpaperImage.getHeight());

					// redraw the wallpaper outline over the fresh paint
					if ( imageBounds.contains(
							wallpaperRegion.x, 
							wallpaperRegion.y) || 
						 imageBounds.contains(
							wallpaperRegion.x+wallpaperRegion.width, 
							wallpaperRegion.y+wallpaperRegion.height) ) {
					
						// A negative source edge is clipped to 0, and the destination moves by the
						// same amount so the two stay aligned.
						if ( wallpaperRegion.x < 0 ) { 
							paintRegion.x -= wallpaperRegion.x;
							wallpaperRegion.x = 0;
						}
						if ( wallpaperRegion.y < 0 ) {
							paintRegion.y -= wallpaperRegion.y;
							wallpaperRegion.y = 0;
						}

						// This trims the copy at the wallpaper's right and bottom edges.
						if ( wallpaperRegion.x+wallpaperRegion.width > 
								wallpaperImage.getWidth() ) {

							wallpaperRegion.width = 
								wallpaperImage.getWidth()-wallpaperRegion.x;
						}
						if ( wallpaperRegion.y+wallpaperRegion.height > 
								wallpaperImage.getHeight() ) {

							wallpaperRegion.height = 
								wallpaperImage.getHeight()-wallpaperRegion.y;
						}
						paintBuffer.getGraphics().drawRegion(wallpaperImage, 
							wallpaperRegion.x, 
							wallpaperRegion.y, 
							wallpaperRegion.width, 
							wallpaperRegion.height, 
							0, 
							paintRegion.x, 
							paintRegion.y, 
							Graphics.TOP | Graphics.LEFT);
					}
			    } catch ( Exception e ) {
					e.printStackTrace();
				} finally {
					try {
						// The buffer's clip is reset to the full buffer, and any error while doing
						// so is ignored.
						paintBuffer.getGraphics().setClip(
								0, 0, 
								paintBuffer.getWidth(), 
								paintBuffer.getHeight());
					} catch ( Exception e ) {
					}
					bufferLock.unlock();
				}
		
				// The new point becomes the origin of the next segment.
				touchPoints[pointerId].x = shiftedX;
				touchPoints[pointerId].y = shiftedY;
	}

	/**
	 * start() configures this from the composed buffer pixels, and it is queried with canvas
	 * coordinates.
	 */
	private AreaMap areaMap = new AreaMap();
}
