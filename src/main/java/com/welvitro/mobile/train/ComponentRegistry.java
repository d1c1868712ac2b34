/*
 * Lazily builds four shared keyboard layouts and hands them out in two orders, Greek first or
 * English first. Both getters call initialize(), so the first call to either one builds
 * everything.
 */
package com.welvitro.mobile.train;

public class ComponentRegistry {
    public static GreekKeyboardLayout greekLayout;
    public static AlternateKeyboardLayout englishLayout;
    public static VirtualKeyboard digitLayout;
    public static KeyboardLayoutBuilder symbolLayout;
    public static KeyboardLayout[] alternateOrder;
    public static KeyboardLayout[] defaultOrder;

    private static void initialize() {
        // defaultOrder being null marks that nothing has been built yet. alternateOrder is
        // assembled from the same four instances, so both arrays refer to the same layout objects.
        if (defaultOrder == null) {
            greekLayout = new GreekKeyboardLayout();
            englishLayout = new AlternateKeyboardLayout();
            digitLayout = new VirtualKeyboard();
            symbolLayout = new KeyboardLayoutBuilder();
            englishLayout.buildLayout();
            greekLayout.buildLayout();
            digitLayout.buildKeyboard();
            symbolLayout.buildLayouts();
            defaultOrder = new KeyboardLayout[]{greekLayout, englishLayout, digitLayout, symbolLayout};
        }
        if (alternateOrder == null) {
            alternateOrder = new KeyboardLayout[]{englishLayout, greekLayout, digitLayout, symbolLayout};
        }
    }

    public static KeyboardLayout[] getAlternateOrder() {
        initialize();
        return alternateOrder;
    }

    public static KeyboardLayout[] getDefaultOrder() {
        initialize();
        return defaultOrder;
    }
}
