package com.welvitro.mobile.train;

/**
 * A one-time hint (TrainGame.showInfoOnce): the translated text of titleKey under the image
 * file, closed by a press.
 */
public class InfoPopup extends PopupScreen
{
	public InfoPopup(TextItem focusable, String titleKey, String imageFile)
	{
		init(0, null, Localizer.table.translate(titleKey), Resources.instance.createImage(imageFile), focusable);
		setCloseable(true);
	}
}
