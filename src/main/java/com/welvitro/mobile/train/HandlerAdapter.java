/*
 * Handles events by fetching the holder's entry for the event key as a Resource.
 */
package com.welvitro.mobile.train;

class HandlerAdapter implements Handler {
	private final Navigator engine;

	HandlerAdapter(Navigator engine) {
		this.engine = engine;
	}

	@Override
	public void handle(Event event) {
		Resource val = (Resource) event.holder.get(event.key);
	}
}
