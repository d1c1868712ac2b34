package com.welvitro.mobile.train;

import java.util.Hashtable;

/**
 * One page instance per class (TrainGame.getScreen). A null instance may be stored: the class
 * then counts as cached and get returns null.
 */
public class ClassCache
{
	public static final ClassCache instance = new ClassCache();

	private static final Object NONE = new Object();
	private final Hashtable table = new Hashtable();

	public synchronized boolean contains(Class clazz)
	{
		return table.containsKey(clazz);
	}

	public synchronized Object get(Class clazz)
	{
		Object o = table.get(clazz);
		return o == NONE ? null : o;
	}

	public synchronized void put(Class clazz, Object screen)
	{
		table.put(clazz, screen == null ? NONE : screen);
	}

	public synchronized void remove(Class clazz)
	{
		table.remove(clazz);
	}
}
