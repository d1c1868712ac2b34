package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.util.Hashtable;

class EventProcessingThread extends Thread {

    private final AppContext host;
    private long lastTickTime = 0L;
    private long lastProcessTime = 0L;

    EventProcessingThread(AppContext host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Each pass updates the hintBar, repaints, drains touch events under touchLock and queues
        // repaintTask, all under TFile's lock and without sleeping.
        while (host.running) {
            try {
                TFile.lock();
                host.repaintTask.start();
                try {
                    host.hintBar.update();
                    host.repaint();
                    host.touchLock.lock();
                    // At most 10 events are handled per pass; the rest wait for later passes.
                    DrawCommand[] events = host.orderTouches(host.drainTouches(), 10);
                    // Built fresh each pass, so each pointer gets one move per batch. Its later
                    // moves in the same batch are dropped.
                    Hashtable moved = new Hashtable();
                    for (int i = 0; i < events.length; i++) {
                        // Kind 0 is down, 1 is move and 2 is up. Other types are ignored.
                        if (events[i].kind == 0) {
                            host.onTouchDown(events[i].id, events[i].pos[0], events[i].pos[1]);
                        } else if (events[i].kind == 1) {
                            // only the first move of each pointer is handled per pass
                            Integer n = new Integer(events[i].id);
                            if (moved.get(n) == null) {
                                moved.put(n, new Integer(1));
                                host.onTouchMove(events[i].id, events[i].pos[0], events[i].pos[1]);
                            }
                        } else if (events[i].kind == 2) {
                            host.onTouchUp(events[i].id, events[i].pos[0], events[i].pos[1]);
                        }
                    }
                } catch (Exception e2) {
                    host.logDebug(new StringBuffer().append("NST ").append(e2).toString());
                    e2.printStackTrace();
                } finally {
                    host.touchLock.unlock();
                }
                // Queued even when event handling threw, since that exception is caught above.
                App.display.callSerially(host.repaintTask);
            } finally {
                TFile.unlock();
            }
        }
    }
}
