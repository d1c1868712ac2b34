package com.welvitro.mobile.train;

/**
 * The layout of a SceneContext.
 */
public class SceneLayout {
}
