package com.welvitro.mobile.train;

/**
 * The link of a joint (Transitionable) to one of its bodies. No joint kind exists yet, so nothing
 * makes one.
 */
public class NodeLink {
}
