package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Queue of untranslated UI events.
 */
public class EventQueue {
	public Image image = null;
	public boolean pressed = false;
	public final Vector events = new Vector();

	/**
	 * Adds an event to the queue. Same parameters as UiEvent.
	 */
	public void addEvent(
		int eventType, int id, int x, int y, long time) {
		UiEvent ev = new UiEvent();
		// Events added here always have source 0.
		ev.source = 0;
		ev.type = eventType;
		ev.id = id;
		ev.x = x;
		ev.y = y;
		ev.time = time;
		synchronized (events) {
        	events.addElement(ev);
		}
	}

	/**
	 * Removes and returns all queued events.
	 */
	public UiEvent[] takeEvents() {
		UiEvent[] events1 = null;
		// Copying and clearing under one lock means an event added concurrently is returned
		// exactly once. An empty queue yields an empty array, not null.
		synchronized (events) {
	        events1 = new UiEvent[events.size()];
	        events.copyInto(events1);
			events.removeAllElements();
		}
        return events1;
	}
}
