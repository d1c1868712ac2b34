package com.welvitro.mobile.train;

/**
 * The alternate kind of Surface (TypeFactory.alternateKind); draws as the standard kind.
 */
public class AlternateSurface extends ImageSurface
{
	public AlternateSurface(Object src) throws java.io.IOException
	{
		super(src);
	}

	public AlternateSurface(int width, int height)
	{
		super(width, height);
	}

	public AlternateSurface(int width, int height, Color c)
	{
		super(width, height, c);
	}
}
