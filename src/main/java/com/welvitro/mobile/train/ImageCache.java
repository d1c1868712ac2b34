package com.welvitro.mobile.train;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Images by int key, bounded by their total cost in bytes. When a new entry goes over the
 * bound, the oldest entries are dropped, those held by an ImageLoader last.
 */
public class ImageCache {
	private final int maxBytes;
	private final Hashtable entries = new Hashtable();
	private final Hashtable costs = new Hashtable();
	private final Hashtable owners = new Hashtable();
	private final Vector order = new Vector();
	private int usedBytes = 0;
	private int hits = 0;
	private int misses = 0;

	public ImageCache(int maxBytes) {
		this.maxBytes = maxBytes;
	}

	public int keyOf(String name) {
		return name.hashCode();
	}

	public synchronized Object get(int key) {
		Object value = entries.get(new Integer(key));
		if (value == null)
			misses++;
		else
			hits++;
		return value;
	}

	public synchronized void put(int key, Object image, int costBytes, ImageLoader owner) {
		Integer k = new Integer(key);
		remove(k);
		entries.put(k, image);
		costs.put(k, new Integer(costBytes));
		if (owner != null)
			owners.put(k, owner);
		order.addElement(k);
		usedBytes += costBytes;
		evict(false);
		evict(true);
	}

	private void evict(boolean owned) {
		for (int i = 0; i < order.size() - 1 && usedBytes > maxBytes;) {
			Integer k = (Integer) order.elementAt(i);
			if (owned || owners.get(k) == null)
				remove(k);
			else
				i++;
		}
	}

	private void remove(Integer k) {
		Integer cost = (Integer) costs.remove(k);
		if (cost != null) {
			usedBytes -= cost.intValue();
			entries.remove(k);
			owners.remove(k);
			order.removeElement(k);
		}
	}

	public synchronized void clear() {
		entries.clear();
		costs.clear();
		owners.clear();
		order.removeAllElements();
		usedBytes = 0;
	}

	/** Starts a new count of hits and misses. */
	public synchronized void start() {
		hits = 0;
		misses = 0;
	}

	public synchronized String usage() {
		return entries.size() + " img " + (usedBytes / 1024) + "/" + (maxBytes / 1024) + "K hit " + hits + " miss " + misses;
	}
}
