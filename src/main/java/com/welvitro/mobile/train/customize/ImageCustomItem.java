package com.welvitro.mobile.train.customize;

import javax.microedition.lcdui.Image;

/**
 * A custom picture. Nothing reads its file, colour or preview, so they are not kept.
 */
public class ImageCustomItem extends CustomItem {
	public ImageCustomItem(TFile file, int color, Image preview) {
	}
}
