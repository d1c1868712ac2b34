/*
 * Logs the clicked button's text, or "<null>" when no button is passed, then hands the click to
 * the canvas's first-button handler.
 */
package com.welvitro.mobile.train;

class FirstButtonListener implements ButtonListener {

    private final GameCanvas canvas;

    FirstButtonListener(GameCanvas gameCanvas) {
        canvas = gameCanvas;
    }

    @Override
    public void onClick(Button clickedButton) {
        Logger.instance.log("BTN_CLK::" + ((clickedButton != null) ? clickedButton.getText() : "<null>"));
        this.canvas.handleFirstButton();
    }
}
