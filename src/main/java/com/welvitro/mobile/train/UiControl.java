package com.welvitro.mobile.train;

/**
 * Implementers must supply all seven methods; nothing here fixes the order in which they are
 * called.
 */
public interface UiControl
{
	public void onShow();
	public void onHide();
	public void onClose();
	public void setEnabled(boolean enabled);
	public void delete();
	public void setHint(String hint);
	public void setText(String value);
}
