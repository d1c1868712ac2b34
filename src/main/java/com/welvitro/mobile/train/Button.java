package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Button.
 */
public class Button extends BaseScreen {

    /** The cached preferred width, -1 when it must be recomputed. */
    private int cachedWidth = -1;

    /** The focusable. */
    public boolean focusable = true;

    /** The fixed height. */
    private int fixedHeight = -1;

    /** The hovered. */
    protected boolean hovered = false;

    /** The listeners. */
    protected Vector listeners = new Vector();

    /** The icon. */
    protected Image icon = null;

    /** The pressed. */
    private boolean pressed = false;

    /** The renderer. */
    public TextPainter renderer;

    /** The span. */
    private int span = 1;

    /** The text. */
    protected String text = "";

    /**
     * Instantiates a new button.
     *
     * @param name
     *            the name
     * @param text
     *            the text
     * @param renderer
     *            the renderer
     */
    public Button(String name, String text, TextPainter renderer) {
        this.name = name;
        this.font = Fonts.defaultFont;
        // resetStyle below replaces this font with resource 10001.
        setFont(this.font);

        resetStyle();
        // Also resets the cached width.
        setText(text);
        this.alignment = 1;
        this.selectable = true;
        // Until a renderer is set, getPreferredWidth cannot compute a width and returns -1.
        this.renderer = renderer;
    }

    /**
     * Sets the icon.
     *
     * @param imageName
     *            the image name
     */
    public void setIcon(String imageName) {
        if (imageName != null) {
            try {
                // On failure the error is logged and the previous icon is kept. The cached width
                // is reset in every case, including a null name.
                Image loaded = Resources.loader.createImage(imageName);
                if (loaded != null)
                    this.icon = loaded;
                updateHeight();
            } catch (Exception ex) {
                Logger.instance.log(new StringBuffer()
                        .append("Button::setIcon(").append(imageName)
                        .append(") ").append(ex.getMessage()).toString());
            }
        }

        cachedWidth = -1;
    }

    /**
     * Adds the listener.
     *
     * @param l
     *            the l
     */
    public void addListener(ButtonListener l) {
        // Duplicates are ignored; listeners are notified in the order they were added.
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    @Override
    public boolean isFocused() {
        return super.isFocused();
    }

    @Override
    public void resetStyle() {
        super.resetStyle();
        // Padding is never below 10 after a style reset.
        this.padding = Math.max(this.padding, 10);
        setFont((Font) Resources.loader.get(10001));
    }

    @Override
    public void paint(CanvasGraphics g) {
        renderer.paint(g, this);
    }

    /**
     * Removes the listener.
     *
     * @param l
     *            the l
     */
    public void removeListener(ButtonListener l) {
        listeners.removeElement(l);
    }

    @Override
    protected boolean onPointerReleased(int x, int y) {
        // Any release activates the button, wherever the pointer is.
        return activateIfReady();
    }

    /**
     * Gets the preferred width, cached until the text or icon changes.
     *
     * @return the width
     */
    @Override
    public int getPreferredWidth() {
        // -1 marks a stale value; with no renderer it stays -1 and is retried on the next call.
        if (cachedWidth == -1) {
            if (renderer != null) {
                cachedWidth = renderer.preferredWidth(this);
            }
        }
        return cachedWidth;
    }

    /**
     * Checks if is pressed.
     *
     * @return true, if is pressed
     */
    public boolean isPressed() {
        return pressed;
    }

    /**
     * Handles a key press; the fire key activates the button.
     *
     * @param keyCode
     *            the key code
     * @return true, if successful
     */
    @Override
    protected boolean onKeyPressed(int keyCode) {
        // The fire key is consumed even when the button cannot activate.
        if (App.canvas.getGameAction(keyCode) == Canvas.FIRE) {
            activateIfReady();
            return true;
        }

        return super.onKeyPressed(keyCode);
    }

    /**
     * Gets the span.
     *
     * @return the span
     */
    public int getSpan() {
        return span;
    }

    /**
     * Gets the icon.
     *
     * @return the icon
     */
    public Image getIcon() {
        return icon;
    }

    @Override
    public IntPoint getPreferredSize() {

        // Height and width are recomputed here on every call, bypassing the cached width; renderer
        // must be set.
        updateHeight();
        return new IntPoint(renderer.preferredWidth(this), getHeight());

    }

    /**
     * Activate if ready.
     *
     * @return true, if successful
     */
    protected boolean activateIfReady() {
        if (canActivate()) {
            notifyListeners();
            return true;
        }

        return false;
    }

    /**
     * Notify listeners.
     */
    protected void notifyListeners() {
        // The size is re-read each pass, so a listener added during notification is also called.
        for (int i = 0; i < listeners.size(); i++) {
            ButtonListener listener = (ButtonListener) listeners.elementAt(i);
            if (listener != null) {
                listener.onClick(this);
            }
        }
    }

    @Override
    public void relayout() {
        super.relayout();
    }

    /**
     * Gets the text.
     *
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the pressed.
     *
     * @param pressed
     *            the new pressed
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void setFixedHeight(int fixedHeight) {
        // Takes effect on the next updateHeight; any negative value restores the computed height.
        this.fixedHeight = fixedHeight;
    }

    /**
     * Creates the icon.
     *
     * @param width
     *            the width
     * @param height
     *            the height
     * @return always null
     */
    public Image createIcon(int width, int height) {
        return null;
    }

    /**
     * Sets the text.
     *
     * @param text
     *            the new text
     */
    public void setText(String text) {
        this.text = text;
        cachedWidth = -1;
    }

    @Override
    public void updateHeight() {
        // E.g. font 16, icon 24 and padding 10 give 24 + 20 = 44; if resource 10400001 holds 48,
        // the height becomes 48.
        if (fixedHeight > -1) {
            height = fixedHeight;
        } else {
            int imgHeight = 0;
            if (icon != null) {
                imgHeight = icon.getHeight();
            }

            int fontHeight = this.font.getHeight();
            int maxFontIconHeight = fontHeight > imgHeight ? fontHeight : imgHeight;
            height = maxFontIconHeight + (padding * 2);

            Integer buttonMinHeight = (Integer) Resources.loader.get(10400001);
            if (buttonMinHeight != null)
                height = Math.max(height, buttonMinHeight.intValue());
        }
    }
}
