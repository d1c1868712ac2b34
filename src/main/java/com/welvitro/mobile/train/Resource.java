package com.welvitro.mobile.train;

/**
 * A value an Event's holder keeps for a Handler.
 */
public class Resource {
}
