package com.welvitro.mobile.train;

/**
 * The chart data of a ScreenAccess. Nothing reads one yet.
 */
public class ChartData {
}
