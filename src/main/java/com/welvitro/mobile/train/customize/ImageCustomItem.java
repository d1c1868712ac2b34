package com.welvitro.mobile.train.customize;

import javax.microedition.lcdui.Image;

/**
 * A custom picture: its file, the colour it is shown on and, once made, its preview image.
 */
public class ImageCustomItem extends CustomItem {
	public TFile file;
	public int color;
	public Image preview;

	public ImageCustomItem(TFile file, int color, Image preview) {
		this.file = file;
		this.color = color;
		this.preview = preview;
	}
}
