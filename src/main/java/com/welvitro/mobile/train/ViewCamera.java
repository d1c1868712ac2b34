package com.welvitro.mobile.train;

/**
 * The camera of a bricks page. The page keeps one; nothing moves it yet.
 */
public class ViewCamera {
	public ViewCamera(BrickGameCanvas host) {
	}
}
