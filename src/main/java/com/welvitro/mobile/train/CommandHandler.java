package com.welvitro.mobile.train;

/**
 * Receives a text as a command.
 */
public interface CommandHandler {
	public void handleCommand(String command);
}
