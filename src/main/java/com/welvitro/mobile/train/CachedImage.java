package com.welvitro.mobile.train;

import javax.microedition.lcdui.Image;

/**
 * An entry of SplashScreen.imageCache2.
 */
public class CachedImage
{
	public Image image;
}
