package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

/**
 * Header label made by TextLabel.createAccent. It keeps its own font and colours when the
 * defaults are reloaded.
 */
public class AccentLabel extends TextLabel
{
	public AccentLabel(String text, Font fnt, int textPosition)
	{
		super(text, fnt, textPosition);
	}

	public void applyDefaults()
	{
		Font f = getFont();
		int text = textColor;
		int fill = fillColor;
		super.applyDefaults();
		setFont(f);
		textColor = text;
		fillColor = fill;
	}
}
