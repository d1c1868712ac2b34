package com.welvitro.mobile.train;

/**
 * The Class FillPainter.
 */
public class FillPainter implements Painter {

    /** The filled. */
    private boolean filled = false;

    /** The region. */
    private Padding region = null;

    /**
     * Instantiates a new fill painter.
     *
     * @param x
     *            the x
     * @param y
     *            the y
     * @param width
     *            the width
     * @param height
     *            the height
     */
    public FillPainter(int x, int y, int width, int height) {
        this(x, y, width, height, false);
    }

    /**
     * Instantiates a new fill painter.
     *
     * @param x
     *            the x
     * @param y
     *            the y
     * @param width
     *            the width
     * @param height
     *            the height
     * @param filled
     *            the filled
     */
    public FillPainter(int x, int y, int width, int height, boolean filled) {
        // Stored once; getRegion returns this same object for every widget, whatever its size.
        region = new Padding(x, y, width, height);
        this.filled = filled;
    }

    @Override
    public void paintBackground(BaseScreen widget, CanvasGraphics g, int x,
            int y, int width, int height) {
        // Only filled painters draw. The colour is read from resource 1011 on every paint, and a
        // missing entry fails at intValue.
        if (filled) {
            g.setColor(((Integer) Resources.loader.get(1011)).intValue());
            g.fillRect(x, y, width, height);
        }
    }

    @Override
    public Padding getRegion(BaseScreen widget) {
        return region;
    }

}
