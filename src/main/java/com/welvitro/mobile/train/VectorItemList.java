/*
 * Describes a value as its Vector element at index row, or "<Not Set>" when null or not a Vector;
 * e.g. row 1 of [a, b] gives "b".
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public final class VectorItemList extends ItemList 
{
	@Override
	public String describe(Object value, int offset, int row) 
	{
		return value == null ||! (value instanceof Vector) ? "<Not Set>" : "" + ((Vector)value).elementAt(row);
	}
}
