package com.welvitro.mobile.train;

/**
 * Told when a button is activated.
 */
public interface ButtonListener {

    void onClick(Button button);
}
