/*
 * Turns a preference key into display text by translating "preferences.menuordir." plus the key; a
 * null key gives "preferences.menuordir.null".
 */
package com.welvitro.mobile.train;

class MenuOrDirPreferenceLabels extends LabelProvider {

    private final PreferencesScreen owner;

    MenuOrDirPreferenceLabels(PreferencesScreen owner) {
        this.owner = owner;
    }

    @Override
    public String getLabel(Object key) {
        return Localizer.table.translate("preferences.menuordir." + key);
    }
}
