/*
 * Tests AnswerTracker's paging. The tests load a key sequence and take it one page at a time. A
 * page's tokens can be answered only after the page is placed, and, in ordered mode, only in
 * sequence. consumeChanged reports each new page once, and reset goes back to the first page.
 * levelSequences checks the keys that different level codes produce.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class AnswerTrackerTest {

	/** Places the pending page as the tracks page does, so its tokens can be answered. */
	private static void place(AnswerTracker plan) {
		// Disabling every pending token is how placement is simulated here. Before it, answer("1")
		// returns false.
		Vector page = plan.getPendingPage();
		for (int i = 0; i < page.size(); i++)
			((NamedToken) page.elementAt(i)).enabled = false;
	}

	private static String keys(Vector tokens) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < tokens.size(); i++)
			b.append(i == 0 ? "" : ",").append(((NamedToken) tokens.elementAt(i)).key);
		return b.toString();
	}

	@Test
	public void pagesComeInOrderAndOnlyThePlacedFirstTokenIsAnswered() {
		AnswerTracker plan = new AnswerTracker();
		// With 7, 1 and 3, the keys come as the pages "1,2,3", "4,5,6" and "7", as the later
		// assertions trace.
		plan.load(7, 1, 3, true, null);
		assertEquals("1,2,3", keys(plan.getPendingPage()));
		// consumeChanged is true once after load and then false until the page changes.
		assertTrue(plan.consumeChanged());
		assertFalse(plan.consumeChanged());

		assertFalse("not placed yet", plan.answer("1"));
		place(plan);
		// With ordering on, "2" is refused while "1" is still unanswered.
		assertFalse("ordered: 2 before 1", plan.answer("2"));
		assertTrue(plan.answer("1"));
		assertTrue(plan.answer("2"));
		// Answering inside a page leaves it unchanged; only answering its last token, "3", moves
		// to the next page.
		assertFalse(plan.consumeChanged());
		assertTrue(plan.answer("3"));
		assertTrue("a new page", plan.consumeChanged());
		assertEquals("4,5,6", keys(plan.getPendingPage()));
		assertEquals("1,2,3", keys(plan.getUsedItems()));

		place(plan);
		plan.answer("4");
		plan.answer("5");
		plan.answer("6");
		assertEquals("7", keys(plan.getPendingPage()));
		place(plan);
		// allUsed turns true only after the very last key, "7", is answered.
		assertFalse(plan.allUsed());
		assertTrue(plan.answer("7"));
		assertTrue(plan.allUsed());

		plan.reset();
		assertEquals("1,2,3", keys(plan.getPendingPage()));
	}

	@Test
	public void levelSequences() {
		AnswerTracker plan = new AnswerTracker();
		plan.load(1000, 1, 5, true, null);
		assertEquals("A,B,C,D,E", keys(plan.getPendingPage()));
		plan.load(2000, 1, 3, true, null);
		assertEquals("a,b,c", keys(plan.getPendingPage()));
		// loadFromArray takes its keys from the given array, two per page here.
		plan.loadFromArray(3000, 1, 2, true, new String[] {"2", "4", "6"});
		assertEquals("2,4", keys(plan.getPendingPage()));
		// With 10, 3 and 9 the keys step by 3 from 1 up to 10, so four keys fit on one page of
		// nine.
		plan.load(10, 3, 9, true, null);
		assertEquals("1,4,7,10", keys(plan.getPendingPage()));
	}
}
