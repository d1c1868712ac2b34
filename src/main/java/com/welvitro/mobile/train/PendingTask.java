package com.welvitro.mobile.train;

/**
 * Work handed to the root canvas (App.instance.pendingTasks); App runs each once on the display
 * thread before it paints the page.
 */
public abstract class PendingTask implements Runnable {
}
