package com.welvitro.mobile.train;

/**
 * Names under which the code reaches the one registry, Metrics.instance.
 */
public class Resources {
	public static final Metrics instance = Metrics.instance;
	public static final Metrics cache = Metrics.instance;
	public static final Metrics table = Metrics.instance;
	public static final Metrics loader = Metrics.instance;
	public static final Metrics registry = Metrics.instance;
	public static final Metrics imageSource = Metrics.instance;
	public static final Metrics device = Metrics.instance;
}
