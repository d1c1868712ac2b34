package com.welvitro.mobile.train;

import javax.microedition.lcdui.TextBox;

/**
 * The InputBox Class.
 * 
 */
public class InputBox extends TextBox {

    /** The command handler. */
    private CommandHandler commandHandler = null;
    
    /** The item handler. */
    private ItemHandler itemHandler = null;

    /**
     * Instantiates a new input box.
     *
     * @param title            the title
     * @param text            the text
     * @param maxSize            the max size
     * @param constraints            the constraints
     */
    public InputBox(String title, String text, int maxSize, int constraints) {
        // Starts with neither handler set.
        super(title, text, maxSize, constraints);
    }
    
    /**
     * Sets the command handler.
     *
     * @param commandHandler            the new command handler
     */
    public void setCommandHandler(CommandHandler commandHandler) {
        // At most one handler is set at a time, so setting either one clears the other.
        this.commandHandler = commandHandler;
        this.itemHandler = null;
    }
    
    /**
     * Sets the item handler.
     *
     * @param itemHandler            the new item handler
     */
    public void setItemHandler(ItemHandler itemHandler) {
        this.itemHandler = itemHandler;
        // Clears the command handler so only the item handler remains.
        this.commandHandler = null;
    }
}
