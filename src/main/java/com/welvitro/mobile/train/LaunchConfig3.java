package com.welvitro.mobile.train;

/**
 * The configuration of Init3/InitFree3; the suite's pages and statics are those of LaunchConfig.
 */
public class LaunchConfig3 extends LaunchConfig
{
}
