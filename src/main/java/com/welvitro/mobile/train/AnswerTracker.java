/*
 * Holds a list of answer tokens and hands them out a page at a time. load builds the list from a
 * count, a generated sequence or given strings, refillPage copies the next pageSize unused tokens
 * into the pending page, and answer moves a matching pending token into the used list. Every
 * change runs under a lock on allItems, so readers get snapshots through getUsedItems and
 * getPendingPage, and consumeChanged reports refills.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class AnswerTracker {
	public int changeCount;
	/**
	 * itemLimit, itemStep, pageSize and ordered keep the last load arguments, so reset can replay
	 * the same load.
	 */
	public int itemLimit;
	private SequenceGenerator randomSource;
	public int itemStep;
	public int pageSize;
	public boolean ordered;

	private final Vector allItems;

	private Vector usedItems = new Vector();

	private Vector pendingPage = new Vector();

	private long interval = 2000;

	private long lastTime = 0;

	private boolean changed = false;

	private Vector givenItems;

    public AnswerTracker()
	{
    	itemLimit = 0;
    	changeCount = 0;
    	itemStep = 1;
    	pageSize = 3;
    	ordered = true;
    	randomSource = new SequenceGenerator();
        allItems = new Vector();
        givenItems = null;
    }

    // Moves the next page of unused items into the pending page once it is empty.
    private void refillPage() {
    	Vector p = pendingPage;
    	synchronized (allItems) {
			if (p.size() > 0)
				return;
			int count = 0;
			// Refill only runs on an empty page, so every token pulled so far has been used and
			// usedItems.size() is the index of the next unpulled token; e.g. 7 tokens with page
			// size 3, after 3 answers it pulls indices 3 to 5.
			int idx = usedItems.size();
			while (idx < allItems.size() && count < pageSize) {
				p.addElement(allItems.elementAt(idx++));
				count++;
			}

			// Set whenever the page was empty, even when no tokens remained to pull.
			changed = true;
			changeCount++;
		}
    }

    private Vector copyVector(Vector v) {
		Vector res = new Vector();
		synchronized (allItems) {
			for (int i = 0; i < v.size(); i++)
				res.addElement(v.elementAt(i));

			return res;
		}
	}

	public void reset() {
		load(itemLimit, itemStep, pageSize, ordered, givenItems);
	}

	public boolean allUsed() {
		return (usedItems.size() == allItems.size());
	}

    /**
     * Reads and clears the flag in one locked step, so a given refill is reported to one caller
     * only.
     */
    public boolean consumeChanged() {
    	synchronized (allItems) {
			boolean b = changed;
			if (changed)
				changed = false;
			return b;
		}
	}

    public Vector getUsedItems() {
    	return copyVector(usedItems);
    }

    public Vector getPendingPage() {
		return copyVector(pendingPage);
	}

	// itemLimit below 200 counts up from 1; 1000 and 2000 take a generated sequence; 3000 uses the given items
	public void load(int itemLimit, int itemStep, int pageSize, boolean ordered, Vector items) {
		this.itemLimit = itemLimit;
		this.itemStep = itemStep;
		this.pageSize = pageSize;
		this.ordered = ordered;
		// Because the page is cleared below, the refillPage call at the end always runs, so after
		// load changed is true and changeCount has risen by two.
		changed = false;
		changeCount++;

		synchronized (allItems) {
			allItems.removeAllElements();
			usedItems.removeAllElements();
			pendingPage.removeAllElements();

			if (itemLimit == 0) {
			} else if (itemLimit < 200) {
				// For example itemLimit 10 with itemStep 3 gives tokens 1, 4, 7 and 10.
				for (int i = 1; i <= itemLimit; i += itemStep)
					allItems.addElement(new NamedToken(String.valueOf(i)));
			} else if (itemLimit == 1000) {
				randomSource.reset(true);
				while (randomSource.hasNext())
					allItems.addElement(new NamedToken(randomSource.next()));
			} else if (itemLimit == 2000) {
				randomSource.reset(false);
				while (randomSource.hasNext())
					allItems.addElement(new NamedToken(randomSource.next()));
			} else if (itemLimit == 3000) {
				// Only this branch records items, which reset later passes back in; items must be
				// non-null here, and loadFromArray always passes a non-null Vector.
				givenItems = items;
				for(int i = 0; i < items.size(); i++)
					allItems.addElement(new NamedToken((String)items.elementAt(i)));
			}
		}
		refillPage();
	}

	public void loadFromArray(int itemLimit, int itemStep, int pageSize,
			boolean ordered, String[] data) {
		
		Vector v = new Vector();
		if (data != null)
			for(int i = 0; i < data.length; i++)
				v.addElement(data[i]);
		load(itemLimit, itemStep, pageSize, ordered, v);
	}

	public boolean answer(String s) {
		boolean answerOk = false;
		synchronized (allItems) {
			if (pendingPage.size() > 0) {
				if (ordered) {
					NamedToken item = (NamedToken) pendingPage.elementAt(0);
					// Ordered mode accepts only the first pending item; enabled (not yet placed)
					// items are never accepted.
					answerOk = s.equals(item.key) && !item.enabled;
					if (answerOk) {
						pendingPage.removeElementAt(0);
						usedItems.addElement(item);
					}
				} else {
					// Any pending token can match, found through contains and indexOf on a fresh
					// NamedToken, so the match depends on NamedToken's equals.
					if (pendingPage.contains(new NamedToken(s))) {
						NamedToken item = (NamedToken) pendingPage.elementAt(
							pendingPage.indexOf(new NamedToken(s)));
						answerOk = !item.enabled;
						if (answerOk) {
							pendingPage.removeElement(item);
							usedItems.addElement(item);
						}
					}
				}

				if (answerOk) {
					// An accepted answer clears changed; if it emptied the page, the refillPage
					// call below sets it again.
					changed = false;
					changeCount++;
				}
			}
			refillPage();
			return answerOk;
		}
	}
}
