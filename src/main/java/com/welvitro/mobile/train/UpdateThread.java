/*
 * Game loop for a TrackScreen. Each pass updates the hint bar and music, spawns trains and
 * repaints the background. At most once per targetFps interval it advances the trains, removes
 * finished ones along with their paths, and queues a repaint on the display thread. Exceptions are
 * logged and the loop keeps running.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

/**
 * Runs while screen.alive is set. Each pass holds the TFile lock and stops the music player on exit.
 */
class UpdateThread extends Thread {
	
	private final TrackScreen screen;

	private long lastUpdate, lastTick;

	UpdateThread(TrackScreen screen) {
		this.screen = screen;
		lastTick = 0;
		lastUpdate = 0;
	}

	@Override
	public void run() {

		while ( screen.alive ) {

			try {

				TFile.lock();

				screen.hintBar.update();

				screen.musicPlayer.tick();

				screen.spawnStartTrains();

 				screen.repaintBgAction.start();
 				TrackScreen.refreshFrom(screen);
 				screen.repaintBgAction.run();

 				// targetFps is compared against the time elapsed since the last frame, so it acts
 				// as the minimum gap between frames.
 				if ( TFile.nanoTimeMs() - lastUpdate >= 
 					screen.targetFps ) {
 					
 					screen.repaintAction.start();

 					lastUpdate = TFile.nanoTimeMs();

 					screen.moveAction.start();
 					// The train list is copied under its lock, so the loop below works on a fixed
 					// snapshot while removals go to the shared Vector.
 					PathCursor[] traincar = null;
 					try {
 						TrackScreen.trainLockOf(screen).lock();
 						traincar = new PathCursor[TrackScreen.trainsOf(screen).size()];
 						TrackScreen.trainsOf(screen).copyInto(traincar);

 					} finally {
 						TrackScreen.trainLockOf(screen).unlock();
 					}

					for ( int i=0 ; i<traincar.length ; i++ ) {
					
						PathCursor train = traincar[i];
						
						// For each loaded train, a loader holding the image keys of all trains in
						// the snapshot is built and passed to advance.
						if ( train.loaded ) {
							// collect the image keys of every train
							ImageLoader img = new ImageLoader(traincar.length*2);
							
							for ( int j=0 ; j<traincar.length ; j++ ) {
								
								for ( int k=0 ; k<traincar[j].imageKeys.length ; k++ ) {
									
									img.add(traincar[j].imageKeys[k]);
								}
							}
							
							train.advance(img);
						}
						
						// An exhausted train is removed from the train list and its path from the
						// world's tracks. Each removal is under its own lock, taken one at a time,
						// and markReady follows the track change.
						if ( train.isExhausted() ) {
							
							try {
								TrackScreen.trainLockOf(screen).lock();
								
								TrackScreen.trainsOf(screen).removeElement(train);
								
							} finally {
								TrackScreen.trainLockOf(screen).unlock();
							}
							
							try {
								TrackScreen.worldOf(screen).trackLock.lock();
							
								TrackScreen.worldOf(screen).tracks.removeElement(train.path);
								TrackScreen.worldOf(screen).markReady();
								
							} finally {
								TrackScreen.worldOf(screen).trackLock.unlock();
							}
						}
					}
					
					screen.moveAction.run();
					screen.repaint();

					// repaintAction runs later on the display's event thread, after this pass has
					// released the TFile lock.
					App.display.callSerially(screen.repaintAction);
		   		}

			} catch ( Exception e ) {
				screen.logDebug("NST "+e);
				e.printStackTrace();
			} finally {
				TFile.unlock();
			}
		}

		screen.musicPlayer.stop();
	}
}
