package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.util.Random;

/**
 * The Class Swarm.
 */
public class Swarm {

    /** The random. */
    private static Random random = new Random(TFile.nanoTimeMs());

    /** The toggle. */
    public static boolean toggle = false;

    /** The points. */
    private Particle[] points;

    /** The count. */
    private int count;

    /** The next index. */
    private int nextIndex;

    /** The moving. */
    private boolean moving;

    /** The start positions. */
    private Point2[] startPositions = null;

    /** The settings. */
    private Screen settings;

    /**
     * Instantiates a new swarm.
     *
     * @param settings
     *            the settings
     * @param n
     *            the number of points
     * @param startPositions
     *            the start positions
     */
    public Swarm(Screen settings, int n, Point2[] startPositions) {
        // These defaults are replaced below; count ends up as n, not Config.particleCount.
        count = Config.particleCount;
        nextIndex = 0;
        moving = false;
        this.startPositions = null;

        this.settings = settings;
        this.count = n;
        this.startPositions = startPositions;

        // One particle per requested point; a negative n throws NegativeArraySizeException.
        points = new Particle[count];

        for (int i = 0; i < points.length; i++) {
            points[i] = new Particle(settings);
            // Only the first min(n, startPositions.length) particles take given positions. The
            // rest start at random inside a 30 px margin, e.g. width 300 gives x from 30 to 269.
            if (startPositions != null && i < startPositions.length)
                points[i].moveTo(startPositions[i].x, startPositions[i].y);
            else
                points[i].moveTo(
                        (int) (random.nextFloat() * (settings.width - 60)) + 30,
                        (int) (random.nextFloat() * (settings.height - 60)) + 30);
        }
    }

    /**
     * Creates a swarm.
     *
     * @param w
     *            the width
     * @param h
     *            the height
     * @param n
     *            the number of points
     * @param startPositions
     *            the start positions
     * @return the swarm
     */
    public static Swarm create(int w, int h, int n, Point2[] startPositions) {
        // Flips on every call, so it alternates between successive swarms.
        toggle = !toggle;

        // A quarter of the screen density, e.g. 320 gives a scale of 80.
        Config.scale = TFile.getMetrics().densityDpi / 4;

        Screen s = new Screen();
        s.width = w;
        s.height = h;

        Swarm swarm = new Swarm(s, n, startPositions);

        if (startPositions == null) {
            // Targets are spread evenly across the width at mid-height, e.g. w 480 with 20
            // particles gives x = 0, 24, 48, and so on. A count of 0 divides by zero.
            int xinc = w / swarm.count;
            int x = 0;
            // Each particle receives one target in index order, and addPoint marks the swarm as
            // moving.
            for (int i = 0; i < swarm.count; i++) {
                swarm.addPoint(x, h / 2);
                x += xinc;
            }
        }

        return swarm;
    }

    /**
     * All arrived.
     *
     * @return true, if successful
     */
    private boolean allArrived() {
        // True only when every particle has arrived; an empty swarm counts as arrived.
        boolean b = false;
        for (int i = 0; i < points.length; i++) {
            if (points[i].hasArrived() == false)
                return b;
        }
        return !b;
    }

    /**
     * Creates a swarm with the default number of points; n is ignored.
     *
     * @param w
     *            the width
     * @param h
     *            the height
     * @param n
     *            the n
     * @return the swarm
     */
    public static Swarm createWithCount(int w, int h, int n) {
        // n is ignored; the default count is always used.
        return Swarm.create(w, h, Config.particleCount, null);
    }

    /**
     * Creates the default.
     *
     * @param w
     *            the width
     * @param h
     *            the height
     * @return the swarm
     */
    public static Swarm createDefault(int w, int h) {
        return Swarm.createWithCount(w, h, Config.particleCount);
    }

    /**
     * Update point.
     *
     * @param p
     *            the p
     * @param decay
     *            the decay
     */
    public void updatePoint(Particle p, boolean decay) {
        // Arrived particles get a fresh random target only when decay is set. Unlike in the
        // constructor, these targets may touch the screen edge.
        if (p.hasArrived() && decay) {
            Random random = Swarm.random;
            p.moveTo((int) (random.nextFloat() * settings.width),
                    (int) (random.nextFloat() * settings.height));
        }

        // Segments are stepped only while the particle is still travelling.
        if (!p.hasArrived()) {
            for (int i = 0; i < Config.segmentCount; i++) {
                p.segment(i).step();
            }
        }
    }

    /**
     * Paint.
     *
     * @param g
     *            the graphics
     */
    public void paint(CanvasGraphics g) {
        if (points == null)
            return;
        for (int i = 0; i < points.length; i++) {
            points[i].paint(g);
        }
    }

    /**
     * Update.
     */
    public void update() {
        // Once all particles have arrived, moving is cleared, so this same update already passes
        // decay and gives them new targets.
        if (allArrived()) {
            moving = false;
        }

        for (int i = 0; i < points.length; i++) {
            updatePoint(points[i], !moving);
        }
    }

    /**
     * Adds the point.
     *
     * @param x
     *            the x
     * @param y
     *            the y
     */
    public void addPoint(int x, int y) {
        // Targets are handed out round-robin; nextIndex wraps to 0 after the last particle, which
        // overwrites the oldest target.
        moving = true;
        points[nextIndex].moveTo(x, y);
        nextIndex = (nextIndex + 1) % points.length;
    }
}
