package com.welvitro.mobile.train;

/**
 * Every factory builds the Alternate type when activeKind equals alternateKind, otherwise the
 * Standard type.
 */
public class TypeFactory {
	public static int standardKind = 3;
	public static int alternateKind = 4;
	/**
	 * Copies standardKind once at class init and is not reassigned in this class, so Standard types
	 * are built; later changes to standardKind do not affect it.
	 */
	private static int activeKind = standardKind;

	public static Surface createSurface(int width, int height) 
	{
		return activeKind == alternateKind ? new AlternateSurface(width, height) : new ImageSurface(width, height);
	}

	public static Surface createSurface(int width, int height, Color color) 
	{
		return activeKind == alternateKind ? new AlternateSurface(width, height, color) : new ImageSurface(width, height, color);
	}

	public static FontStyle createFont(String name, int flags, int size) 
	{
		return activeKind == alternateKind ? new AlternateFontStyle(name, flags, size) : new StandardFontStyle(name, flags, size);
	}

	public static GraphicsTarget createGraphics(Object owner) 
	{
		return activeKind == alternateKind ? new AlternateGraphicsTarget(owner) : new GraphicsImpl(owner);
	}

	public static Color createColor(int red, int green, int blue) 
	{
		return activeKind == alternateKind ? new AlternateColor(red, green, blue) : new RgbColor(red, green, blue);
	}

	public static Color createNamedColor(String name) 
	{
		return activeKind == alternateKind ? new AlternateColor(name) : new RgbColor(name);
	}
	
	/**
	 * Returns null when construction throws.
	 */
	public static Surface createSurfaceFrom(Object image) 
	{
		Surface peer = null;
		try 
		{
			peer = activeKind == alternateKind ? new AlternateSurface(image) : new ImageSurface(image);
		} 
		catch (Exception ex) 
		{ 
			ex.printStackTrace();
		}
		return peer;
	}
}
