package com.welvitro.mobile.train;

/**
 * Every factory builds the Alternate type when activeKind equals kindB, otherwise the Standard
 * type.
 */
public class TypeFactory {
	public static int kindA = 3;
	public static int kindB = 4;
	/**
	 * Copies kindA once at class init and is not reassigned in this class, so Standard types are
	 * built; later changes to kindA do not affect it.
	 */
	private static int activeKind = kindA;

	public static Surface createSprite(int width, int height) 
	{
		return activeKind == kindB ? (Surface)new AlternateSurface(width, height) : new ImageSurface(width, height);
	}

	public static Surface createSpriteWithTarget(int width, int height, Color target) 
	{
		return activeKind == kindB ? (Surface)new AlternateSurface(width, height, target) : new ImageSurface(width, height, target);
	}

	public static FontStyle createText(String name, int flags, int size) 
	{
		return activeKind == kindB ? (FontStyle)new AlternateFontStyle(name, flags, size) : new StandardFontStyle(name, flags, size);
	}

	public static GraphicsTarget createBinding(Object owner) 
	{
		return activeKind == kindB ? (GraphicsTarget)new AlternateGraphicsTarget(owner) : new GraphicsImpl(owner);
	}

	public static Color createPoint(int x, int y, int length) 
	{
		return activeKind == kindB ? (Color)new AlternateColor(x, y, length) : new RgbColor(x, y, length);
	}

	public static Color createNamedPoint(String name) 
	{
		return activeKind == kindB ? (Color)new AlternateColor(name) : new RgbColor(name);
	}
	
	/**
	 * Returns null when construction throws.
	 */
	public static Surface createSpriteFrom(Object image) 
	{
		Surface peer = null;
		try 
		{
			peer = activeKind == kindB ? (Surface)new AlternateSurface(image) : new ImageSurface(image);
		} 
		catch (Exception ex) 
		{ 
			ex.printStackTrace();
		}
		return peer;
	}
}
