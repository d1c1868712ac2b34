package com.welvitro.mobile.train;

/**
 * The object that uses an ObjectRegistry.
 */
public class Host {
}
