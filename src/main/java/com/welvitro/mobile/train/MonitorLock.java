package com.welvitro.mobile.train;

/**
 * An explicit mutex: lock and unlock may be called from different methods. The thread that holds
 * it may lock it again; it is free once every lock has been unlocked.
 */
public class MonitorLock {
	private Thread owner = null;
	private int count = 0;

	public synchronized void lock() {
		Thread current = Thread.currentThread();
		while (owner != null && owner != current) {
			try {
				wait();
			} catch (InterruptedException e) {
				// try again
			}
		}
		owner = current;
		count++;
	}

	public synchronized void unlock() {
		if (count > 0 && --count == 0) {
			owner = null;
			notifyAll();
		}
	}
}
