package com.welvitro.mobile.train;

public class ComponentRegistry {
    public static GreekKeyboardLayout boardStyle;
    public static AlternateKeyboardLayout pieceStyle;
    public static VirtualKeyboard soundSet;
    public static KeyboardLayoutBuilder animationSet;
    public static KeyboardLayout[] alternateOrder;
    public static KeyboardLayout[] defaultOrder;

    /**
     * Lazy setup on the first getter call, not synchronized. The defaultOrder check ensures the
     * layouts are built only once. alternateOrder reuses the same four instances with the first
     * two swapped.
     */
    private static void initialize() {
        if (defaultOrder == null) {
            boardStyle = new GreekKeyboardLayout();
            pieceStyle = new AlternateKeyboardLayout();
            soundSet = new VirtualKeyboard();
            animationSet = new KeyboardLayoutBuilder();
            pieceStyle.buildLayout();
            boardStyle.buildLayout();
            soundSet.buildKeyboard();
            animationSet.buildLayouts();
            defaultOrder = new KeyboardLayout[]{boardStyle, pieceStyle, soundSet, animationSet};
        }
        if (alternateOrder == null) {
            alternateOrder = new KeyboardLayout[]{pieceStyle, boardStyle, soundSet, animationSet};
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
