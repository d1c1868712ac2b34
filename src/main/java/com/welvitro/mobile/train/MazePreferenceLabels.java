/*
 * Turns a preference key into display text by translating "preferences.maze." plus the key; a null
 * key gives "preferences.maze.null".
 */
package com.welvitro.mobile.train;

class MazePreferenceLabels extends LabelProvider {

    private final PreferencesScreen owner;

    MazePreferenceLabels(PreferencesScreen owner) {
        this.owner = owner;
    }

    @Override
    public String getLabel(Object key) {
        return Localizer.table.translate("preferences.maze." + key);
    }
}
