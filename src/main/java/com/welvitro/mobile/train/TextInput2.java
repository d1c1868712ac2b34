/*
 * Declares what a text-entry component offers callers: focus, selection and caret queries, access
 * to its characters and text, editability, single-character insertion that returns a boolean,
 * word-character tests on an int code, and text replacement.
 */
package com.welvitro.mobile.train;

public interface TextInput2
   {
    
    public boolean isFocused();
    
    public boolean hasSelection();
    
    public void clearSelection();
    
    public int getSelectionStart();

    public char[] getChars();

    public int getCaretPosition();

    public String getText();
    
    public boolean isEditable();

    public abstract boolean insertChar(char ch, boolean checkClip);

    public abstract boolean isWordChar(int c);

    public abstract void setText(String newText);
   }
