package com.welvitro.mobile.train;

class GuessPreferenceLabels extends LabelProvider {

    private final PreferencesScreen owner;

    GuessPreferenceLabels(PreferencesScreen owner) {
        this.owner = owner;
    }

    /**
     * The key is joined by string conversion, so a null key looks up "preferences.guess.null".
     */
    @Override
    public String getLabel(Object key) {
        return Localizer.table.translate("preferences.guess." + key);
    }
}
