package com.welvitro.mobile.train;

/**
 * Handles an Event.
 */
public interface Handler {
	void handle(Event event);
}
