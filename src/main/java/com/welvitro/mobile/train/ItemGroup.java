/*
 * Holds a named, mutable Vector of items and an owner reference. getItems returns the live Vector,
 * so changes made through it show up in getCount.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class ItemGroup
{
	private String name = null;
    private Vector items = null;
    private FieldNames owner = null;

    public ItemGroup()
    {
        items = new Vector();
    }

	public String getName()
	{
		return this.name;
	}
    
    public Vector getItems()
	{
		return this.items;
	}

	public FieldNames getOwner()
	{
		return this.owner;
	}

	public int getCount()
	{
		return this.items.size();
	}

	public void setOwner(FieldNames owner)
	{
		this.owner = owner;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
