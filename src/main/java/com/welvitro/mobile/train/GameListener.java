/*
 * Declares a marker type that adds nothing beyond Selectable.
 */
package com.welvitro.mobile.train;

public interface GameListener extends Selectable {
}
