/*
 * Contract for a scene host: activation, input handling, scene lookup by name, layout, size and
 * origin, a layer number, and ready, finished, paused and modal state.
 */
package com.welvitro.mobile.train;

public interface SceneContext {

    public void activate();

    public void deactivate();

    public boolean handleInput(int data);

    public Scene currentScene();

    public SceneLayout getLayout();

    public Scene findScene(String name);

    public int getHeight();

    public int getWidth();

    public int getOriginX();

    public int getOriginY();

    public boolean isReady();

    public boolean isFinished();

    public int getLayer();

    public boolean isPaused();

    public boolean isModal();
}
