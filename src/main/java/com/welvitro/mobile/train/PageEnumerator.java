package com.welvitro.mobile.train;

import java.util.Enumeration;

/**
 * Enumerates the page names of TrainGame.pageList in order.
 */
public class PageEnumerator implements Enumeration
{
	private int index = 0;

	public boolean hasMoreElements()
	{
		return index < TrainGame.pageList.size();
	}

	public Object nextElement()
	{
		return ((ScreenSlot) TrainGame.pageList.elementAt(index++)).name;
	}
}
