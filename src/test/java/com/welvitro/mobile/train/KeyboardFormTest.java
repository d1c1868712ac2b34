/*
 * Drives the form and keyboard classes directly, after the device is prepared and TrainGame reset
 * once for the class. A layout line such as "TextField name;" builds a field, and tapping it
 * pushes a TextEntryScreen with a keyboard. Keys are found by label and pressed at their computed
 * keyX and keyY positions, and the resulting text is read back from the field. The helpers paint a
 * screen before tapping it, so the coordinates they read belong to the painted layout.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The form engine, the on-screen keyboard, text entry and the list screens. */
public class KeyboardFormTest {

	@BeforeClass
	public static void device() {
		Emulator.device();
		new TrainGame().onReset();
	}

	static Navigator form() {
		Navigator f = new Navigator() {};
		f.setName("form");
		return f;
	}

	static void tap(Screen2 s, int x, int y) {
		// Kind 0 and then kind 2 at one point make a press followed by a release, with no drag
		// between them.
		s.dispatchTouch(x, y, 0, 0);
		s.dispatchTouch(x, y, 2, 0);
	}

	static void paint(Screen2 s) {
		s.paint(new CanvasGraphics(Image.createImage(s.getWidth(), s.getHeight()).getGraphics()));
	}

	/** Taps the field's middle. */
	static void tap(Screen2 s, BaseScreen f) {
		paint(s);
		tap(s, f.x + f.getWidth() / 2, f.y + f.getHeight() / 2);
	}

	/** Paints the keyboard and taps its key with that label (or text). */
	static void key(KeyboardScreen kb, String label) {
		// The canvas is at least 240 by 400, so the whole keyboard fits whatever width it was
		// given.
		kb.paint(new CanvasGraphics(Image.createImage(Math.max(kb.getWidth(), 240), 400).getGraphics()));
		for (int i = 0; i < kb.keys.length; i++) {
			Key k = kb.keys[i];
			// A key of kind 19 is matched on the language code its action gives for this keyboard,
			// as well as on its label.
			if (k != null && (label.equals(k.label) || k.kind == 19 && label.equals(k.action.getLanguageCode(kb)))) {
				// The tap lands 2 pixels inside the key's top-left corner, and onPointer must
				// report the press as taken; otherwise the key was missed.
				assertTrue(kb.onPointer(kb.keyX[i] + 2, kb.keyY[i] + 2));
				return;
			}
		}
		fail("no key " + label);
	}

	static KeyboardScreen keyboard(KeyboardScreen kb) {
		// The width is fixed at 240 and the layout recomputed, so keyX and keyY hold positions
		// before any key is looked up.
		kb.setWidth(240);
		kb.recalcLayout();
		return kb;
	}

	@Test
	public void textFieldLineOpensKeyboardAndOkOrEnterWritesBack() {
		Navigator f = form();
		f.addLayoutLine("TextField name; show label;");
		f.addLayoutLine("TextField count; keyboard integer;");
		ScreenManager.pushScreen(f);
		TextField name = (TextField) f.findItem("name");

		tap(f, name);
		TextEntryScreen entry = (TextEntryScreen) ScreenManager.peekScreen();
		paint(entry);
		assertTrue(entry.keyboard instanceof LanguageLayout);
		// After "Aa", the keys labelled A and B type lowercase, which gives "ab".
		key(entry.keyboard, "Aa");
		key(entry.keyboard, "A");
		key(entry.keyboard, "B");
		assertEquals("ab", entry.line.getText());
		key(entry.keyboard, "del");
		// "del" removed the b. Tapping OK writes "a" back to the field and closes the entry
		// screen, so the form is on top again.
		tap(entry, (BaseScreen) entry.findItem("ok"));
		assertEquals("a", name.getText());
		assertSame(f, ScreenManager.peekScreen());

		tap(f, (BaseScreen) f.findItem("count"));
		entry = (TextEntryScreen) ScreenManager.peekScreen();
		paint(entry);
		key(entry.keyboard, "4");
		key(entry.keyboard, "2");
		// "<<<" removes the 2 from "42", and Enter writes back and closes, the same as OK.
		key(entry.keyboard, "<<<");
		key(entry.keyboard, "Enter");
		assertEquals("4", ((TextField) f.findItem("count")).getText());
		assertSame(f, ScreenManager.peekScreen());
		// The form is popped so it does not stay on the shared screen stack for later tests.
		ScreenManager.popCurrent();
	}

	@Test
	public void accentThenVowelComposesInGreek() {
		TextField t = new TextField(10);
		KeyboardScreen kb = keyboard(new LanguageLayout(t, false));
		key(kb, "\u0384");
		key(kb, "\u0395");
		// The accent key alone writes nothing: the vowel after it takes the accent, so Ε becomes Έ
		// (U+0388).
		assertEquals("\u0388", t.getText());
		key(kb, "\u03a4");
		key(kb, "\u0395");
		// The accent is used up by that one vowel, so the Τ and Ε after it are typed plain.
		assertEquals("\u0388\u03a4\u0395", t.getText());
	}

	@Test
	public void shiftOnceTakesOneCharacterAndLockAll() {
		KeyboardLayout layout = new KeyboardLayout();
		KeyRow row = new KeyRow(0, 10);
		row.keys.addElement(new Key(100, "A", "A", "a", "a", null, null, null, null, KeyType.STANDARD));
		// By their use below, action 2 is a one-character shift and action 3 toggles a lock.
		row.keys.addElement(new Key(100, "shift", 2, KeyType.STANDARD));
		row.keys.addElement(new Key(100, "lock", 3, KeyType.STANDARD));
		layout.rows.addElement(row);
		TextField t = new TextField(10);
		KeyboardScreen kb = keyboard(new KeyboardScreen(240, 240, new KeyboardLayout[] {layout}, t));
		key(kb, "shift");
		key(kb, "A");
		key(kb, "A");
		key(kb, "lock");
		key(kb, "A");
		key(kb, "A");
		key(kb, "lock");
		key(kb, "A");
		// Traced: shift then A gives "a", and the next A is "A" again. Under lock both As give
		// "aa", and after the second lock the last A is "A", which makes "aAaaA".
		assertEquals("aAaaA", t.getText());
	}

	@Test
	public void aLayoutWithFewerKeysLeavesNoneOfTheFormerToTap() {
		KeyRow top = new KeyRow(0, 10);
		top.keys.addElement(new Key(100, "A", "a", "A", "A", null, null, null, null, KeyType.STANDARD));
		top.keys.addElement(new Key(100, "next", 15, KeyType.STANDARD));
		KeyRow bottom = new KeyRow(0, 10);
		bottom.keys.addElement(new Key(100, "B", "b", "B", "B", null, null, null, null, KeyType.STANDARD));
		KeyboardLayout two = new KeyboardLayout();
		// The same top row object goes into both layouts, while only layout two has the bottom
		// row.
		two.rows.addElement(top);
		two.rows.addElement(bottom);
		KeyboardLayout one = new KeyboardLayout();
		one.rows.addElement(top);
		TextField t = new TextField(10);
		KeyboardScreen kb = keyboard(new KeyboardScreen(240, 240, new KeyboardLayout[] {two, one}, t));
		key(kb, "B");
		// Keys are numbered across rows, so index 2 is B, after the top row's two keys. Its point
		// and the full height are kept for use after the switch.
		int bx = kb.keyX[2] + 2, by = kb.keyY[2] + 2, h = kb.getHeight();
		key(kb, "next");
		// "next" (action 15) moves to layout one, which has one row instead of two, so the
		// keyboard becomes half as tall.
		assertEquals(h / 2, kb.getHeight());
		key(kb, "A");
		// The point where B was now lies outside every key, so onPointer takes nothing and no
		// second b is typed.
		assertFalse(kb.onPointer(bx, by));
		assertEquals("ba", t.getText());
	}

	@Test
	public void symbolsAndDigitsLeadBackToTheLetters() {
		KeyboardScreen kb = keyboard(new LanguageLayout(new TextField(10), false));
		assertSame(ComponentRegistry.greekLayout, kb.currentLayout);
		key(kb, "!@#");
		assertSame(ComponentRegistry.symbolLayout, kb.currentLayout);
		// "!@#" leads from Greek to symbols, and the "ΑΒΓ" key leads back to Greek. The later
		// "ABC" steps reach English from both Greek and digits.
		key(kb, "\u0391\u0392\u0393");
		assertSame(ComponentRegistry.greekLayout, kb.currentLayout);
		key(kb, "ABC");
		assertSame(ComponentRegistry.englishLayout, kb.currentLayout);
		key(kb, "123");
		assertSame(ComponentRegistry.digitLayout, kb.currentLayout);
		key(kb, "ABC");
		assertSame(ComponentRegistry.englishLayout, kb.currentLayout);
	}

	@Test
	public void scheduleFieldsShowOnlyWhileTheBoxIsChecked() {
		Navigator f = form();
		SchedulerFieldGroup g = new SchedulerFieldGroup(f, "s");
		// The fields are named by the "s" prefix: the check box "s", with "sstart", "soccurs" and
		// "srule" under it.
		g.addFormFields();
		BaseScreen start = (BaseScreen) f.findItem("sstart");
		BaseScreen occurs = (BaseScreen) f.findItem("soccurs");
		assertFalse(start.isVisible() || occurs.isVisible());
		tap(f, (BaseScreen) f.findItem("s"));
		assertTrue(((Item2) f.findItem("s")).checked);
		assertTrue(start.isVisible() && occurs.isVisible() && ((BaseScreen) f.findItem("srule")).isVisible());
		// reset hides the fields again and clears the start field's text to an empty string.
		g.reset();
		assertFalse(start.isVisible());
		assertEquals("", ((TextField) start).getText());
	}

	@Test
	public void aKeyItemsKeySelectsIt() {
		KeyHandlingScreen list = new KeyHandlingScreen();
		list.items.addElement(new TextLabel("first"));
		list.items.addElement(new KeyItem("second", "2 second", '2'));
		list.items.addElement(new KeyItem("third", "3 third", '3'));
		// keyPressed selects the KeyItem whose character matches. The index also counts the
		// TextLabel at 0, so '3' selects index 2.
		list.keyPressed('3');
		assertEquals(2, list.selectedIndex);
		list.keyPressed('2');
		assertEquals(1, list.selectedIndex);
	}

	@Test
	public void patternFieldKeepsItsFillInMode2() {
		PatternTextField p = new PatternTextField((byte) 2, 4, '_');
		// In mode 2 with length 4 and fill '_', the text always keeps 4 characters: insertText
		// overwrites fill from the start, and deleteBeforeCaret puts the fill back.
		assertEquals("____", p.getText());
		p.insertText("12");
		assertEquals("12__", p.getText());
		p.deleteBeforeCaret();
		assertEquals("1___", p.getText());
		// Without a fill character, in mode 0, clear leaves an empty string.
		PatternTextField free = new PatternTextField((byte) 0, 4);
		free.insertText("ab");
		free.clear();
		assertEquals("", free.getText());
	}

	@Test
	public void inputBoxHandsItsTextToTheItem() {
		TextField t = new TextField(10);
		InputBox box = new InputBox("t", "hello", 10, 0);
		box.setItemHandler(t);
		// A null command with the box itself as the displayable is enough for the box to hand its
		// text to the item given to setItemHandler.
		box.commandAction(null, box);
		assertEquals("hello", t.getText());
	}
}
