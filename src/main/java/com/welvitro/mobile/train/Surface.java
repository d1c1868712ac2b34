package com.welvitro.mobile.train;

/**
 * An image of the portable graphics layer that can be drawn on.
 */
public abstract class Surface
{
	public abstract GraphicsTarget getGraphics();

	public abstract int getWidth();

	public abstract int getHeight();
}
