package com.welvitro.mobile.train;

/**
 * A stack of reusable objects (ObjectPool).
 */
public interface ObjectStack {
	public void push(Object object);

	public Object pop();
}
