/*
 * Holds a level and fixed 78 by 163 bounds; priority is always 1, code always "n1", and reset does
 * nothing.
 */
package com.welvitro.mobile.train;

public class Component
{
	public Point2 bounds = new Point2(78, 163);
	public int level;

	public Component(int level)
	{
		this.level = level;
	}

	public void reset()
	{
	}
	
	public int getPriority()
	{
		return 1;
	}

	public String getCode()
	{
		return "n1";
	}
	
	public void setLevel(int level)
	{
		if (this.level != level)
		{
		}
	}
}
