/*
 * Watchdog thread: it waits checkSeconds (30 by default) and, if idleFlag is set by then,
 * joinSeconds (60) more, then joins the watched thread until it ends. Clearing running ends either
 * wait within about one second.
 */
package com.welvitro.mobile.train;

public class WatchdogThread extends Thread {

    private final Task task;
    public boolean running;
    public boolean idleFlag;
    public long checkSeconds;
    public long joinSeconds;
    private Thread watchedThread;


    public WatchdogThread(Task task, Thread thread) {
		
		this.task = task;
		running = false;
		idleFlag = false;
		checkSeconds = 30L;
		joinSeconds = 60L;
		watchedThread = null;
		running = true;
		watchedThread = thread;
    }

    // sleeps one second at a time; false when stopped early
    public boolean waitSeconds(long secsToWait)
      throws InterruptedException {

		// Sleeping in one-second steps lets a cleared running flag end the wait early.
		for(int secondsWaited = 0; secondsWaited < secsToWait; secondsWaited++) {
	    	Thread.sleep(1000L);
	    	if (running == false) {
	    		return false;
	    	}
		}

		return true;
		}

    @Override
    public void run() {
		try {
			// Each condition returns early: a stop during either wait, an idleFlag still clear
			// after the first wait, or no watched thread.
			if (!waitSeconds(checkSeconds) || idleFlag == false || running == false || !waitSeconds(joinSeconds) || watchedThread == null) {
				return;
			}
			if (watchedThread.isAlive() && watchedThread != null) {
				// The join has no timeout, so the watchdog blocks until the watched thread
				// finishes.
				watchedThread.join();
			}
		} catch(Exception exception) {
	    	return;
		}
	}
}
