package com.welvitro.mobile.train;

/**
 * Options of a list page; the list pages take none yet.
 */
public class ScreenOptions {
}
