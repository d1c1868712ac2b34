/*
 * Wraps one Image as a drawing surface, taken from a path, a stream, an existing Image, or made
 * blank at a given size.
 */
package com.welvitro.mobile.train;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class ImageSurface extends Surface
{
	private Image image=null;
		
	public ImageSurface(Object src) throws IOException
	{
		// Any other source type leaves image null, so getGraphics returns null and both sizes
		// report 1.
		if (src instanceof String)
		{
			image=ImageLoader.loadFromPath((String)src);
		}
		else if (src instanceof InputStream)
		{
			image=ImageLoader.loadFromStream((InputStream)src);
		}
		else if (src instanceof Image)
		{
			image=(Image)src;
		}
	}
	
	public ImageSurface(int width,int height)
	{
		image=Image.createImage(width,height);
	}

	public ImageSurface(int width,int height,Color c)
	{
		image=Image.createImage(width,height);
	}
		
	@Override
	public GraphicsTarget getGraphics()
	{
		return (this.image==null)?null:new GraphicsImpl(this.image.getGraphics());
	}
	
	public Image getImage()
	{
		return this.image;
	}
	@Override
	public int getHeight()
	{
		return (this.image==null)?1:this.image.getHeight();
	}

	@Override
	public int getWidth() {
		return (this.image==null)?1:this.image.getWidth();
	}
}
