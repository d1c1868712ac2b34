package com.welvitro.mobile.train;

import javax.microedition.lcdui.Image;

/**
 * A one-time hint (TrainGame.showInfoOnce): the translated text of titleKey under the image
 * file, closed by a press.
 */
public class InfoPopup extends PopupScreen
{
	public InfoPopup(TextItem focusable, String titleKey, String imageFile)
	{
		Image icon = null;
		try
		{
			icon = Image.createImage("/" + imageFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		init(0, null, Localizer.table.translate(titleKey), icon, focusable);
		setCloseable(true);
	}
}
