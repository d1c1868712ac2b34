package com.welvitro.mobile.train;

/**
 * The alternate kind of Color (TypeFactory.alternateKind); the same values as the standard kind.
 */
public class AlternateColor extends RgbColor
{
	public AlternateColor(int red, int green, int blue)
	{
		super(red, green, blue);
	}

	public AlternateColor(Object rgb)
	{
		super(rgb);
	}
}
