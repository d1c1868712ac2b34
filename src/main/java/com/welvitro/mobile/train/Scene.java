package com.welvitro.mobile.train;

/**
 * A scene that a SceneContext shows and finds by name.
 */
public class Scene {
}
