/*
 * takeEvents returns the queued events in the order they were added, with x, y and time as given
 * and source 0. It then empties the queue, so a second call returns an empty array.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EventQueueTest {

	@Test
	public void handsOutEventsInOrderOnce() {
		EventQueue q = new EventQueue();
		q.addEvent(0, 1, 10, 20, 100L);
		q.addEvent(1, 1, 11, 21, 110L);
		q.addEvent(2, 1, 12, 22, 120L);
		UiEvent[] events = q.takeEvents();
		assertEquals(3, events.length);
		for (int i = 0; i < 3; i++) {
			assertEquals(i, events[i].type);
			assertEquals(10 + i, events[i].x);
			assertEquals(20 + i, events[i].y);
			// Times 100, 110 and 120 match 100 + 10 × i.
			assertEquals(100L + 10 * i, events[i].time);
			assertEquals(0, events[i].source);
		}
		assertEquals(0, q.takeEvents().length);
	}
}
