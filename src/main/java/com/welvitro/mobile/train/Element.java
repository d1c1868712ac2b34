package com.welvitro.mobile.train;

/**
 * A positioned, sized element of the portable graphics layer.
 */
public abstract class Element
{
	public int x, y, width, height;

	/** How rich text is laid out: 1 centres its lines, 0 starts them at the left. */
	public int layoutMode;

	public abstract void paint(GraphicsTarget g);
}
