package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.DeviceMetrics;
import com.welvitro.mobile.train.customize.TFile;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TrackScreen extends AppContext  {


	public static String[] clusterImages = {resourceBase+"/c_park.png", resourceBase+"/c_forest.png", resourceBase+"/c_city.png"};


	

	public static int backgroundColor = Colors.rgb(0x84, 0xc4, 0x15);
	



	/**
	 * Indexed by pointerId, so each touch pointer has its own stroke; a null slot means drags
	 * from that pointer are ignored.
	 */
	private Path[] activeStrokes = new Path  [256]; // active strokes in progress, 1 or more if multi-touch
	/**
	 * Counts segments already copied into the back buffer, so each paint adds only the new
	 * segments of a long stroke.
	 */
	private int[] strokeDrawn = new int[256]; // amount of segments drawn into backBuffer
	private TrackRenderer world = new TrackRenderer (this);
	
	private Vector trains = new Vector (); // array of train instances that are moving around
	/**
	 * Guards trains; readers copy the vector into an array under the lock and then work on the
	 * copy outside it.
	 */
	private final MonitorLock trainLock =  new MonitorLock();


	private Thread worker = null;

	Random trackRandom = new Random();

	/**
	 * Wraps to 0 in spawnTrain, after the first three entries of sizesC or after all of them,
	 * depending on paidTrialCount.
	 */
	private int nextSpawnIndex = 0; // index into the spawn order of the train images
	

	
	
	// initialize action names for debugging
	RepaintTask repaintAction 	= new RepaintTask ( "repaint()" );
	RepaintTask moveAction 		= new RepaintTask ( "move" );
	RepaintTask repaintBgAction = new RepaintTask ( "repaintBg()" );
	RepaintTask addTrainAction = new RepaintTask ( "addTrain()" );

	
	MusicPlayer musicPlayer = new MusicPlayer();
	
	int clusterIndex = 0; // current index into the cluster list
	Image clusterImage = null; // currently loaded cluster foreground image
	Image boxImage = null; // box image
	
	Image paperImage = null; // paper image

	boolean active = true;
	boolean highDetail = true; // off on small screens
	

	Random placementRandom = new Random(); // random number generator for train and token placement

	/**
	 * Reset by start() for each level: 10 tracks with 2 lives in free mode, 1 track with 1 life
	 * otherwise.
	 */
	int maxTracks = 10; // number of train tracks we will allow on screen
	int maxOccurs = 2; // lives given to each new train

	
	int level = 0; // current level, 0 when no level is selected

	AnswerTracker levelPlan = new AnswerTracker();

	// marks that are shown until their time runs out
	final Hashtable timedMarks = new Hashtable ();
	
	
	// change count of the level plan at the last paint
	public int lastLevelSeen = -1;




	public TrackScreen () {
		
		setName("tracks");
		
		
		// push action states
		renderStats.addElement(repaintAction);
		renderStats.addElement(moveAction);
		renderStats.addElement(repaintBgAction);
		renderStats.addElement(addTrainAction);
				
		
		// The renderer needs its size before it is marked ready and advanced.
		world.width = getWidth();
		world.height = getHeight();
		world.markReady();
		updateTrackMode();
		
		
		targetFps = 20; 
		
		// seed our rand
	
		placementRandom.setSeed(TFile.nanoTimeMs());
		
		// Screens of at most 96000 pixels (400*240), e.g. 320x240, turn detail off.
		if (getWidth() * getHeight() <= 400*240)
			highDetail = false;
		
		
		
		// Reads the stored level, so the limits above are replaced by the level's values.
		start();
	}

	static MonitorLock trainLockOf(TrackScreen screen) {
		return screen.trainLock;
	}

	static Vector trainsOf(TrackScreen screen) {
		return screen.trains;
	}

	static TrackRenderer worldOf(TrackScreen screen) {
		return screen.world;
	}

	static void refreshFrom(TrackScreen screen) {
		screen.updateTrackMode();
	}

	/**
	 * advances the track renderer by one stage
	 */

	private void updateTrackMode () 
	{
		if (world.ready)
		{
			if (world.finished)
			{
				world.end();
			}
			else if (world.animating)
			{
				world.step();
			}
			else {
				world.start();
			}
		}
	}


	// add a new train on a random path starting at the given x
	private void addTrainAt (int x) {
		Path p = new Path (this);

		

		// Portrait paths take about 16 rows at height/16 with sideways steps of width/16;
		// landscape takes about 8 rows at height/8 with steps of width/32. On 480x800, rows are 50
		// px apart and steps are 30 px.
		if (getHeight() > getWidth())
		{
			
			int startY = getHeight()/8;
			int stepX = getWidth()/16;
			int stepY = getHeight()/16;
			
			for (int y=0; y < getHeight(); y += stepY) {

				p.addPoint(x, y+startY);
				// A coin flip picks the side; at an edge the step turns around, so x stays within
				// the screen.
				if (Math.abs(placementRandom.nextInt()) % 2 == 0)
				{
					if (x - stepX > 0) 
						x -= stepX;
					else
						x += stepX;
				}
				else {
					if (x + stepX < getWidth()) 
						x += stepX;
					else
						x -= stepX;
				}
			}
		}

		else 
		{
		
			
			
			int startY = getHeight()/8;
			int stepX = getWidth()/32;
			int stepY = getHeight()/8;
			
			for (int y=0; y < getHeight(); y += stepY) {

				p.addPoint(x, y+startY);
				if (Math.abs(placementRandom.nextInt()) % 2 == 0)
				{
					if (x - stepX > 0) 
						x -= stepX;
					else
						x += stepX;
				}
				else {
					if (x + stepX < getWidth()) 
						x += stepX;
					else
						x -= stepX;
				}
			}
		
		}
		
		// A failed spawn is logged and dropped so the caller continues.
		try {
			addTrainAction.start();
			spawnTrain ( p );

			addTrainAction.run();

			world.markReady();

		}
		catch (Exception e) {
			logDebug("TADD2 " + e);

			e.printStackTrace();
		}

		
	}










	/**
	 * add a train track
	 */
	@Override
	protected void dispatchWidgetEvent ( int fX, int fY, int fMaxX, int fMaxY) {
		// remove the line as well, we do not want it to remain there
		Path p = activeStrokes[pointerId];
		// The slot is cleared before spawning so the finished stroke is not drawn again. Only
		// strokes spanning more than 20 px in either direction become trains.
		if (p != null)
		{
			activeStrokes[pointerId] = null;
			strokeDrawn[pointerId] = 0;
			
			// only for a decent touch
			if (p != null && (p.bounds.width > 20 || p.bounds.height > 20))
			{
				try {
					addTrainAction.start();
					spawnTrain ( p );

					addTrainAction.run();

					world.markReady();


				}
				catch (Exception e) {
					logDebug("TADD " + e);

					e.printStackTrace();
				}
			}

		}
	}





	
	/**
	 * time is an absolute deadline in milliseconds, compared with System.currentTimeMillis() in
	 * paintContent. When goAscii is true, the level is celebrated and started again once on expiry.
	 */
	public void addMark (int x, int y, long time, boolean goAscii)
	{
		synchronized (timedMarks)
		{
			Swarm marks = Swarm.create(getWidth(), getHeight(), 1, new Point2 [] { new Point2( x, y ) } );

			MarkTimer token = new MarkTimer (null);
			token.time = time;
			token.countsAnswer = goAscii;
			timedMarks.put(marks, token);
		}



	}







	
	@Override
	protected void paintContent	(CanvasGraphics g) {

		
		try {

			// set the clip
			g.setClipBounds(new Rect(0,0,getWidth(), getHeight()));
			g.setClip(0,0 , getWidth(), getHeight());
			
	
			
			int i = 0;
			
			
			
			// When the renderer reports a fresh back buffer, nothing below is drawn in this paint.
			if (!world.backBufferFresh)
			{
				// The back buffer goes first, so the short strokes drawn below stay visible on it.
					try {
					g.drawImage(world.backBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
					}
					catch (Exception e) {
						throw new Exception ("PNT 2 "+ e);
					}
				// stroke calculation
				i = 0;
	
				while (i < activeStrokes.length)
				{
					Path p = activeStrokes[i];
					
					
					try {
					
					if (p != null)
					{
	
						// find the length
						Integer maxLength = (Integer) Metrics.instance.get ( 1000001 );
					
							
							
						p = activeStrokes[i];
						
						// draw it now
						if (p != null)
						{
						
	
							// long strokes go into the back buffer
							if (Math.max(p.bounds.width, p.bounds.height) > maxLength.intValue() )
							{
								Graphics bg = world.backBuffer.getGraphics();
								bg.setColor(0xFF0000);
						
								// draw only delta of new segments
								for (int ii = strokeDrawn[i]; ii < p.count - 1; ii++)
								{
									bg.drawLine(p.xPoints[ii], p.yPoints[ii], p.xPoints[ii + 1], p.yPoints[ii + 1]);
								}
								
								
								
								strokeDrawn[i] = p.count - 1;
				
							
								// An empty path gives count - 1 = -1; clamping keeps the next
								// delta loop starting at 0.
								if (strokeDrawn[i] < 0) strokeDrawn[i] = 0;
								
							}
							else {
								// otherwise draw the whole stroke
								g.setColor(0xFF0000);
								for (int ii = 0; ii < p.count - 1; ii++)
								{
									g.drawLine(p.xPoints[ii], p.yPoints[ii], p.xPoints[ii + 1], p.yPoints[ii + 1]);
								}
							}
						}
						
						
					}
					
					
					}
					catch (Exception e) {
						// Each stage wraps its failure with its own "PNT n" tag, so the log shows
						// which stage failed.
						throw new Exception ("PNT 1 "+ e);
					}
					
					i++;
					
				}
	
				{
					

					if (level > 0)
					{
						Vector pendingPage = levelPlan.getPendingPage();

						// The box width serves as the screen margin and as the minimum spacing
						// between tokens.
						int megaGap = boxImage.getWidth();
						int megaGapW = getWidth() - megaGap *2;
						int megaGapH = getHeight() - megaGap *2;

						// Tokens are placed once per new page of the plan. The centre is
						// occupied first, so no token lands there.
						if (levelPlan.consumeChanged())
						{
							Vector occupied = new Vector ();
							occupied.addElement(new Point2 ( getWidth()/2, getHeight()/2));

							for (i=0; i < pendingPage.size(); i++)
							{
									
								// continue until you can get an empty spot
								while (true)
								{
									int rx = Math.abs(placementRandom.nextInt() ) % megaGapW;
									int ry = Math.abs(placementRandom.nextInt() ) % megaGapH;
									NamedToken t = (NamedToken)pendingPage.elementAt(i);
	
									t.nX = rx + megaGap;
									t.nY = ry + megaGap;
										
									// Stays true only when no placed point is within megaGap on
									// both axes; otherwise a new random spot is tried.
									boolean used = true;
									for ( int j=0; j < occupied.size(); j++)
									{
										Point2 check = (Point2)occupied.elementAt(j);
										if (Math.abs(check.x - t.nX) < megaGap &&
												Math.abs(check.y - t.nY) < megaGap)
										{
											used = false;
										}
									}
									if (used == true)
									{
										t.enabled = false;
										occupied.addElement(new Point2 (t.nX, t.nY));
										break;
									}
								}
							}
						}

						// The word bar is redrawn only when the plan changed since the last paint;
						// lastLevelSeen is updated after the trains are drawn.
						if (lastLevelSeen != levelPlan.changeCount) // redraw the answers
						{
							world.drawWordBar( true );
						}
					}

				}
			
			
				// train draw pass
				PathCursor[] localTrains = null;
				
				
				try {
					// Only the copy is made under the lock, so a spawn is not blocked while trains
					// draw.
					try {
					trainLock.lock();
					localTrains = new PathCursor [trains.size()];
					trains.copyInto(localTrains);
					}
					 finally {
					trainLock.unlock();
					}
				}
				catch (Exception e) {
					throw new Exception ("PNT 3 "+ e);
				}
				
				// sort the trains for drawing
				try {
					Sorter.sort(localTrains, new TrainComparator(this));
				}
				catch (Exception e) {
					throw new Exception ("PNT 4 "+ e);
				}
			
					try {
				// draw all sparkles first
				for (i=0; i < localTrains.length; i++)
				{
					if (localTrains[i] != null && localTrains[i].loaded && trainStates[localTrains[i].bufferSize] != stateDone)
						localTrains[i].draw(g);
				}


				// now go for complete marks
				for (i=0; i < localTrains.length; i++)
				{
					if (localTrains[i] != null && localTrains[i].loaded && trainStates[localTrains[i].bufferSize] == stateDone)
						localTrains[i].draw(g);
				}
				
				
				
				
				}
				catch (Exception e) {
					e.printStackTrace();
					throw new Exception ("PNT 5 "+ e);
				}
				
				
					
				if (level > 0)
				{
				}
	
				if (level > 0)
				{
					lastLevelSeen = levelPlan.changeCount; // so we redraw on next numerics change
				}
				
				// Shares the lock with addMark. Expired keys are gathered and removed after the
				// enumeration, not while walking it.
				synchronized (timedMarks)
				{
					Vector toFlush = new Vector ();
					Enumeration enu = timedMarks.keys();
					while (enu.hasMoreElements())
					{
						Swarm check = (Swarm)enu.nextElement();
						check.paint(g);
						check.update();
						
						MarkTimer token = (MarkTimer) timedMarks.get(check);
						
						if (System.currentTimeMillis() > token.time)
						{
							// expired marks are removed
							toFlush.addElement(check);
							
							if (token.countsAnswer == true)
							{
								// the completed level is celebrated, then start() loads it again
								showTransition(new LoadingScreen(this, 0));

								// Cleared so this happens only once per mark.
								token.countsAnswer = false;
							}
							
							
						}
						
						
						
					}
					for (i=0; i < toFlush.size(); i++)
					{
						timedMarks.remove(toFlush.elementAt(i));
					}
				}
			}
				
			




		}
		catch (Throwable e) {
			throw rethrow(e);


		}
	}
	
	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	

	
	
	// adds a train running along the given path, unless the track limit is reached
	protected synchronized void spawnTrain (Path p) throws IOException {
		
		try {
			trainLock.lock();
		
		
	
		// no room was in fact available
		if (trains.size() >= maxTracks)
		{
			return;
		}
		
		
		
		}
		finally {
			trainLock.unlock();
		}

		
		// create a cursor image
		PathCursor c = new TrainCursor ( this, p );

		// follow the predetermined strategy to go through the image sequences
		int imageIndex = this.sizesC[nextSpawnIndex];
		
		layoutSprites ( c, resourceBase+"/", this.labelGrid[imageIndex], this.valueGrid[imageIndex], imageIndex );
		
		
		
		

		
		// Leftward paths switch every frame to its mirrored variant by name suffix and id offset.
		if (p.xPoints[0] > p.xPoints[p.count - 1])
		{
			for (int i=0; i < c.frames.length; i++)
			{
				// load a mirrored image of the registered image
				c.frames[i].name += "m";
				c.frames[i].id += 47000;
			}
		}

		c.bufferSize = imageIndex;
		c.lives = maxOccurs;



		{
			// calculate based on desired speed for this
			int desiredSpeed = c.bufferSize;
			
			// one step slower on small screens
			if (getWidth() * getHeight() <= 640*240)
			{
				c.stride = trainSpeeds[desiredSpeed] -1;
			}
			else {
				c.stride = trainSpeeds[desiredSpeed];  
			}

			
			
			// This replaces the value set above. On 1280x720 with trainSpeeds = 3: 1280/1000 * 5 + 0.5
			// = 6.9, giving a stride of 6. Tiny screens are clamped to 1 so the train still moves.
			c.stride = (int) ( ( Math.max(getWidth(), getHeight()) / 1000.0f ) * (trainSpeeds[desiredSpeed] + 2.0f) + 0.5f);
			if (c.stride == 0) c.stride = 1;
				
			
			c.step = 1;

		}

		
		
		{

			c.label = fileNames[imageIndex];
			c.speed = trainStates[imageIndex];

			p.state = trainStates[imageIndex];
			c.path.state = trainStates[imageIndex];

			nextSpawnIndex ++;
			
			
			// increase indexing
			if (nextSpawnIndex >= (paidTrialCount < 5  && paidTrialCount != 2 ? 3 : sizesC.length)) nextSpawnIndex = 0;
		}
			
			// The train and its track are added under separate locks; the two locks are never held
			// together.
			try {
				trainLock.lock();
				trains .addElement(c);
			}
			finally {
				trainLock.unlock();
			}

			try {
				world.trackLock.lock();
				world.tracks.addElement(c.path);
			}
			finally {
				world.trackLock.unlock();
			}

		
	}
	

	@Override
	protected boolean handlePointerPress (int x, int y) {
		boolean doNotPassThisEvent = true;
		

		// let the base class handle it first
		if (!super.handlePointerPress( x, y ) )
		{
			// otherwise check to see if we need to add anything else
			Path p = activeStrokes[pointerId];
			if (p != null && p.bounds.width >= 20 && p.bounds.height >= 20)
			{
				dispatchWidgetEvent ( x, y, x, y );
			}
			else {
				doNotPassThisEvent = false;
			}

		}
		
		return doNotPassThisEvent;
		
	}
	
	
	
	@Override
	public void layoutContent ( ) { 
		super.layoutContent();
	}
	
	
	
	// prepare ui components depending on logic
	@Override
	public void prepareResources () {
				
		
		Integer currentLevel = (Integer ) AppSettings.store.get("VAR_TRACKS_LEVEL" );

		

		// Level values beyond 6 fall through to "1,3,5", matching start(), which treats them as
		// level 7.
		pageLabel = (currentLevel == null || currentLevel.intValue() == 0 ? "+" : 
							currentLevel.intValue() == 1 ? "10" : 
								currentLevel.intValue() == 2 ? "50" : 
									currentLevel.intValue() == 3 ? "100" : 
										currentLevel.intValue() == 4 ? "ABC" : 
											currentLevel.intValue() == 5 ? "abc" : currentLevel.intValue() == 6 ? "2,4,6" : "1,3,5");
		
 		
	}
	
	
	
	
	
	@Override
	public void onResize ( int contentW, int contentH ) {
		super.onResize(contentW, contentH);
		
		
		try {
			world .setSize( contentW, contentH );
		}
		catch (Exception e) {
			logDebug ("SDC " + e);
		}
		 

		

		
		// Token x and y are swapped on the assumption that a resize is a rotation.
		if (level >0)
		{
			
			Vector pendingPage = levelPlan.getPendingPage();

			// swap the token positions for the new orientation
			for (int i=0; i < pendingPage.size(); i++)
			{
				NamedToken token = (NamedToken) pendingPage.elementAt(i);
				int swap = token.nX;
				token.nX = token.nY;

				token.nY = swap;
			}
			
		}
	}
	
	public void clearTrains () {
		
		PathCursor[] localTrains = null;
		
		
		try {
		trainLock.lock();
		localTrains = new PathCursor [trains.size()];
		trains.copyInto(localTrains);
		}
		 finally {
		trainLock.unlock();
		}
		
		
		// The removal works on a snapshot copy. Each train is removed under trainLock and its path
		// under trackLock, and the renderer is marked ready to redraw.
		for (int i=0; i < localTrains.length; i++)
		{
			PathCursor pc = localTrains[i];
			try {
				trainLock.lock();
				trains .removeElement(pc);
			}
			finally {
				trainLock.unlock();
			}

			try {
				world.trackLock.lock();
				world.tracks .removeElement(pc.path);
				world.markReady();
			}
			finally {
				world.trackLock.unlock();
			}

			
			
		}
		
		
	}
	
	public void spawnStartTrains ()
	{
		// Only free mode with no trains gets the two starting trains, e.g. at x = 160 and 320 on a
		// 480 wide screen.
		if (trains.size() == 0)
		{
			if (level == 0)
			{
				addTrainAt(getWidth() / 3);
				addTrainAt(getWidth() * 2 / 3);
			}
		}

	}

	@Override
	public void releaseResources () {
		super.releaseResources();
		
		// Clears alive so the update thread stops.
		onPauseHook();
	
		// Box is flushed together with the cluster image because both are loaded in the same step
		// of onMessage.
		if (clusterImage != null)
		{
			flushImage ( clusterImage );
			clusterImage = null;			

			flushImage ( boxImage );
			boxImage = null;			

		}

		// release the back buffer images
		if (world.backBuffer != null)
		{
			try {
				// Marked fresh first so paintContent skips drawing while the buffer is gone.
				world.backBufferFresh = true;
				flushImage ( world.backBuffer );
				world.backBuffer = null;
			}
			catch (Exception  e) { }
		}

		if (world.bufferImage != null)
		{
			try {
				
				flushImage ( world.bufferImage );
				world.bufferImage = null;
			}
			catch (Exception  e) { }
		}

		PathCursor[] localTrains = null;

		try {
			trainLock.lock();
			localTrains = new PathCursor [trains.size()];
			trains.copyInto(localTrains);
		}
		finally {
			trainLock.unlock();
		}

		for (int j=0; j < localTrains.length; j++)
		{

			for (int xx=0; xx < localTrains[j].imageKeys.length; xx++)
			{
				// Zeroed keys make the train load its images again on next use; flush failures are
				// printed only in debug builds.
				localTrains[j].imageKeys[xx] = 0; // also begin next sequence
				if (localTrains[j].images[xx] != null)
				{
					try {
						flushImage ( localTrains[j].images[xx]  );
						localTrains[j].images[xx] = null;
					}
					catch (Exception ie) {
						if (App.debug)
						{
							System.out.println("COULD NOT REMOVE IMAGE " + ie);
						}
					}
				}
			}
		}

		try {
			SoundService.suspend();
		} 
		catch (Exception e) { e.printStackTrace(); }

	}

	@Override
	public void onStart () {
		super.onStart();
		
		
		
		 
		musicPlayer.reset();

		onResize(getWidth(), getHeight());
		
		// Advances to the next cluster image and loads it.
		this.onMessage ("more");
		
		world.markReady();
		// Runs the renderer through its stages until it is no longer ready, before any frame is
		// shown.
		while (world.ready) // buffer all paths
		{
			updateTrackMode();
		}
		
		


	    
		
		imageCache.start();


		
		nextEnabled =  true;
		moreEnabled = false;
		clearEnabled = false;
		zoomEnabled = false;
		
		// Stars show when paidTrialCount is above 5 or exactly 2; at 2 paging is also turned off.
		if (paidTrialCount > 5 || paidTrialCount == 2)
			starsEnabled = true;
		
		if (paidTrialCount == 2) {
			nextEnabled =  false;
			previousEnabled = false;
		}
		
		// Starts the update thread last, after all state above is set.
		onHide();
	}

	

	/**
	 * let the user draw rects
	 */
	@Override
	protected void recordDrag (int x, int y, int w, int h)
	{
		// Points are only recorded for strokes begun in pointerPressed.
		if (activeStrokes[pointerId] != null)
		{
			activeStrokes[pointerId].addPoint(x, y);
		}
	}
	
	
	@Override
	public void onMessage (String content) {
		
		if ("more".equals ( content ))
		{
			if (clusterImages != null) // if there is a list of images
			{
				// The index is stored per screen name, so the next image persists across starts.
				String key = getName()+ ".clusterCurrent";
				Integer at = (Integer) AppSettings.store.get(key);
				if (at != null)
				{
					clusterIndex = at.intValue(); 
				}
				clusterIndex ++;
				if (clusterIndex >= clusterImages.length) clusterIndex = 0;

				
				AppSettings.store.put(key, new Integer (clusterIndex));
				
				// always force the cluster to be regenerated when the current things change
				if (clusterImage != null)
				{
					
					flushImage(clusterImage);
					flushImage(boxImage);
					flushImage(paperImage);
				}
				
				try {
					clusterImage = Image.createImage(clusterImages[clusterIndex]);
					
					DeviceMetrics m = TFile.getMetrics();
					
					// Large, dense screens scale the cluster by 5/3, e.g. 300x180 to 500x300.
					if (m.inches > 6 && m.densityDpi > 240)
					{
						TFile.scale(clusterImage, clusterImage.getWidth() * 5 / 3, clusterImage.getHeight() * 5 / 3);
					}
					
					
					String pad2 = "0000";
					pad2 = pad2.substring(pad2.length() - 3, pad2.length());
					
					// Padded to three digits, e.g. 7 becomes "007"; sizes above 999 keep their
					// last three digits.
					String size = "000" + brushSize;
					
					size =size.substring(size.length() - 3, size.length());
					boxImage = loadImage ( "#" + pad2 + "%" + size + resourceBase+"/box.png");
					
					paperImage = loadImage ( "#" + pad2 + "%" + size + resourceBase+"/paper.png");
				}
				catch (Exception e) {
					
				}
				
				
				world.markReady();
			}
		}
		else if ("stars".equals ( content ) )
		{
			Integer currentLevel = (Integer ) AppSettings.store.get("VAR_TRACKS_LEVEL" );
			Integer nextLevel = null;
			if (currentLevel == null)
			{
				nextLevel = new Integer (1);
			}
			else {
				
				nextLevel = new Integer (currentLevel.intValue()+1);
			}
			
			// Levels cycle 0, 1, ..., 7 and back to 0; an unset level moves to 1.
			if (nextLevel == null || nextLevel.intValue() == 8) {
				level = 0;
				nextLevel = new Integer (0);
			}
			else if (nextLevel.intValue() == 1) {
				level = 1;
				nextLevel = new Integer (1);
			}
			else if (nextLevel.intValue() == 2) {
				level = 2;
				nextLevel = new Integer (2);
			}
			else if (nextLevel.intValue() == 3) {
				level = 3;
				nextLevel = new Integer (3);
			}
			else if (nextLevel.intValue() == 4) {
				level = 4;
				nextLevel = new Integer (4);
			}
			else if (nextLevel.intValue() == 5) {
				level = 5;
				nextLevel = new Integer (5);
			}
			else if (nextLevel.intValue() == 6) {
				level = 6;
				nextLevel = new Integer (6);
			}
			else {
				level = 7;
				nextLevel = new Integer (7);
			}
			
			AppSettings.store.put( "VAR_TRACKS_LEVEL", nextLevel ); 

			// reload
			prepareResources();
			
			// reloads the level we are getting
			start();
		}
	}
	
	
	
	/**
	 * turn off thread
	 */
	@Override
	public void onPauseHook ( )  {
		alive = false;
		
	}
	
	@Override
	public void onHide ( )  {
		
		alive = true;

		// Each call starts a new worker thread, which runs while alive stays true.
		worker = new UpdateThread (this);
		worker.setPriority(Thread.MAX_PRIORITY);
		worker.start();
	}
	

	@Override
	protected void pointerPressed (int ex, int ey)	{
		int trainCount = 0;

	
		try {
			trainLock.lock();
			trainCount = trains.size();
		}
		finally {
			trainLock.unlock();
		}


		// Strokes start only while the renderer has no stage pending and the track limit is not
		// reached; otherwise the slot is cleared so drags are ignored.
		if (world.ready == false && trainCount < maxTracks) {
			activeStrokes[pointerId] =   new Path (this);

		} else {
			activeStrokes[pointerId] = null;
		}

	}

	@Override
	public void start () {
		DeviceMetrics m = TFile.getMetrics();

		// 3 blocks below 5 inches, 5 from 5 inches, 7 from 9 inches.
		int numberOfBlocks = m.inches >= 5 ? 5 : 3;
		if (m.inches >= 9) numberOfBlocks = 7;

		Integer currentLevel = (Integer ) AppSettings.store.get("VAR_TRACKS_LEVEL" );
		if (currentLevel == null || currentLevel.intValue() == 0)
		{
			level = 0;
			maxTracks = 10;
			maxOccurs = 2;
			
		}
		else if (currentLevel.intValue() == 1)
		{
			
			level = 1;
			
			levelPlan.load(10, 1, numberOfBlocks, true, null);
			maxTracks = 1;
			maxOccurs = 1; 
			
			clearTrains();
		}
		else if (currentLevel.intValue() == 2)
		{
			
			level = 2;
			
			levelPlan.load(50, 1, numberOfBlocks, true, null);
			maxTracks = 1;
			maxOccurs = 1; 
			
			clearTrains();
		}
		else if (currentLevel.intValue() == 3)
		{
			
			level = 3;
			
			levelPlan.load(100, 1, numberOfBlocks, true, null);
			maxTracks = 1;
			maxOccurs = 1; 
			
			clearTrains();
		}
		else if (currentLevel.intValue() == 4)
		{
			
			level = 4;
			
			levelPlan.load(1000, 1, numberOfBlocks, true, null);
			maxTracks = 1;
			maxOccurs = 1; 
			
			clearTrains();
		}
		else if (currentLevel.intValue() == 5)
		{
			
			level = 5;
			
			levelPlan.load(2000, 1, numberOfBlocks, true, null);
			maxTracks = 1;
			maxOccurs = 1; 
			
			clearTrains();
		}
		else if (currentLevel.intValue() == 6)
		{
			
			level = 6;
			
			levelPlan.loadFromArray(3000, 1, numberOfBlocks, true, new String [] { "2", "4", "6", "8", "10", 
					"12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32", "34", "36", "38", "40" } );
			maxTracks = 1;
			maxOccurs = 1; 
			
			clearTrains();
		}
		else  {
			
			level = 7;
			
			levelPlan.loadFromArray(3000, 1, numberOfBlocks, true, new String [] { "1", "3", "5", "7", "9", 
					"11", "13", "15", "17", "19", "21", "23", "25", "27", "29", "31", "33", "35", "37", "39" } );
			maxTracks = 1;
			maxOccurs = 1; 
			
			clearTrains();
		}

		// Runs last so the page label matches the level just set.
		prepareResources ( );
	}

}
