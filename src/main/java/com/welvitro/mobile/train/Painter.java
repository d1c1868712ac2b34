package com.welvitro.mobile.train;

/**
 * Decorator of a widget: paints its background and gives the insets of its content.
 */
public interface Painter {

    void paintBackground(BaseScreen widget, CanvasGraphics g, int x, int y,
            int width, int height);

    Padding getRegion(BaseScreen widget);
}
