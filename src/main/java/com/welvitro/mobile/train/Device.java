package com.welvitro.mobile.train;

/**
 * The device side of the one registry, Metrics.instance.
 */
public class Device {
	public static final Metrics device = Metrics.instance;
}
