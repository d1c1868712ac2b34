/*
 * A list screen where keys can jump straight to items. A key equal to a KeyItem's code selects
 * that item and passes -7 to the list; otherwise the selected item gets the key first and the list
 * gets it only if the item declines.
 */
package com.welvitro.mobile.train;

import java.util.Enumeration;

	public class KeyHandlingScreen extends ListScreen {

	    public KeyHandlingScreen() {
	    }

	    public KeyHandlingScreen(TextLabel caption) {
	        super(caption);
	    }

	    public KeyHandlingScreen(TextLabel caption, ScreenOptions options) {
	        super(caption, options);
	    }

	    @Override
	    public void keyPressed(int keyCode) {
	        Enumeration enumeration = items.elements();
	        // Items are scanned in order, so the first KeyItem with a matching code wins and later
	        // ones with the same code are never reached.
	        for (int index = 0; enumeration.hasMoreElements(); index++) {
	            Object obj = enumeration.nextElement();
	            if ((obj instanceof KeyItem)
	                && (((KeyItem) obj).getKeyCode() == keyCode)) {	                
	                select(index);
	                super.keyPressed(-7);
	                return;
	            }
	        }

	        // let the selected item handle the key, otherwise pass it on
	        if (selectedIndex >= 0 && selectedIndex < items.size()
	                && ((BaseScreen) items.elementAt(selectedIndex)).handleKey(keyCode)) {
	            // Repaint only when the selected item consumed the key; the cast above needs the
	            // item at selectedIndex to be a BaseScreen.
	            App.instance.refresh();
	        }
	        else {
	            super.keyPressed(keyCode);
	        }
	    }
	}
