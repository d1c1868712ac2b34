package com.welvitro.mobile.train;

/** The area an effect runs in, and the device tilt that moves its sprites. */
public class Screen {
	public int width;
	public int height;
	public float accelX;
	public float accelY;
}
