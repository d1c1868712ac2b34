/*
 * On-screen keyboard that turns pointer taps into edits on an attached UiControl. The constructor
 * starts on the first layout and sizes the hit-test arrays for the largest layout. recalcLayout
 * and updateContentHeight derive the drawing scale and height. paint draws the current layout's
 * rows and records each key's rectangle, and handlePointerClick finds the tapped key among those
 * rectangles, then applies text, modifier, editing, layout or multi-tap behaviour. Modifier flags,
 * the accent buffer and multi-tap state persist between taps, and a tap is only matched against
 * the rectangles from the latest paint.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * Two-dimensional keyboard screen. It lays out the current layout's keys, draws them, hit-tests
 * clicks and feeds the resulting text into the attached UiControl.
 */
public class KeyboardScreen extends BaseScreen {
	/**
	 * setInputTarget disables the previous target before enabling a new one.
	 */
	private UiControl inputTarget;
	/**
	 * Text of the last text-key insertion, used to match accent sequences; editing, clearing,
	 * caret and multi-tap keys reset it to null, so a sequence never spans those actions.
	 */
	private String inputBuffer;

	public Hashtable attributes;

	/**
	 * Flattened index of the last tapped key, or -1 for none; paint draws that key pressed for 500
	 * ms after pressTimeMs.
	 */
	public int pressedIndex;
	public long pressTimeMs;

	/**
	 * Multi-tap state: time of the previous tap on pendingKey, and the index of the label inserted
	 * last.
	 */
	private long lastPressTime;

	private int cycleIndex;

	private int contentWidth;

	private int lastWidth;

	private Object pendingKey;

	public boolean shiftHeld;
	public boolean lowerCase;
	public boolean shiftOnce;
	public boolean shiftLock;
	public boolean altOnce;
	public boolean altLock;
	public boolean ctrlOnce;
	public boolean ctrlLock;

	private int zoomPermille;

	/**
	 * Per-mille factor applied to the screen width in paint; 1000 draws the keyboard at full
	 * width.
	 */
	private int widthScale;

	/**
	 * Window in milliseconds within which a repeated tap on a multi-tap key cycles instead of
	 * starting over.
	 */
	public int doubleTapMs;

	public String layoutName;

	public int maxWidth;

	public int minWidth;

	public KeyboardLayout[] layouts;

	int layoutIndex;

	public KeyboardLayout currentLayout;

	public Key[] keys;

	/**
	 * keys, keyX, keyY, keyWidths and keyHeights are parallel arrays indexed by each key's
	 * position in the flattened layout. paint fills them, empties the keys past the current
	 * layout's, and handlePointerClick reads them.
	 */
	public int[] keyX;

	public int[] keyY;

	public int[] keyWidths;

	public int[] keyHeights;

	public KeyboardScreen(int minWidth, int maxWidth, KeyboardLayout[] layouts,
			UiControl inputTarget) {
		attributes = new Hashtable();
		doubleTapMs = 800;
		pressedIndex = -1;
		pressTimeMs = 0;
		shiftHeld = false;
		lowerCase = true;
		shiftOnce = false;
		shiftLock = false;
		altOnce = false;
		altLock = false;
		ctrlOnce = false;
		ctrlLock = false;
		zoomPermille = 1000;
		widthScale = 1000;
		layoutName = "full";
		this.name = "keyboard";
		this.maxWidth = maxWidth;
		this.minWidth = minWidth;
		setInputTarget(inputTarget);
		this.layouts = layouts;
		layoutIndex = 0;
		// An empty layouts array fails here; otherwise the first layout is the starting one.
		currentLayout = layouts[layoutIndex];
		recalcLayout();
		// The hit-test arrays are sized for the layout with the most keys, so switching layouts
		// never needs a reallocation.
		int max = 0;
		for (int i = 0; i < layouts.length; i++)
			max = Math.max(layouts[i].keyCount(), max);
		keys = new Key[max];
		keyX = new int[keys.length];
		keyY = new int[keys.length];
		keyWidths = new int[keys.length];
		keyHeights = new int[keys.length];
	}

	/**
	 * Null is accepted; with no target, taps still change modifier and buffer state but edit
	 * nothing.
	 */
	public void setInputTarget(UiControl inputTarget) {
		if (this.inputTarget != null)
			this.inputTarget.setEnabled(false);
		this.inputTarget = inputTarget;
		if (inputTarget != null)
			inputTarget.setEnabled(true);
	}

	/**
	 * Matches by reference; an unknown layout leaves layoutIndex, and so the current layout,
	 * unchanged, but the height is still recomputed.
	 */
	public void selectLayout(KeyboardLayout keyboardLayout) {
		for (int i = 0; i < layouts.length; i++) {
			if (layouts[i] == keyboardLayout) {
				layoutIndex = i;
				break;
			}
		}
		currentLayout = layouts[layoutIndex];
		updateContentHeight();
	}

	@Override
	public boolean isInteractive() {
		// Without pointer events the keyboard cannot be tapped, so it never reports itself
		// interactive.
		if (!Device.device.hasPointerEvents())
			return false;
		return super.isInteractive();
	}

	public void recalcLayout() {
		contentWidth = 0;
		for (int r = 0; r < currentLayout.rows.size(); r++)
			contentWidth += ((KeyRow) currentLayout.rows.elementAt(r))
					.widthPercent
					* getWidth() / 100;
		// the summed row width is replaced by the maximum width
		contentWidth = maxWidth;
		zoomPermille = 1000;
		if (contentWidth > maxWidth) {
			zoomPermille = 1000 * maxWidth / contentWidth;
			contentWidth = maxWidth;
		} else if (contentWidth < minWidth) {
			zoomPermille = 1000 * minWidth / contentWidth;
			contentWidth = minWidth;
		}
		// Example: 20 keys in a row at width 240 give 4800. A contentWidth of 20 yields
		// 10000*20/4800 = 41, which is 50 or less, so widthScale = (100000*20/4800)*2 = 416*2 =
		// 832.
		int keyboardWidth = currentLayout.maxRowKeyCount() * getWidth();
		widthScale = 1000;
		if (keyboardWidth > 0 && 10000 * contentWidth / keyboardWidth <= 50)
			widthScale = 100000 * contentWidth / keyboardWidth * 2;
		// Height depends on the current layout's row count, so it is refreshed here.
		updateContentHeight();
		lastWidth = getWidth();
	}

	@Override
	public void onSizeChanged() {
		super.onSizeChanged();
	}

	public UiControl getInputTarget() {
		return inputTarget;
	}

	@Override
	public void paint(CanvasGraphics cg) {
		int oldH = cg.getClipHeight();
		int oldW = cg.getClipWidth();
		int oldY = cg.getClipY();
		int oldX = cg.getClipX();
		cg.setClip(0, 0, getWidth(), getHeight());
		cg.setColor(Colors.background);
		cg.fillRect(0, 0, getWidth(), getHeight());

		// Scaled drawing width; for example, widthScale 832 on a 240-pixel screen gives
		// 240*832/1000 = 199 pixels.
		int myWidth = getWidth() * widthScale / 1000;
		int keyIndex = 0;
		int rowHeight = ((Integer) Device.device.get(10400001))
				.intValue();
		int requestedH = getHeight() / currentLayout.rows.size();
		int totalW = currentLayout.getWidth();
		for (int i = 0; i < currentLayout.rows.size(); i++) {
			KeyRow keyRow = (KeyRow) currentLayout.rows.elementAt(i);
			int keyRowWidth = keyRow.getWidth();
			// By default the row is centred: the leftover layout width is scaled to pixels and
			// halved, e.g. totalW 100, row width 80 and myWidth 240 give 20*240/100/2 = 24.
			int paddingX = (totalW - keyRowWidth) * myWidth / totalW / 2;
			// Alignment 1 puts the row at the left edge and 2 pushes it to the right edge.
			if (keyRow.alignment == 1)
				paddingX = 0;
			else if (keyRow.alignment == 2)
				paddingX = (totalW - keyRowWidth) * myWidth / totalW;
			int x = 0;
			for (int j = 0; j < keyRow.keys.size(); j++) {
				Key key = (Key) keyRow.keys.elementAt(j);
				boolean selected = false;
				// Modifier keys whose flag is set are drawn selected, showing which modifiers are
				// active.
				if ((shiftOnce && key.kind == 2)
						|| (shiftLock && key.kind == 3)
						|| (altOnce && key.kind == 4)
						|| (altLock && key.kind == 5)
						|| (shiftHeld && key.kind == 8)
						|| (lowerCase && key.kind == 9)
						|| (ctrlOnce && key.kind == 6)
						|| (ctrlLock && key.kind == 7))
					selected = true;
				// x accumulates key widths in layout units, so each position is scaled from the
				// row start and rounding errors do not add up along the row.
				int myX = paddingX + x * myWidth / totalW;
				int myY = rowHeight * i;
				int myKeyWidth = key.width * myWidth / totalW;
				int nextKeyWidth = (key.width + x) * myWidth / totalW;
				// widen the key by the pixel lost to rounding
				if (paddingX + nextKeyWidth - (myX + myKeyWidth) == 1)
					myKeyWidth++;
				// A tapped key keeps the pressed style for 500 ms after the tap; styles are
				// rebuilt on every paint.
				if (pressedIndex == keyIndex
						&& TFile.nanoTimeMs() - pressTimeMs < 500L) {
					key.style = new PressedKeyStyle(this);
					key.style.fillColor = Colors.selectedBackground;
					key.style.textColor = 0;
				} else {
					key.style = new NormalKeyStyle(this);
					key.style.fillColor = 16711422;
					key.style.textColor = 0;
				}
				currentLayout.drawKey(key, this, cg, myX, myY, myKeyWidth,
						rowHeight, selected);
				// keyIndex is the flattened index used for hit-testing.
				keys[keyIndex] = key;
				keyX[keyIndex] = myX;
				keyY[keyIndex] = myY;
				keyWidths[keyIndex] = key.width * myWidth / totalW;
				keyHeights[keyIndex] = rowHeight;
				keyIndex++;
				x += key.width;
			}
		}
		// a layout with fewer keys leaves none of the former one to hit
		for (int k = keyIndex; k < keys.length; k++)
			keys[k] = null;

		// Without pointer events, a dotted frame around the scaled width marks focus, in a colour
		// read from the device settings.
		if (isFocused() && !Device.device.hasPointerEvents()) {
			cg.setColor(((Integer) Device.device.get(1003))
					.intValue());
			cg.setStrokeStyle(Graphics.DOTTED);
			cg.drawRect(0, 0, myWidth - 1, getHeight() - 1);
			cg.setStrokeStyle(Graphics.SOLID);
		}

		// The caller's clip is restored so that later drawing is not confined to the keyboard.
		cg.setClip(oldX, oldY, oldW, oldH);
	}

	@Override
	protected boolean handlePointerClick(int x, int y) {
		boolean handled = false;
		System.out.println(">-------pointerClicked " + x + "," + y);
		if (isEnabled()) {
			// Edges are inclusive and the loop stops at the first match, so a point on a shared
			// edge goes to the key with the lower index.
			for (int i = 0; i < keys.length; i++) {
				if (keys[i] == null || x < keyX[i] || x > keyX[i] + keyWidths[i]
						|| y < keyY[i] || y > keyY[i] + keyHeights[i])
					continue;
				// Every hit key is recorded for the pressed highlight, and a KeyFlashThread is
				// started for it.
				pressedIndex = i;
				pressTimeMs = TFile.nanoTimeMs();
				new KeyFlashThread(this).start();
				// Text key: the shifted, alt or ctrl text is chosen in that order of priority, and
				// a null choice falls back to the plain text.
				if (keys[i].kind == 1) {
					String code;
					// Shifted text needs shift-once or shift-lock together with shiftHeld or
					// lowerCase; a single-use modifier is cleared once used, while locks stay on.
					if ((shiftOnce || shiftLock) && (shiftHeld || lowerCase)) {
						code = keys[i].shiftedText;
						if (shiftOnce)
							shiftOnce = false;
						if (shiftHeld)
							shiftHeld = false;
					} else if (altOnce || altLock) {
						code = keys[i].altText;
						if (altOnce)
							altOnce = false;
					} else if (ctrlOnce || ctrlLock) {
						code = keys[i].ctrlText;
						if (ctrlOnce)
							ctrlOnce = false;
					} else {
						code = null;
					}
					if (code == null) {
						code = keys[i].plainText;
						if (shiftHeld)
							shiftHeld = false;
					}
					if (getInputTarget() != null) {
						// Accent composition: the previous insertion plus this code is compared
						// with each sequence, so if the previous insertion was x, this key gives y
						// and accentSequences[j] is xy, the x before the caret is deleted and
						// accentedChars[j] is inserted instead.
						if (inputBuffer != null && currentLayout.accentSequences != null) {
							inputBuffer = inputBuffer + code;
							for (int j = 0; j < currentLayout.accentSequences.length; j++) {
								if (inputBuffer.equals(currentLayout.accentSequences[j])) {
									getInputTarget().deleteBeforeCaret();
									code = currentLayout.accentedChars[j];
								}
							}
						}
						getInputTarget().insertText(code);
					}
					// Only the latest insertion is kept, which may be the accented character, so
					// further compositions build on it; it is set even when there is no target.
					inputBuffer = code;
					pendingKey = null;
					handled = true;
				} else if (keys[i].kind == 8) {
					if (shiftHeld) {
						shiftOnce = shiftHeld = false;
					} else if (!lowerCase) {
						ctrlOnce = altOnce = false;
						shiftHeld = true;
					}
					pendingKey = null;
				} else if (keys[i].kind == 9) {
					if (!lowerCase) {
						shiftHeld = altLock = altOnce = ctrlLock = ctrlOnce = false;
						lowerCase = true;
					}
					pendingKey = null;
				} else if (keys[i].kind == 2) {
					if (shiftOnce)
						shiftOnce = false;
					else if (lowerCase || shiftHeld)
						shiftOnce = true;
					pendingKey = null;
				} else if (keys[i].kind == 3) {
					if (shiftLock)
						shiftLock = false;
					else {
						shiftLock = true;
						shiftOnce = false;
					}
					pendingKey = null;
				} else if (keys[i].kind == 6) {
					if (ctrlOnce)
						ctrlOnce = false;
					else {
						altOnce = shiftHeld = false;
						ctrlOnce = true;
					}
					pendingKey = null;
				} else if (keys[i].kind == 7) {
					if (ctrlLock) {
						ctrlLock = false;
						lowerCase = true;
					} else {
						altLock = lowerCase = false;
						altOnce = shiftHeld = false;
						ctrlLock = true;
					}
					pendingKey = null;
				} else if (keys[i].kind == 4) {
					if (altOnce)
						altOnce = false;
					else {
						ctrlOnce = shiftHeld = false;
						altOnce = true;
					}
					pendingKey = null;
				} else if (keys[i].kind == 5) {
					if (altLock) {
						altLock = false;
						lowerCase = true;
					} else {
						ctrlLock = lowerCase = false;
						ctrlOnce = shiftHeld = false;
						altLock = true;
					}
					pendingKey = null;
				} else if (keys[i].kind == 12) {
					if (getInputTarget() != null) {
						((Navigator) ScreenManager.peekScreen()).navigate(name,
								100);
					}
				} else if (keys[i].kind == 10) {
					if (getInputTarget() != null) {
						getInputTarget().deleteBeforeCaret();
						inputBuffer = null;
						pendingKey = null;
					}
				} else if (keys[i].kind == 17) {
					if (getInputTarget() != null) {
						getInputTarget().setText("");
						inputBuffer = null;
						pendingKey = null;
					}
				} else if (keys[i].kind == 11) {
					if (getInputTarget() != null) {
						getInputTarget().delete();
						inputBuffer = null;
						pendingKey = null;
					}
				} else if (keys[i].kind == 13) {
					if (getInputTarget() != null) {
						getInputTarget().moveCaretLeft();
						inputBuffer = null;
						pendingKey = null;
					}
				} else if (keys[i].kind == 14) {
					if (getInputTarget() != null) {
						getInputTarget().moveCaretRight();
						inputBuffer = null;
						pendingKey = null;
					}
				} else if (keys[i].kind == 15) {
					layoutIndex++;
					if (layoutIndex >= layouts.length)
						layoutIndex = 0;
					currentLayout = layouts[layoutIndex];
					updateContentHeight();
					pendingKey = null;
				} else if (keys[i].kind == 18) {
					selectLayout(keys[i].layout);
					pendingKey = null;
				} else if (keys[i].kind == 19) {
					keys[i].action.applyLocale(this);
					pendingKey = null;
				} else if (keys[i].kind == 16) {
					// repeated presses within doubleTapMs cycle through the key's labels
					long pressNow = TFile.nanoTimeMs();
					// Example with labels a, b, c and doubleTapMs 800: the first tap inserts a,
					// and each tap on the same key within 800 ms of the previous one replaces it
					// with b, then c, then a again.
					if (keys[i] == pendingKey
							&& pressNow - lastPressTime < doubleTapMs) {
						lastPressTime = pressNow;
						cycleIndex++;
						if (cycleIndex >= keys[i].labels.length)
							cycleIndex = 0;
						if (getInputTarget() != null) {
							getInputTarget().deleteBeforeCaret();
							getInputTarget().insertText(keys[i].labels[cycleIndex]);
						}
						inputBuffer = null;
					} else {
						// A first tap, a different key or a late tap makes this key pending and
						// inserts its first label.
						lastPressTime = pressNow;
						cycleIndex = 0;
						pendingKey = keys[i];
						if (getInputTarget() != null)
							getInputTarget().insertText(keys[i].labels[cycleIndex]);
						inputBuffer = null;
					}
				}
				// Any hit counts as handled, including kinds with no branch of their own.
				handled = true;
				break;
			}
		}
		return handled;
	}

	@Override
	public void updateContentHeight() {
		int totalH = ((Integer) Device.device.get(10400001))
				.intValue();
		totalH = totalH * currentLayout.rows.size();
		height = totalH;
	}
}
