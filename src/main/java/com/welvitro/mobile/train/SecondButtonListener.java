/*
 * Logs the clicked button's text, or "<null>" when no button is passed, then hands the click to
 * the canvas's second-button handler.
 */
package com.welvitro.mobile.train;

class SecondButtonListener implements ButtonListener {

    private final GameCanvas canvas;

    SecondButtonListener(GameCanvas gameCanvas) {
        canvas = gameCanvas;
    }

    @Override
    public void onClick(Button clickedButton) {
        Logger.instance.log("BTN_CLK::" + ((clickedButton != null) ? clickedButton.getText() : "<null>"));
        this.canvas.handleSecondButton();
    }
}
