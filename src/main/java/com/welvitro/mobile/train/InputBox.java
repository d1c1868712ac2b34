package com.welvitro.mobile.train;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * The InputBox Class.
 * 
 */
public class InputBox extends TextBox implements CommandListener {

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
        addCommand(new Command("OK", Command.OK, 1));
        setCommandListener(this);
    }

    /**
     * OK hands the text to the handler that is set and returns to the screen below.
     */
    public void commandAction(Command c, Displayable d) {
        if (itemHandler != null)
            itemHandler.setText(getString());
        else if (commandHandler != null)
            commandHandler.handleCommand(getString());
        ScreenManager.popCurrent();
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
