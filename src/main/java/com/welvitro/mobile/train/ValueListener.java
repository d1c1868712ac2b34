package com.welvitro.mobile.train;

/** Listener for a (name, value) result. */
public interface ValueListener {
	/** Invoked with the specified name and value. */
	void onNameValue(String nvName, String value);
}
