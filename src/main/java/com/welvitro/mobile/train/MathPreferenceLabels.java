package com.welvitro.mobile.train;

class MathPreferenceLabels extends LabelProvider {

    private final PreferencesScreen owner;

    MathPreferenceLabels(PreferencesScreen owner) {
        this.owner = owner;
    }

    /**
     * The key is joined by string conversion, so a null key looks up "preferences.math.null".
     */
    @Override
    public String getLabel(Object key) {
        return Localizer.table.translate("preferences.math." + key);
    }
}
