package com.welvitro.mobile.train;

/**
 * The data model of a ScreenAccess. Nothing reads one yet.
 */
public class DataModel {
}
