package com.welvitro.mobile.train;

/**
 * The configuration of Init2/InitFree2; the suite's pages and statics are those of LaunchConfig.
 */
public class LaunchConfig2 extends LaunchConfig
{
}
