/*
 * A background loop that runs while host.alive, holding the TFile lock on each pass. A pass
 * processes queued input events and pending slots, steps the host world and repaints at 25 ms
 * intervals, then checks touch timers on every body. Timer checks and world steps both lock
 * host.inputEvents, so timer events are queued before or after a step, never during one. Repaints
 * are skipped on passes where a countdown slot is pending. Exceptions are logged and the loop
 * continues, and the lock is released in finally.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class GameLoopThread
    extends Thread
{

    /**
     * Intervals are in milliseconds, measured with TFile.nanoTimeMs. The last times start at 0, so
     * the first pass both steps and repaints.
     */
    private long refreshIntervalMs, flushIntervalMs, lastRefreshMs, lastFlushMs;

    private final BrickGameCanvas host;
    
    GameLoopThread(BrickGameCanvas g)
    {
        host = g;
        
        refreshIntervalMs = 25L;
        flushIntervalMs = 25L;
        lastRefreshMs = 0L;
        lastFlushMs = 0L;
    }

    // checkTimers
    public void checkTimers()
    {
        Body b;
        InputEvent e;
        TouchState state;
        
        // Only bodies whose layer carries a TouchState payload are checked. update runs first, so
        // the strength and active checks see current values.
        for (int i = 0; i < host.bodies.size(); i++)
        {
            b = (Body) host.bodies.elementAt(i);
            ComponentLayer bind = b.getLayer();
            if (bind != null)
            {
                state = (TouchState) bind.getPayload();
                if (state != null)
                    state.update();
                
                // A spent touch, with strength 0 or below, queues a kind 1 event for the body on
                // every pass while it stays spent.
                if (state != null && state.strength <= 0)
                {
                    e = new InputEvent(host);
                    e.kind = 1;
                    e.node = b;
                    synchronized (host.inputEvents)
                    {
                        host.inputEvents.addElement(e);
                    }
                }
                
                // A touch still active maxHits*1000 ms after holdStart pulls the body with 1200
                // and is deactivated, so this fires once per hold. For example, maxHits 3 with
                // holdStart 10000 fires once the clock passes 13000. Both checks can queue an
                // event for the same body in one pass.
                if (state != null && state.active && state.holdStart + (state.maxHits * 1000) < TFile.nanoTimeMs())
                {
                    host.pullBodies(b, 1200.0F);
                    state.active = false;
                    
                    e = new InputEvent(host);
                    e.kind = 1;
                    e.node = b;
                    synchronized (host.inputEvents)
                    {
                        host.inputEvents.addElement(e);
                    }
                }
            } 
        }
    }
    
    // flushQueue
    public boolean flushQueue()
    {
        boolean ok = true;
        Object[] localQueue;
        Integer count;
        // The queue is copied and cleared under the lock, then processed outside it. Events queued
        // during processing therefore wait for the next pass.
        synchronized (host.inputEvents)
        {
            localQueue = new Object[host.inputEvents.size()];
            host.inputEvents.copyInto(localQueue);
            host.inputEvents.removeAllElements();
        }

        for (int i = 0; i < localQueue.length; i++)
        {
            ((InputEvent)localQueue[i]).process();
        }

        // Slots of kinds other than 0 are not acted on or requeued here.
        if (host.eventQueue.size() > 0)
        {
            PendingSlot[] slots = host.drainEvents();

            for (int i = 0; i < slots.length; i++)
            {
                // kind 0 counts down; the track is rebuilt when the count is 5
                if (slots[i].kind == 0)
                {
                    count = (Integer) slots[i].value;

                    if (count.intValue() == 5)
                    {
                        host.rebuildTrack(slots[i].owner.x, slots[i].owner.y);
                        host.buildBackground();
                    }

                    if (count.intValue() > 0)
                    {
                        host.enqueueEvent(new PendingSlot(
                                0,
                                new Integer(count.intValue() - 1), slots[i].owner));
                    }

                    // Any kind 0 slot makes the pass return false. A slot starting at 5 rebuilds
                    // once, then requeues 4, 3, 2, 1 and 0, so repainting pauses for six passes.
                    ok = false;
                }
            }
        }
        
        return ok;
    }
    
    // run
    @Override
    public void run()
    {
        boolean ok;
        while (host.alive)
        {
            try
            {
                TFile.lock();

                ok = flushQueue();

                // lastFlushMs is taken before stepping, so the interval counts from start to
                // start. The step is given 0.025, matching the 25 ms interval.
                if (TFile.nanoTimeMs() - lastFlushMs >= flushIntervalMs)
                {
                    lastFlushMs = TFile.nanoTimeMs();

                    // The world step runs while holding inputEvents, so no timer event is queued
                    // mid-step. The task is handed to the UI thread afterwards.
                    host.worldStepTask.start();
                    synchronized (host.inputEvents)
                    {
                        host.world.step(0.025F, 5, 8);

                        host.world.finishStep();
                    }
                    App.display.callSerially(host.worldStepTask);
                }
                
                if (TFile.nanoTimeMs() - lastRefreshMs >= refreshIntervalMs)
                {
                    lastRefreshMs = TFile.nanoTimeMs();

                    host.hintBar.update();
                    
                    // hintBar updates on every refresh tick, but the repaint and its serial task
                    // run only when flushQueue returned true.
                    if (ok)
                    {
                        host.repaintTask.start();
                        host.repaint();
                        App.display.callSerially(host.repaintTask);
                    }
                }

                // check current pressed items, cancel, or pull them
                // back due to excessive button time.
                checkTimers();
            }
            catch (Exception e)
            {
                host.logDebug("NST " + e);
                e.printStackTrace();
            }
            finally
            {
               TFile.unlock();
            }
        }        
    }
}
