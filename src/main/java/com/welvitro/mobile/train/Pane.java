package com.welvitro.mobile.train;

/**
 * A pane of a ScreenAccess. Nothing reads one yet.
 */
public class Pane {
}
