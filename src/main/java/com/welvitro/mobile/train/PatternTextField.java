package com.welvitro.mobile.train;

/**
 * Text field that can be cleared and, in mode 2, keeps its whole buffer
 * filled with a fill character. Mode 1 is rejected by the constructor.
 */
public class PatternTextField extends TextField {

    /** The fill char. */
    public char fillChar = ' ';

    /** The mode. */
    protected final byte mode;

    /**
     * Instantiates a new pattern text field.
     *
     * @param mode
     *            the mode
     * @param maxSize
     *            the max size
     */
    public PatternTextField(byte mode, int maxSize) {
        // Mode 2 pads with spaces by default; other modes use '\0'.
        this(mode, maxSize, (mode == 2) ? ' ' : '\0');
    }

    /**
     * Instantiates a new pattern text field.
     *
     * @param mode
     *            the mode
     * @param maxSize
     *            the max size
     * @param fillChar
     *            the fill char
     */
    public PatternTextField(byte mode, int maxSize, char fillChar) {
        super(maxSize);
        if (mode == 1)
            throw new RuntimeException();
        this.mode = mode;
        // mode and fillChar must be set before clear, which reads both.
        this.fillChar = fillChar;
        clear();
    }

    @Override
    public boolean acceptChar(char c, boolean isCameFromKeyPad) {
        // we don't allow this
        if (mode == 1)
            return false;
        else if (mode == 2)
            // can't just insert chars
            return super.acceptChar(c, false);
        else
            // allow inserting
            return super.acceptChar(c, isCameFromKeyPad);
    }

    @Override
    public boolean isEditable() {
        if (mode == 1)
            return false;
        return super.isEditable();
    }

    @Override
    public boolean isSelectable() {
        if (mode == 1)
            return false;
        return super.isSelectable();
    }

    @Override
    public boolean isMovable() {
        if (mode == 1)
            return false;
        return super.isMovable();
    }

    @Override
    public boolean eraseCaretChar() {
        // we don't allow this
        if (mode == 1)
            return false;
        // A caret outside the text erases nothing.
        if (caretPos < 0 || caretPos >= textLength)
            return false;
        if (mode == 2) {
            // Overwrites in place instead of deleting, so later characters keep their positions
            // and the length stays the full buffer.
            buffer[caretPos] = fillChar;
            return true;
        } else
            return super.eraseCaretChar();
    }

    /**
     * Checks if is enabled.
     *
     * @return true, always
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Fills the buffer with the fill char and moves the caret to the start.
     */
    public void clear() {
        // we don't allow this
        if (mode == 1)
            return;

        for (int i = 0; i < buffer.length; i++)
            buffer[i] = fillChar;
        // In mode 2 the whole buffer counts as text; otherwise the field is empty.
        textLength = (mode == 2) ? buffer.length : 0;

        // reset position to 0
        caretPos = 0;
    }

    @Override
    public int getCaretPosition() {
        if (mode == 1)
            return 0;
        return super.getCaretPosition();
    }

    @Override
    public boolean acceptsKey(int aKey) {
        if (mode == 1)
            return aKey == 0;
        return super.acceptsKey(aKey);
    }

    @Override
    public void setText(String text) {
        if (mode == 1) {
            buffer = text.toCharArray();
            textLength = buffer.length;
            return;
        }

        super.setText(text);
        // The caret always returns to the start after new text.
        caretPos = 0;

        if (mode == 2) {
            // Pads from the end of the new text to the buffer end; text as long as the buffer gets
            // no padding.
            for (int i = text.length(); i < buffer.length; i++)
                buffer[i] = fillChar;
            textLength = buffer.length;
        }
    }

}
