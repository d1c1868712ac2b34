/*
 * Receives a task's outcome: finished, failed with its exception, or cancelled.
 */
package com.welvitro.mobile.train;

public interface TaskListener {

    public void onFinished(Task task);

    public void onFailed(Task task, Exception ex);

    public void onCancelled(Task task);
}
