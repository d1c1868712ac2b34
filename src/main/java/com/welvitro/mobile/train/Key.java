package com.welvitro.mobile.train;

/**
 * One key: its width in width units, its labels and texts per modifier state and its kind, the
 * code KeyboardScreen acts on (1 a character, 18 a layout switch, 19 an action, others as listed
 * in KeyboardScreen.handlePointerClick).
 */
public class Key {
	public int kind;
	public int width;
	public NormalKeyStyle style;

	public String label;
	public String plainText;
	public String shiftLabel;
	public String shiftedText;
	public String altLabel;
	public String altText;
	public String ctrlLabel;
	public String ctrlText;

	/** The texts a multi-tap key (kind 16) cycles through. */
	public String[] labels;

	public KeyboardLayout layout;
	public InputMode action;

	/**
	 * A character key: (label, text) pairs for the plain, shift, alt and ctrl states.
	 */
	public Key(int width, String label, String text, String shiftLabel, String shiftText,
			String altLabel, String altText, String ctrlLabel, String ctrlText, KeyType type) {
		this(width, label, 1, type);
		this.plainText = text;
		this.shiftLabel = shiftLabel;
		this.shiftedText = shiftText;
		this.altLabel = altLabel;
		this.altText = altText;
		this.ctrlLabel = ctrlLabel;
		this.ctrlText = ctrlText;
	}

	/**
	 * A key that selects another layout.
	 */
	public Key(int width, String label, KeyboardLayout layout, KeyType type) {
		this(width, label, 18, type);
		this.layout = layout;
	}

	/**
	 * A key that performs an action; its label comes from the action.
	 */
	public Key(int width, InputMode action, KeyType type) {
		this(width, null, 19, type);
		this.action = action;
	}

	public Key(int width, String label, int kind, KeyType type) {
		this.width = width;
		this.label = label;
		this.kind = kind;
	}
}
