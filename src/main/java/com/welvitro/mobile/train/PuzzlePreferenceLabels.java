/*
 * Turns a preference key into display text by translating "preferences.puzzle." plus the key; a
 * null key gives "preferences.puzzle.null".
 */
package com.welvitro.mobile.train;

class PuzzlePreferenceLabels extends LabelProvider {

    private final PreferencesScreen owner;

    PuzzlePreferenceLabels(PreferencesScreen owner) {
        this.owner = owner;
    }

    @Override
    public String getLabel(Object key) {
        return Localizer.table.translate("preferences.puzzle." + key);
    }
}
