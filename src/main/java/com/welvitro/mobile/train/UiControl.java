/*
 * Text-editing contract: caret movement, deletion, insertion, text replacement and enabling.
 */
package com.welvitro.mobile.train;

public interface UiControl
{
	public void deleteBeforeCaret();
	public void moveCaretRight();
	public void moveCaretLeft();
	public void setEnabled(boolean enabled);
	public void delete();
	public void insertText(String text);
	public void setText(String value);
}
