/*
 * Provides the shared base for the app's canvas pages: it sizes the overlay buttons from screen
 * density, paints each frame, and routes presses to the overlay buttons, the popup or the widgets.
 * The constructor stores the button scale in Resources.cache under 10400001 and 10400002.
 * paintFrame, handlePointerPress, canvasInset, insetKey and onStart unbox those entries, so they
 * must be set before any page paints or takes input. paintFrame runs the subclass hooks
 * layoutContent and paintContent, then the widgets, trial banner, overlay buttons, debug lines,
 * transition, hint bar, score and popup, in that order. Presses, drags and releases become
 * DrawCommands in touchQueue while recordingTouches is set, resizes go to eventQueue, and a page
 * loop takes both with drainTouches and drainEvents.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.CustomItem;
import com.welvitro.mobile.train.customize.CustomizeGroup;
import com.welvitro.mobile.train.customize.Customizer;
import com.welvitro.mobile.train.customize.DeviceMetrics;
import com.welvitro.mobile.train.customize.ImageCustomItem;
import com.welvitro.mobile.train.customize.TFile;

import java.io.IOException;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base screen that draws the overlay buttons, the trial banner and debug info, and records touch input.
 */
public class AppContext extends Screen2 {
	static Class rootClass;
	public static boolean forceCamera = false;

	/**
	 * When true, paintFrame lists the render timings, the image cache usage and the debug log in
	 * the left part of the screen.
	 */
	static boolean showDebugInfo = false;
	/**
	 * Holds at most five messages: logDebug drops the oldest before adding once five are held, and
	 * paintFrame draws them under this Vector's lock.
	 */
	private static final Vector debugLog = new Vector();

	/**
	 * The budget is counted the way drawIconImage charges entries, width * height * 4 per image,
	 * so 8 MiB holds about two 1024 x 1024 images.
	 */
	static ImageCache imageCache = new ImageCache(8 * 1024 * 1024);

	/**
	 * The trial rules in isTrialLocked, startTrialCountdown and trialTriesLeft apply only while
	 * this is below 5, so with 9 they report no trial and paintFrame shows no banner.
	 */
	public static int paidTrialCount = 9;
	/**
	 * Searched for inside trialTags; a page whose tags contain it counts as a paid-only page under
	 * trial.
	 */
	public static String paidOnlyTag = "PAID_ONLY";
	public static String paidExclTag = "PAID_EXCL";

	public static int stateIdle = 0;
	public static int stateActive = 1;
	public static int stateDone = 2;

	public static String resourceBase = null;
	public static String[] layerNames = null;
	public static String[] paletteNames = null;
	public static String[] fileNames = null;
	public static int trainStates[] = null;
	public static int trainSpeeds[] = null;
	public static int sizesC[] = null;

	public static String labelGrid[][] = null;
	public static int valueGrid[][] = null;
	public static int rowOffsets[] = null;
	public static int paletteColors[] = null;
	public static int[] pageIndexes = null;

	public static Point2 canvasSize = null;
	public static Point2 sizeList[] = null;
	public static int sizeIndexes[] = null;
	public static Point2 boundsList[] = null;
	public static Point2 boundsGrid[][] = null;

	/**
	 * Passed to the hint bar as its colour when each page builds its HintBar.
	 */
	static int accentColor = Colors.rgb(51, 121, 189);
	public static String soundDir = "sound";
	public static String soundExt = ".ogg";
	public static String progressImageName = "progress.jpg";
	static Image splashImage = null;
	public static String fileLabel = null;
	public static String pendingPath = null;

	static Image iconUp = null;
	static Image iconDown = null;

	/**
	 * Recomputed from screen density in the constructor; layoutSprites treats it as a percentage
	 * when scaling sprite heights.
	 */
	public static int brushSize = 80;
	/**
	 * Divides brushSize in the constructor, so 2.0 halves the computed size.
	 */
	public static float scaleFactor = 1.0f;
	public static boolean scoreVisible = false;
	public static int savedColor = 0;

	/**
	 * Drawn by paintFrame as its last four digits when scoreVisible is set: 42 shows as 0042, and
	 * 12345 shows as 2345.
	 */
	public static int score = 0;

	/**
	 * When set, onStart loads one overlay image per name from resourceBase, and paintFrame draws
	 * slots 0, 1, 2 and 4 in place of the plain buttons.
	 */
	public static String[] customImageNames = null;
	public static boolean smoothDrawing = true;

	/**
	 * Folder passed to TFile.getWelvitroImagesDirectory for the files that saveSnapshot writes.
	 */
	public static String appFolderName = "TooTooNi";

	/**
	 * nextSequence pre-increments this, so the first id handed out is 2.
	 */
	private static int idCounter = 1;

	/**
	 * Added to the grey level in tintColor; the higher it is, the paler every tinted pixel
	 * becomes.
	 */
	public static int shadeOffset = 180;

	/**
	 * Restored from AppSettings.KEY_TOOL_MODE in onStart when a value is stored.
	 */
	int toolMode = 1;
	int activeTool = 0;
	long holdDelayMs = 1000;
	/**
	 * Cleared on every press that reaches the overlay button checks in handlePointerPress.
	 */
	long lastTapTime = 0;

	/**
	 * Loaded from AppSettings.keyDoubleClick in onStart; when true, an overlay button fires only
	 * on a second tap of the same button within repeatDelayMs.
	 */
	boolean oneTouchMode = false;

	/**
	 * For oneTouchMode: the window, in milliseconds, between the first tap (stamped in
	 * lastActionTime) and the second tap, and the action the first tap picked.
	 */
	long repeatDelayMs = 1000;
	long lastActionTime = 0;
	String pendingAction = null;

	/**
	 * Each flag both draws its overlay button in paintFrame and lets handlePointerPress report its
	 * press; clearing a flag removes the button and its hit area together.
	 */
	boolean nextEnabled = true;
	boolean previousEnabled = true;
	boolean moreEnabled = false;
	boolean lessEnabled = false;
	boolean cameraEnabled = false;
	boolean starsEnabled = false;
	boolean clearEnabled = true;
	boolean zoomEnabled = false;
	boolean undoEnabled = true;

	/**
	 * Set by onStart and cleared by releaseResources.
	 */
	public boolean running = true;

	/**
	 * Sent inside the CommandEvent that handlePointerPress queues, so the command handler can tell
	 * which overlay button was hit.
	 */
	Button snapKey = new Button("snap", "snap", null);
	Button nextKey = new Button("next", "next", null);
	Button previousKey = new Button("previous", "previous", null);
	Button unlockKey = new Button("unlock", "unlock", null);
	Button clearKey = new Button("clear", "clear", null);
	Button moreKey = new Button("more", "more", null);
	Button lessKey = new Button("less", "less", null);
	Button cameraKey = new Button("camera", "camera", null);
	Button starsKey = new Button("stars", "stars", null);

	/**
	 * A value starting with "resource:" draws the image at the rest of the string inside the stars
	 * button; any other value is drawn there as text.
	 */
	public String pageLabel = "2";

	/**
	 * Holds the RepaintTask timing probes; paintFrame takes the fps of the one named "repaint()"
	 * and prints every entry when showDebugInfo is set.
	 */
	Vector renderStats = new Vector();
	Rect viewRect = new Rect();
	/**
	 * Cache usage text for the debug lines, rebuilt at most once a second so the usage is not
	 * queried on every frame.
	 */
	private long lastStatsTime = 0;
	private String statsText = "";

	/**
	 * Set by paintFrame from the measured frame rate, held within 30 to 60.
	 */
	protected long targetFps = 20;
	protected long frameBudgetMs = 200;
	protected boolean alive = true;
	/**
	 * When true, a press that hits no overlay button is taken without reaching any widget.
	 */
	protected boolean inputLocked = false;
	/**
	 * Set by trialTriesLeft once the stored try count has gone below zero; isTrialLocked requires
	 * it.
	 */
	protected boolean trialActive = false;
	/**
	 * Handed to the hint bar in onStart together with the page name.
	 */
	protected String description = null;

	/**
	 * HitTester entries; paintFrame paints them after paintContent, and presses are hit-tested
	 * against them when no overlay button takes the press.
	 */
	final Vector widgets = new Vector();
	int[] pointerIds = new int[0];
	int colorPurple = Colors.rgb(156, 68, 153);
	int colorRed = Colors.rgb(255, 55, 56);
	int colorOrange = Colors.rgb(161, 119, 38);

	long elapsedBase = 0;
	/**
	 * The hint bar drawn near the end of each frame, after the transition and before the score and
	 * popup.
	 */
	HintBar hintBar = new HintBar(this, 1, 1, "", 1, 1, accentColor);
	int colorPale = Colors.rgb(222, 241, 255);
	int colorBlue = Colors.rgb(128, 200, 255);
	Image overlayImage = null;
	/**
	 * Set by onResize and onStart to mark that the page needs a fresh layout.
	 */
	public boolean dirty = false;
	/**
	 * When true, paintFrame skips layout, content, widgets and the trial banner, but still draws
	 * the overlay, debug lines and popup.
	 */
	protected boolean loadFailed = false;
	protected int loadStage = 0;
	/** Read by RenderThread; nothing sets it. */
	long loadStageTime = 0;
	/**
	 * Counted once per paintFrame; the truncated value stamps each recorded DrawCommand, and
	 * orderTouches uses it to group commands by frame.
	 */
	long frameCount = 0;

	/**
	 * Tags of the current page; only whether it contains paidOnlyTag is checked.
	 */
	String trialTags = "";
	/**
	 * Tile for the trial banner, loaded in onStart from resourceBase + "/dw1.png"; the banner is
	 * drawn only while this is non-null.
	 */
	Image trialImage = null;
	public boolean showTrialBanner = false;
	/**
	 * nanoTimeMs stamp of the banner's last show or hide; paintFrame measures the 30, 15 and 5
	 * second banner timings from it.
	 */
	public long trialBannerStart = 0;

	/**
	 * loadCustomItems does nothing unless this is set.
	 */
	public boolean customizeLoaded = false;
	public CustomItem[] customItems = null;
	private Image[] customImages = null;

	/**
	 * While true, pointerPressed, recordDrag and pointerReleased append DrawCommands of kind 0, 1
	 * and 2 to touchQueue.
	 */
	protected boolean recordingTouches = false;
	protected final Vector touchQueue = new Vector();

	/**
	 * Holds PendingSlot events such as the resize event from onResize, until drainEvents takes
	 * them; CommandEvents never enter it.
	 */
	protected final Vector eventQueue = new Vector();

	/** The one Back command of the root canvas; adding it again has no effect. */
	static final Command backCommand = new Command("back", Command.BACK, 1);

	/** The popup shown over the page (showPopup), or null. */
	static PopupScreen popup = null;

	/** The timing probe of the page's loop: start() before a pass, run on the display after it. */
	RepaintTask repaintTask = new RepaintTask("repaint()");
	/** The page's tune, ticked once per loop pass. */
	MusicPlayer musicPlayer = new MusicPlayer();
	/** Held while the loop hands queued touches to onTouchDown/onTouchMove/onTouchUp. */
	MonitorLock touchLock = new MonitorLock();
	/** The transition (a GameState) drawn over the page, or null (showTransition). */
	GameState transition = null;

	/**
	 * Registers the shared Back command and a command handler bound to this page, and adds
	 * repaintTask to renderStats so paintFrame finds the "repaint()" probe.
	 */
	public AppContext() {
		App.instance.addCommand(backCommand);
		App.instance.setCommandListener(new CommandHandler2(this));
		renderStats.addElement(repaintTask);

		DeviceMetrics metrics = TFile.getMetrics();
		int dpiScale = 1;
		if (getWidth() * getHeight() <= 854 * 480) {
			dpiScale = metrics.densityDpi * 1 / 12;
		}
		if (getWidth() * getHeight() > 854 * 480 && getWidth() * getHeight() < 1200 * 1200) {
			dpiScale = metrics.densityDpi * 2 / 12;
		} else {
			dpiScale = metrics.densityDpi * 4 / 12;
		}
		// The stored scale comes from density: densityDpi / 3, and half as much again over 6
		// inches; 240 dpi gives 80, or 120 on a larger screen.
		dpiScale = metrics.densityDpi / 3;
		if (metrics.inches > 6) {
			dpiScale = dpiScale + dpiScale / 2;
		}
		Resources.cache.set(1000001, new Integer(dpiScale));

		brushSize = 70;
		if (getWidth() * getHeight() <= 400 * 240) {
			brushSize = 40;
		} else if (getWidth() * getHeight() <= 640 * 480) {
			brushSize = 55;
		} else if (getWidth() * getHeight() <= 854 * 480) {
			brushSize = 70;
		} else if (getWidth() * getHeight() <= 1200 * 1200) {
			brushSize = 85;
		}
		// With scaleFactor 1.0, 240 dpi gives 240 * 80 / 240 = 80, and 120 on a screen over 6
		// inches.
		brushSize = metrics.densityDpi * 80 / 240;
		if (metrics.inches > 6) {
			brushSize = brushSize + brushSize / 2;
		}

		brushSize = (int) (brushSize / scaleFactor);

		// The same scale goes under both keys: paint and hit tests use 10400002 as the overlay
		// button width and 10400001 as its height.
		Resources.cache.set(10400002, new Integer(dpiScale));
		Resources.cache.set(10400001, new Integer(dpiScale));

		// Restores the colour last saved in settings; savedColor keeps its previous value when
		// none is stored.
		Integer storedColor = (Integer) AppSettings.store.get(AppSettings.KEY_COLOR);
		if (storedColor != null) {
			savedColor = storedColor.intValue();
		}
	}

	/**
	 * Maps any colour to an opaque-ish grey (alpha 0xF0) and drops the input alpha. Each channel
	 * is divided by 3 and the sum halved, then shadeOffset + 16 is added and the result capped at
	 * 255. With offset 180, black gives 196 and white gives 255, so every output lies in 196..255.
	 */
	private static int tintColor(int color) {
		int red = (color & 0x00ff0000) >>> 16;
		int green = (color & 0x0000ff00) >>> 8;
		int blue = (color & 0x000000ff) >>> 0;
		int grayLevel = 255;
		int intensity = (red / 3 + green / 3 + blue / 3) / 2 + shadeOffset + 16;
		if (intensity <= 255) {
			grayLevel = intensity;
		}
		red = grayLevel;
		green = grayLevel;
		blue = grayLevel;
		return 0xf0000000 | (red << 16) | (green << 8) | (blue << 0);
	}

	/**
	 * The path may carry a size or angle prefix (see ImageLoader); an angle turns the image.
	 */
	public static Image loadImage(String path) throws IOException {
		Image image = ImageLoader.loadFromPath(path);
		int angle = ImageLoader.angleOf(path);
		// An angle that is a multiple of 360, including 0, returns the loaded image unrotated.
		return angle % 360 == 0 ? image : rotateImage(image, angle);
	}

	/**
	 * A leading "!" marks a resource path. Anything else goes through TFile.loadSize bounded by
	 * the larger target side. An image that fails to load gives null.
	 */
	public static Image loadThumbnail(String s, Rect crop, Point2 size) {
		// The larger target side bounds the decode, so a 100 x 60 target asks TFile.loadSize for
		// at most 100 x 100.
		int maxSize = Math.max(size.x, size.y);
		Image original = null;
		if (s.startsWith("!")) {
			try {
				// Any exception while loading a "!" resource leaves original null, so the method
				// returns null.
				original = loadImage(s.substring(1));
			} catch (Exception e) {
			}
		} else {
			original = TFile.loadSize(TFile.fromPath(s), maxSize, maxSize);
		}
		if (original == null) {
			return null;
		}

		int imgWidth = original.getWidth();
		int imgHeight = original.getHeight();
		int minDim = Math.min(imgWidth, imgHeight);
		if (crop == null) {
			// The default crop centres the square on the shorter side: a 400 x 300 image gets left
			// 50 and top 0. Only crop.left and crop.top are read.
			crop = new Rect((imgWidth - minDim) / 2, (imgHeight - minDim) / 2, imgWidth, imgHeight);
		}

		// The result is minDim square, and the source is drawn shifted by the crop corner so that
		// corner lands at 0,0. The square then goes to TFile.scale with the target size before it
		// is returned.
		Image squared = Image.createImage(minDim, minDim);
		squared.getGraphics().drawImage(original, -crop.left, -crop.top, Graphics.TOP | Graphics.LEFT);
		flushImage(original);

		TFile.scale(squared, size.x, size.y);
		return squared;
	}

	public static Image rotateImage(Image image, double angle) {
		return rotateImageSized(image, image.getWidth(), image.getHeight(), angle);
	}

	/**
	 * Rotates an image
	 * 
	 * @param image Image to be rotated
	 * @param width Width of source image
	 * @param height Height of source image
	 * @param degrees angle by which the image will be rotated, in degrees
	 * @return Returns a rotated Image
	 */
	public static Image rotateImageSized(Image image, int width, int height, double degrees) {
		// blend is a pre-quartered filler colour: it replaces any sample whose quartered value has
		// no alpha bits, which happens when the source alpha is below 4.
		int[] transparent = Colors.toComponents(0xAAFFAA);
		int blend = (transparent[1] << 16) + (transparent[2] << 8);
		blend = ((transparent[3] + blend) >> 2) & 0x3f3f3f3f;

		// The output square is big enough for the turned image: for 100 x 60, max(100, 0.75 * 160)
		// = 120.
		int size = (int) Math.max(Math.max(width, height), 0.75 * (width + height));
		int[] source = new int[width * height];
		image.getRGB(source, 0, width, 0, 0, width, height);
		flushImage(image);

		int[] output = new int[size * size];

		double radians = (Math.PI * degrees / 180);
		float sinAngle = (float) Math.sin(radians);
		float cosAngle = (float) Math.cos(radians);

		// The trigonometry is in 8.8 fixed point, so 256 stands for 1.0: at 90 degrees sinValue is
		// 256 and cosValue 0.
		int sinValue = (int) (256 * sinAngle);
		int cosValue = (int) (256 * cosAngle);

		int row = -(size >> 1);
		for (int y = 0; y < size; y++, row++) {
			// col and colX are the source y and x, times 256, of the row's first output pixel, and
			// each step along x moves them by -sin and +cos. For the centre output pixel, row is 0
			// and x is size / 2; the sin terms cancel, so it samples the source centre (width / 2,
			// height / 2) at any angle.
			int col = ((height >> 1) << 8) + (row * cosValue + (size >> 1) * sinValue);
			int colX = row * sinValue - (size >> 1) * cosValue + ((width >> 1) << 8);
			int index = y * size;
			for (int x = 0; x < size; x++, col -= sinValue, colX += cosValue, index++) {
				int pixel = 0;
				int tx = colX >> 8;
				int ty = col >> 8;
				// The +128 variants round instead of truncating; a truncated coordinate just
				// outside the image is retried with its rounded one, and a rounded neighbour
				// outside the image falls back to the truncated one.
				int txNext = (colX + 128) >> 8;
				int tyNext = (col + 128) >> 8;
				if ((tx >= 0 && tx < width || (tx = txNext) >= 0 && tx < width)
						&& (ty >= 0 && ty < height || (ty = tyNext) >= 0 && ty < height)) {
					if (txNext < 0 || txNext >= width) {
						txNext = tx;
					}
					if (tyNext < 0 || tyNext >= height) {
						tyNext = ty;
					}

					int topLeft = source[tx + ty * width];
					int topRight = source[txNext + ty * width];
					int bottomLeft = source[tx + tyNext * width];
					int bottomRight = source[txNext + tyNext * width];

					// Each of the four neighbours is quartered per channel (the mask clears bits
					// shifted across bytes), so their sum is a per-channel average of the 2 x 2
					// block.
					topLeft = 0x3f3f3f3f & (topLeft >> 2);
					topRight = 0x3f3f3f3f & (topRight >> 2);
					bottomLeft = 0x3f3f3f3f & (bottomLeft >> 2);
					bottomRight = 0x3f3f3f3f & (bottomRight >> 2);

					if (topLeft <= 0xffffff) {
						topLeft = blend;
					}
					if (topRight <= 0xffffff) {
						topRight = blend;
					}
					if (bottomLeft <= 0xffffff) {
						bottomLeft = blend;
					}
					if (bottomRight <= 0xffffff) {
						bottomRight = blend;
					}
					int channels = bottomRight + bottomLeft + topRight + topLeft;

					// The summed alpha is at most about 252; above 96 the pixel is kept and forced
					// opaque, otherwise it becomes fully transparent, which gives the turned edges
					// a hard cutoff.
					int alpha = ((channels >> 24) & 0xff);
					if (alpha > 96) {
						pixel = channels | 0xff000000;
					} else {
						pixel = 0;
					}
				} else {
					pixel = 0;
				}
				output[index] = pixel;
			}
		}

		int key = output[0];
		Rect bounds = new Rect();
		for (int y = 0; y < size; y++) {
			int minX = 0;
			int maxX = 0;
			for (int x = 0; x < size; x++) {
				int index = y * size + x;
				if (output[index] != key) {
					break;
				}
				minX = x;
			}
			for (int x = size - 1; x >= 0; x--) {
				int index = y * size + x;
				if (output[index] != key) {
					break;
				}
				maxX = x;
			}
			if (maxX != 0 || bounds.left == 0) {
				if (bounds.left == 0) {
					bounds.left = minX;
					bounds.right = maxX;
				} else {
					bounds.left = Math.min(bounds.left, minX);
					bounds.right = Math.max(bounds.right, maxX);
				}
			}
		}

		for (int y = 0; y < size; y++) {
			int maxX = 0;
			for (int x = size - 1; x >= 0; x--) {
				int index = y * size + x;
				if (output[index] != key) {
					break;
				}
				maxX = x;
			}
			if (maxX != 0) {
				break;
			}
			bounds.top = y;
		}

		for (int y = size - 1; y >= 0; y--) {
			int maxX = 0;
			for (int x = size - 1; x >= 0; x--) {
				int index = y * size + x;
				if (output[index] != key) {
					break;
				}
				maxX = x;
			}
			if (maxX != 0) {
				break;
			}
			bounds.bottom = y;
		}

		// The returned image is the full size x size square with alpha, the rotated content
		// centred and every pixel outside it 0.
		return Image.createRGBImage(output, size, size, true);
	}

	/**
	 * Shows the popup over the page until a press closes it.
	 */
	public static void showPopup(InfoPopup info) {
		// paintFrame draws it above everything else, and handlePointerPress gives it every press
		// until it reports closed.
		popup = info;
		App.instance.repaint();
	}

	public static void enqueueTask(PendingTask task) {
		// Locked on the list itself because tasks are added from the paint code, such as a
		// finished transition, while App works through them.
		synchronized (App.instance.pendingTasks) {
			App.instance.pendingTasks.addElement(task);
		}
	}

	public static Image tintImage(Image image) {
		// Builds a new image with alpha from tintColor of each pixel; the source image is only
		// read.
		int[] pixels = new int[image.getWidth() * image.getHeight()];

		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		for (int i = 0; i < image.getWidth() * image.getHeight(); i++) {
			pixels[i] = tintColor(pixels[i]);
		}
		return Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true);
	}

	public static void flushImage(Image image) {
		if (image != null) {
			image.getRGB(null, 0, 0, 0, 0, 0, 0);
		}
	}

	private static synchronized int nextSequence() {
		// Synchronized so two threads never receive the same id.
		return ++idCounter;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error so callers need no try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static int newId() {
		return nextSequence();
	}

	public static String coordKey(int x, int y) {
		// Both numbers are padded and cut to their last four digits, so (80, 5) gives "+00800005".
		// This is the size-prefix form that loadImage paths carry, and 12345 keeps only "2345".
		String sx = ("000" + x);
		String sx2 = sx.substring(sx.length() - 4, sx.length());
		String sy = ("000" + y);
		String sy2 = sy.substring(sy.length() - 4, sy.length());
		return ("+" + sx2 + sy2);
	}

	public String padTo2(int value) {
		// 7 gives "07"; values with two or more digits come back unchanged.
		return padNumber(value, 2, "0");
	}

	public int alignedSize(int divisor) {
		// Takes two fifths of the longer side, rounded down to a multiple of divisor: 800 x 480
		// with divisor 16 gives 400 * 4 / 5 = 320, and a divisor of 0 throws ArithmeticException.
		int max = Math.max(getWidth(), getHeight()) / 2 * 4 / 5;
		return max - (max % divisor);
	}

	public String alignedKey(int divisor) {
		int max = Math.max(getWidth(), getHeight()) / 2 * 4 / 5;
		max = max - (max % divisor);

		// Same size as alignedSize, repeated in both halves of the size key: 320 gives
		// "+03200320".
		String s = ("000" + max);
		s = s.substring(s.length() - 4, s.length());
		return ("+" + s + s);
	}

	public Point2 canvasInset(int extra) {
		// Removes extra from both sides and three overlay button sizes along the longer axis; a
		// square screen loses only extra. At 800 x 480 with size 80 and extra 10, the result is
		// (550, 470).
		int size = (Integer) Resources.cache.get(10400001);
		int right = extra;
		int bottom = extra;
		if (getWidth() > getHeight()) {
			right += 3 * size;
		}
		if (getWidth() < getHeight()) {
			bottom += 3 * size;
		}
		return new Point2(getWidth() - right, getHeight() - bottom);
	}

	public String insetKey(int extra) {
		int size = (Integer) Resources.cache.get(10400001);
		int right = extra;
		int bottom = extra;
		if (getWidth() > getHeight()) {
			right += 3 * size;
		}
		if (getWidth() < getHeight()) {
			bottom += 3 * size;
		}

		// Same sizes as canvasInset, as a four-digit size key: the 800 x 480 example gives
		// "+05500470".
		String s1 = ("000" + (getWidth() - right));
		s1 = s1.substring(s1.length() - 4, s1.length());
		String s2 = ("000" + (getHeight() - bottom));
		s2 = s2.substring(s2.length() - 4, s2.length());
		return ("+" + s1 + s2);
	}

	public void loadCustomItems(String groupName) {
		if (customizeLoaded) {
			// With an empty group the user is sent to customize once and a single built-in sample
			// image becomes the only item. customizeLoaded is cleared only for the duration of the
			// showInfoOnce call.
			CustomizeGroup group = Customizer.instance.library().group(groupName);
			if (group.items().size() == 0) {
				customizeLoaded = false;
				TrainGame.showInfoOnce("go-to-customize-show", "gotocustomize.text", "question.png", false, null);
				customizeLoaded = true;
				customItems = new CustomItem[1];
				customItems[0] = new ImageCustomItem(
						new TFile("sample", "!/sample.jpg", false, false, 0, 1), 0xFEFEFE, null);
			} else {
				// Otherwise the group's items are copied in their stored order.
				customItems = new CustomItem[group.items().size()];
				for (int i = 0; i < group.items().size(); i++) {
					CustomItem item = (CustomItem) group.items().elementAt(i);
					customItems[i] = item;
				}
			}
		}
	}

	public synchronized void logDebug(String message) {
		if (debugLog.size() > 4) {
			debugLog.removeElementAt(0);
		}
		debugLog.addElement(message);
	}

	public TFile saveSnapshot(Image image, String prefix) {
		// The file name is prefix_YYYYMMDD_HHMMSS.jpg in local time, with every part after the
		// year padded to two digits.
		TFile baseDir = TFile.getWelvitroImagesDirectory(appFolderName);
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the + 1.
		TFile target = new TFile(baseDir, prefix + "_" + calendar.get(Calendar.YEAR) + padTo2(calendar.get(Calendar.MONTH) + 1)
				+ padTo2(calendar.get(Calendar.DAY_OF_MONTH)) + "_" + padTo2(calendar.get(Calendar.HOUR_OF_DAY))
				+ padTo2(calendar.get(Calendar.MINUTE)) + padTo2(calendar.get(Calendar.SECOND)) + ".jpg");

		// A failed write is only printed: the file object is still returned and the gallery
		// refresher still started, so callers cannot tell from the result that nothing was saved.
		try {
			target.writeToFile(image);
		} catch (Exception e) {
			e.printStackTrace();
		}

		new GalleryRefresher(this).start();
		return target;
	}

	public String padNumber(int value, int length, String padding) {
		// The padding string is prefixed whole until the length is reached, so a padding longer
		// than one character can overshoot; a number already long enough, such as -5 for length 2,
		// is unchanged.
		StringBuffer buffer = new StringBuffer(String.valueOf(value));
		while (buffer.length() < length) {
			buffer.insert(0, padding);
		}
		return buffer.toString();
	}

	@Override
	protected void dispatchWidgetEvent(int x, int y, int button, int action) {
		// Whatever activate returns has no further effect here.
		HitTester widget = HitTester.find(widgets, x, y, button, action);
		if (widget != null && widget.activate()) {
		}
	}

	/**
	 * Subclass hook that draws the page; paintFrame calls it after layoutContent and logs any
	 * exception as "PNT" without stopping the frame.
	 */
	protected void paintContent(CanvasGraphics g) throws IOException {
	}

	protected void drawIconImage(CanvasGraphics g, String name, int x, int y, int width, int height) {
		// The cache key depends on the name alone, so the first size loaded for a name is reused
		// at every later size.
		int key = imageCache.keyOf(name);
		try {
			Image image = (Image) imageCache.get(key);
			if (image == null) {
				// The image is asked for at 90% of the box and drawn offset by 5%, which centres
				// it: an 80 box gives 72 pixels drawn 4 in.
				image = loadImage(coordKey(width - width / 10, height - height / 10) + name);
				imageCache.put(key, image, image.getWidth() * image.getHeight() * 4, null);
			}
			g.drawImage(image, x + width / 20, y + height / 20, Graphics.TOP | Graphics.LEFT);
		} catch (Exception e0) {
			e0.printStackTrace();
			try {
				// After a failure the full-size image is loaded and cached, but nothing is drawn
				// in this call; the next frame draws the cached image.
				Image image = loadImage(coordKey(width, height) + name);
				imageCache.put(key, image, image.getWidth() * image.getHeight() * 4, null);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public void drawOutlinedText(CanvasGraphics g, Font font, String text, int x, int y) {
		drawOutlinedTextFlags(g, font, text, x, y, Graphics.HCENTER);
	}

	public void drawOutlinedTextFlags(CanvasGraphics g, Font font, String text, int x, int y, int flags) {
		Font previous = g.getFont();
		int previousColor = g.getColor();
		// The clip is widened to the whole screen and left that way, while the previous font and
		// colour are restored.
		g.setClip(0, 0, getWidth(), getHeight());
		g.setFont(font);
		g.setColor(0);
		// Four black copies offset diagonally by one pixel form the outline, and the near-white
		// copy on top is the text.
		g.drawString(text, x - 1, y - 1, flags | Graphics.TOP);
		g.drawString(text, x + 1, y + 1, flags | Graphics.TOP);
		g.drawString(text, x - 1, y + 1, flags | Graphics.TOP);
		g.drawString(text, x + 1, y - 1, flags | Graphics.TOP);
		g.setColor(0xFEFEFE);
		g.drawString(text, x, y, flags | Graphics.TOP);
		g.setFont(previous);
		g.setColor(previousColor);
	}

	protected void enqueueEvent(PendingSlot event) {
		// A button press goes to the controller on the display thread; the loops that drain
		// the queue take only their own kind 0 events.
		if (event instanceof CommandEvent) {
			App.display.callSerially((CommandEvent) event);
			return;
		}
		synchronized (eventQueue) {
			eventQueue.addElement(event);
		}
	}

	public void layoutSprites(PathCursor cursor, String resourceName, String[] frameNames, int[] frameIndexes,
			int reserved) throws IOException {
		// cursor.frames must already hold at least frameNames.length entries, and frameIndexes
		// must be at least as long as frameNames.
		cursor.cacheCount = frameNames.length;

		int offset = 0;
		for (int i = 0; i < cursor.cacheCount; i++) {
			int spacing = (i == 0 ? 0 : 5);
			Image image = loadImage(resourceName + frameNames[i] + ".png");
			cursor.frames[i].name = frameNames[i];
			cursor.frames[i].id = frameIndexes[i];
			cursor.frames[i].width = image.getWidth();
			cursor.frames[i].height = image.getHeight();
			cursor.frames[i].slotHeight = image.getHeight() + 5;
			cursor.frames[i].offsetY = offset;
			// Each frame's offset is the sum of the scaled heights before it, with a 5-pixel gap
			// added after every frame but the first. With brushSize 80 and heights of 50, the
			// offsets are 0, 40 and 85.
			offset += spacing + brushSize * cursor.frames[i].height / 100;
			flushImage(image);
		}
	}

	void drawFullImage(Image image, CanvasGraphics g) {
		g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	// Within each frame, keeps every non-drag command but only the first and the last drag command.
	protected DrawCommand[] orderTouches(DrawCommand[] commands, int count) {
		// When every command is in frame 0, or the array is empty, the array is returned
		// unchanged. Otherwise frames are emitted in order 0..max, and a frame with press, drags
		// a, b, c and release becomes press, a, c, release.
		int i;
		Vector sorted = new Vector(commands.length);
		int maxFrame = 0;
		for (i = 0; i < commands.length; i++) {
			maxFrame = Math.max(commands[i].frame, maxFrame);
		}
		if (maxFrame != 0) {
			for (i = 0; i <= maxFrame; i++) {
				Vector frameCommands = new Vector();
				for (int j = 0; j < commands.length; j++) {
					if (commands[j].frame == i) {
						frameCommands.addElement(commands[j]);
					}
				}
				DrawCommand firstDrag = null;
				DrawCommand lastDrag = null;
				for (int j = 0; j < frameCommands.size(); j++) {
					DrawCommand command = (DrawCommand) frameCommands.elementAt(j);
					if (command.kind == 1 && firstDrag == null) {
						firstDrag = command;
					} else if (command.kind == 1) {
						lastDrag = command;
					}
				}
				for (int j = 0; j < frameCommands.size(); j++) {
					DrawCommand command = (DrawCommand) frameCommands.elementAt(j);
					if (command.kind != 1) {
						sorted.addElement(command);
					} else if (command == firstDrag) {
						sorted.addElement(firstDrag);
					} else if (command == lastDrag) {
						sorted.addElement(lastDrag);
					}
				}
			}
			commands = new DrawCommand[sorted.size()];
			sorted.copyInto(commands);
		}
		return commands;
	}

	public String suffixKey(String prefix, int width, int height) {
		String s1 = ("000" + width);
		s1 = s1.substring(s1.length() - 4, s1.length());
		String s2 = ("000" + height);
		s2 = s2.substring(s2.length() - 4, s2.length());
		return (prefix + s1 + s2);
	}

	@Override
	public final synchronized void paintFrame(CanvasGraphics g) {
		// The frame rate measured by the "repaint()" probe is reported to TFile and clamped for
		// targetFps: 25 gives 30, 45 stays 45, 75 gives 60.
		for (int i = 0; i < renderStats.size(); i++) {
			RepaintTask stat = (RepaintTask) renderStats.elementAt(i);
			if ("repaint()".equals(stat.name)) {
				TFile.setFPS((int) stat.fps);
				if (stat.fps >= 30 && stat.fps <= 60) {
					targetFps = stat.fps;
				} else if (stat.fps < 30) {
					targetFps = 30;
				} else {
					targetFps = 60;
				}
			}
		}
		++frameCount;
		if (!loadFailed) {
			// Layout, content and widgets each sit in their own try block so one failing stage
			// still lets the rest of the frame draw; failures are tagged LAY, PNT and BTT in the
			// debug log.
			try {
				layoutContent();
			} catch (Exception e1) {
				logDebug("LAY " + e1);
				e1.printStackTrace();
			}
			try {
				g.setStrokeStyle(0);
				paintContent(g);
			} catch (Exception e1) {
				logDebug("PNT " + e1);
				e1.printStackTrace();
			}
			try {
				for (int i = 0; i < widgets.size(); i++) {
					((HitTester) widgets.elementAt(i)).paint(g);
				}
			} catch (Exception e1) {
				logDebug("BTT " + e1);
			}
			// 0 means no trial page, 1 means the tries are used up, and 10 + n means n tries
			// remain.
			int triesLeft = trialTriesLeft();
			if (triesLeft > 0 && trialImage != null && !showTrialBanner) {
				// A hidden banner comes back 30 seconds after it was last stamped.
				if (TFile.nanoTimeMs() - trialBannerStart > 30000) {
					showTrialBanner = true;
					trialBannerStart = TFile.nanoTimeMs();
				}
			}

			if (triesLeft > 0 && trialImage != null && showTrialBanner) {
				// The used-up banner stays 15 seconds, the count banner 5, and it still draws on
				// the frame that hides it.
				if (triesLeft == 1 && TFile.nanoTimeMs() - trialBannerStart > 15000) {
					showTrialBanner = false;
				}

				if (triesLeft != 1 && TFile.nanoTimeMs() - trialBannerStart > 5000) {
					showTrialBanner = false;
				}
				try {
					long elapsed = (TFile.nanoTimeMs() - trialBannerStart) / 1000;
					int buttonSize = (Integer) Resources.cache.get(10400001);
					int lineHeight = Fonts.main.getHeight();
					if (triesLeft == 1) {
						int bandHeight = 0;
						int bandY = buttonSize + lineHeight * 5 / 2;
						if (getWidth() > getHeight()) {
							bandY = lineHeight * 5 / 2;
						}
						int bandTop = bandY - lineHeight * 2;
						for (bandHeight = trialImage.getHeight() * 3; bandHeight < lineHeight * 4; bandHeight += trialImage
								.getHeight()) {
						}
						g.setClip(0, bandTop, getWidth(), bandHeight);
						for (int py = bandTop; py < bandTop + bandHeight; py += trialImage.getHeight()) {
							for (int px = 0; px < getWidth(); px += trialImage.getWidth()) {
								g.drawImage(trialImage, px, py, Graphics.TOP | Graphics.LEFT);
							}
						}
						int offsetY = (bandHeight - lineHeight * 5) / 2;
						drawOutlinedText(g, Fonts.main, Localizer.table.translate("paidversion.text1"),
								getWidth() / 2, bandY - lineHeight * 3 / 2 + offsetY);
						drawOutlinedText(g, Fonts.main, Localizer.table.translate("paidversion.text2"), getWidth() / 2,
								bandY + offsetY);
						drawOutlinedText(g, Fonts.main, Localizer.table.translate("paidversion.text3"), getWidth() / 2,
								bandY + lineHeight * 3 / 2 + offsetY);
					} else {
						// The count banner sits along the bottom edge and shows triesLeft - 10,
						// the stored count: 13 shows 3 with the plural word, 11 shows 1 with the
						// singular.
						int bandY = getHeight() - lineHeight * 2;
						int bandHeight = 0;
						for (bandHeight = trialImage.getHeight() * 3; bandHeight < lineHeight * 4; bandHeight += trialImage
								.getHeight()) {
						}
						g.setClip(0, 0, getWidth(), getHeight());
						for (int py = bandY; py < bandY + bandHeight; py += trialImage.getHeight()) {
							for (int px = 0; px < getWidth(); px += trialImage.getWidth()) {
								g.drawImage(trialImage, px, py, Graphics.TOP | Graphics.LEFT);
							}
						}
						drawOutlinedText(g, Fonts.main, Localizer.table.translate("paidversion.triesleft1") + " "
								+ (triesLeft - 10) + (triesLeft - 10 == 1
										? " " + Localizer.table.translate("paidversion.triesleft2")
										: " " + Localizer.table.translate("paidversion.triesleft3")),
								getWidth() / 2, getHeight() - lineHeight * 3 / 2);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} else {
			// A failed load only sets the colour here; the overlay, debug lines and popup below
			// are still drawn.
			g.setColor(0);
		}
		Integer thumbnailSize = (Integer) Resources.cache.get(10400002);
		Integer buttonSize = (Integer) Resources.cache.get(10400001);
		int overlaySize = buttonSize - 2;
		int iconSize = buttonSize - 2;
		// The overlay uses customImages indexes 0, 1, 2 and 4. When customImageNames is set it
		// needs at least five entries. A slot that failed to load draws the plain button.
		if (overlayVisible()) {
			g.setClip(0, 0, getWidth(), getHeight());
			int scaledSize = iconSize;
			// The first term is always the smaller, so this is iconSize * 6 / 15: an iconSize of
			// 78 gives 31, the inset of the arrow triangles.
			scaledSize = Math.max(scaledSize * 6 / 15 - 10, scaledSize * 6 / 15);
			int touchMode = (Integer) AppSettings.store.get(AppSettings.KEY_TOUCH_MODE);
			// Touch mode 0 draws previous and next arrows in the top corners; any other mode draws
			// a single home button top-right, which handlePointerPress maps to "menu".
			if (touchMode == 0) {
				if (previousEnabled) {
					g.setColor(0);
					g.fillRoundRect(2, 2, iconSize + 6, iconSize + 6, (iconSize + 6) / 2, (iconSize + 6) / 2);
					g.setColor(Colors.rgb(235, 85, 85));
					g.fillRoundRect(5, 5, iconSize, iconSize, iconSize / 2, iconSize / 2);
					g.setColor(0);
					g.fillTriangle(5 + iconSize - scaledSize * 2 / 3 - 2, 5 + scaledSize / 2 - 2,
							5 + scaledSize / 2 + 2, 5 + iconSize / 2 + 2,
							5 + iconSize - scaledSize * 2 / 3, 5 + iconSize - scaledSize / 2);
					g.setColor(0xFEFEFE);
					g.fillTriangle(5 + iconSize - scaledSize * 2 / 3, 5 + scaledSize / 2, 5 + scaledSize / 2,
							5 + iconSize / 2, 5 + iconSize - scaledSize * 2 / 3, 5 + iconSize - scaledSize / 2);
				}
				if (nextEnabled) {
					int nextX = getWidth() - overlaySize - 5;
					g.setColor(0);
					// Each plain button is a black round square 3 pixels larger on every side
					// behind the coloured one, giving a border.
					g.fillRoundRect(nextX - 3, 2, iconSize + 6, iconSize + 6, (iconSize + 6) / 2, (iconSize + 6) / 2);
					g.setColor(Colors.rgb(235, 85, 85));
					g.fillRoundRect(nextX, 5, iconSize, iconSize, iconSize / 2, iconSize / 2);
					g.setColor(0);
					// The black triangle, offset slightly, shadows the white arrow drawn over it.
					g.fillTriangle(scaledSize * 2 / 3 + nextX - 1, 5 + scaledSize / 2 - 1,
							nextX + iconSize - scaledSize / 2 + 2, iconSize / 2 + 5 + 2,
							nextX + scaledSize * 2 / 3, 5 + iconSize - scaledSize / 2);
					g.setColor(0xFEFEFE);
					g.fillTriangle(nextX + scaledSize * 2 / 3, 5 + scaledSize / 2, nextX + iconSize - scaledSize / 2,
							5 + iconSize / 2, nextX + scaledSize * 2 / 3, 5 + iconSize - scaledSize / 2);
				}
			} else if (nextEnabled) {
				int nextX = getWidth() - overlaySize - 5;
				if (customImageNames != null && customImages[0] != null) {
					g.drawImage(customImages[0], nextX, 5, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setColor(0);
					g.fillRoundRect(nextX - 3, 2, iconSize + 6, iconSize + 6, (iconSize + 6) / 2, (iconSize + 6) / 2);
					g.setColor(Colors.rgb(235, 85, 85));
					g.fillRoundRect(nextX, 5, iconSize, iconSize, iconSize / 2, iconSize / 2);
				}
				drawIconImage(g, "/finger-paint-home.png", nextX, 5, thumbnailSize, buttonSize);
			}
			if ((cameraEnabled && AppSettings.store.getBoolean(AppSettings.KEY_CAMERA))
					|| (forceCamera && TrainGame.isPageRegistered(getName()))) {
				int cameraY = 5;
				if (touchMode == 0) {
					// In touch mode 0 the camera button moves down one button to clear the
					// previous arrow.
					cameraY = cameraY + overlaySize;
				} else {
					cameraY = cameraY + 0;
				}
				if (customImageNames != null && customImages[1] != null) {
					g.drawImage(customImages[1], 5, cameraY, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setColor(0);
					g.fillRoundRect(2, cameraY - 3, iconSize + 6, iconSize + 6, (iconSize + 6) / 2, (iconSize + 6) / 2);
					g.setColor(255);
					g.fillRoundRect(5, cameraY, iconSize, iconSize, iconSize / 2, iconSize / 2);
				}
				drawIconImage(g, "/finger-paint-camera.png", 5, cameraY, thumbnailSize, buttonSize);
			}
			if (starsEnabled) {
				int starX = ((cameraEnabled && AppSettings.store.getBoolean(AppSettings.KEY_CAMERA))
						|| (forceCamera && TrainGame.isPageRegistered(getName())) ? iconSize + 10 : 0) + 5;
				int starY = 5;
				if (touchMode == 0) {
					starY = starY + overlaySize;
				} else {
					starY = starY + 0;
				}
				if (customImageNames != null && customImages[2] != null) {
					g.drawImage(customImages[2], starX, starY, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setColor(0);
					g.fillRoundRect(starX - 3, starY - 3, iconSize + 6, iconSize + 6, (iconSize + 6) / 2,
							(iconSize + 6) / 2);
					g.setColor(Colors.HIGHLIGHT);
					g.fillRoundRect(starX, starY, iconSize, iconSize, iconSize / 2, iconSize / 2);
				}
				if (String.valueOf(pageLabel).startsWith("resource:")) {
					drawIconImage(g, pageLabel.substring(9), starX, starY, thumbnailSize, buttonSize);
				} else {
					Font oldFont = g.getFont();
					try {
						Font labelFont = TFile.getFont(pageLabel, iconSize, iconSize, 128);
						g.setFont(labelFont);
						g.setColor(0xFEFEFE);
						int textWidth = labelFont.stringWidth(pageLabel);
						int textHeight = labelFont.getHeight();
						g.setColor(0);
						// The label is drawn black, then near-white one pixel to the right, for a
						// shadowed look.
						g.drawString(pageLabel, iconSize / 2 + starX - textWidth / 2,
								iconSize / 2 + starY - textHeight / 2, Graphics.TOP | Graphics.LEFT);
						g.setColor(0xFEFEFE);
						g.drawString(pageLabel, iconSize / 2 + starX - textWidth / 2 + 1,
								iconSize / 2 + starY - textHeight / 2, Graphics.TOP | Graphics.LEFT);
					} finally {
						g.setFont(oldFont);
					}
				}
			}
			if (moreEnabled) {
				int morePushX = getWidth() - overlaySize - 5;
				int morePushY = getHeight() - overlaySize - 5;
				int moreSize;
				// With both more and less shown, each shrinks to two thirds and moves toward the
				// corner: iconSize 78 gives 52, pushed in by 52 / 3 + 5 = 22.
				if (moreEnabled && lessEnabled) {
					moreSize = iconSize * 2 / 3;
					morePushX += (moreSize * 1 / 3) + 5;
					morePushY += (moreSize * 1 / 3) + 5;
				} else {
					moreSize = iconSize;
				}
				g.setColor(0);
				g.fillRoundRect(morePushX - 3, morePushY - 3, moreSize + 6, moreSize + 6, (moreSize + 6) / 2,
						(moreSize + 6) / 2);
				g.setColor(173, 217, 38);
				g.fillRoundRect(morePushX, morePushY, moreSize, moreSize, moreSize / 2, moreSize / 2);
				drawIconImage(g, "/finger-paint-add.png", morePushX, morePushY, moreSize, moreSize);
			}
			if (lessEnabled) {
				int lessPushX = getWidth() - overlaySize - 5;
				int lessPushY = getHeight() - overlaySize * 2 - 5;
				int lessSize;
				if (moreEnabled && lessEnabled) {
					lessSize = iconSize * 2 / 3;
					lessPushX += (lessSize * 1 / 3) + 5;
					lessPushY += (lessSize * 2 / 3) + 5;
				} else {
					lessSize = iconSize;
				}
				g.setColor(0);
				g.fillRoundRect(lessPushX - 3, lessPushY - 3, lessSize + 6, lessSize + 6, (lessSize + 6) / 2,
						(lessSize + 6) / 2);
				g.setColor(173, 217, 38);
				g.fillRoundRect(lessPushX, lessPushY, lessSize, lessSize, lessSize / 2, lessSize / 2);
				drawIconImage(g, "/finger-paint-sub.png", lessPushX, lessPushY, lessSize, lessSize);
			}
			if (clearEnabled) {
				int clearY = getHeight() - overlaySize - 5;
				if (customImageNames != null && customImages[4] != null) {
					g.drawImage(customImages[4], 5, clearY, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setColor(0);
					g.fillRoundRect(2, clearY - 3, iconSize + 6, iconSize + 6, (iconSize + 6) / 2, (iconSize + 6) / 2);
					g.setColor(241, 219, 32);
					g.fillRoundRect(5, clearY, iconSize, iconSize, iconSize / 2, iconSize / 2);
				}
				drawIconImage(g, "/finger-paint-eraser.png", 5, clearY, thumbnailSize, buttonSize);
			}
		}
		if (showDebugInfo) {
			g.setColor(0);
			g.setFont(Font.getFont(0, 0, Font.SIZE_SMALL));
			// Lines are drawn with bottom anchoring from a quarter of the screen height downwards,
			// one font height apart.
			int debugY = getHeight() / 4;
			for (int i = 0; i < renderStats.size(); i++) {
				RepaintTask stat = (RepaintTask) renderStats.elementAt(i);
				g.drawString("RT " + stat.name + " max " + stat.maxTime + ", avg " + stat.avgTime + ", fps "
						+ stat.fps, 0, debugY, Graphics.BOTTOM | Graphics.LEFT);
				debugY += g.getFont().getHeight();
			}
			if (TFile.nanoTimeMs() - lastStatsTime > 1000) {
				statsText = ("     " + imageCache.usage());
				lastStatsTime = TFile.nanoTimeMs();
			}
			g.drawString(statsText, 0, debugY, Graphics.BOTTOM | Graphics.LEFT);
			debugY += g.getFont().getHeight();
			synchronized (debugLog) {
				for (int i = 0; i < debugLog.size(); i++) {
					String message = (String) debugLog.elementAt(i);
					g.drawString("      " + message, 0, debugY, Graphics.BOTTOM | Graphics.LEFT);
					debugY += g.getFont().getHeight();
				}
			}
		}
		final GameState shown = transition;
		if (shown != null) {
			// While the transition is visible, each frame draws it and requests another frame, so
			// the display keeps repainting until it ends.
			if (shown.isVisible()) {
				shown.attach(g);
				repaint();
			} else {
				// end() may restart the page or send it a command: it runs after this paint.
				transition = null;
				enqueueTask(new PendingTask() {
					public void run() {
						shown.end();
					}
				});
				repaint();
			}
		}
		hintBar.paint(g);
		if (scoreVisible) {
			drawOutlinedTextFlags(g, Fonts.main, Localizer.table.translate("score.text") + ":", 10, 10,
					Graphics.LEFT);
			int scoreX = 10 + Fonts.main.stringWidth(Localizer.table.translate("score.text") + ":");
			// Keeps the last four digits, padded with zeros.
			String scoreText = ("0000" + score);
			scoreText = scoreText.substring(scoreText.length() - 4, scoreText.length());
			drawOutlinedTextFlags(g, Fonts.main, scoreText, scoreX, 10 + Fonts.main.getHeight(),
					Graphics.RIGHT);
		}
		if (popup != null) {
			// Painted last so the popup covers the overlay and the page.
			popup.paint(g);
		}
	}

	@Override
	protected boolean handlePointerPress(int x, int y) {
		// A shown popup takes the press; a press that closes it drops it.
		if (popup != null) {
			boolean taken = popup.press(x, y);
			if (popup.closed) {
				popup = null;
			}
			return taken;
		}
		// Hit areas use the cached scale, thumbnailSize wide and buttonSize high from each corner.
		// Later checks overwrite earlier ones, so on overlap stars beats camera, then less, more,
		// clear, and next or menu, then previous.
		int thumbnailSize = (Integer) Resources.cache.get(10400002);
		int buttonSize = (Integer) Resources.cache.get(10400001);
		boolean consumed = false;
		String action = null;
		Button pressedKey = null;
		lastTapTime = 0;
		int touchMode = (Integer) AppSettings.store.get(AppSettings.KEY_TOUCH_MODE);
		if (touchMode == 0) {
			if (x < thumbnailSize && y < buttonSize && previousEnabled) {
				action = "previous";
				pressedKey = previousKey;
			}
			if (x > getWidth() - thumbnailSize && y < buttonSize && nextEnabled) {
				action = "next";
				pressedKey = nextKey;
			}
		} else {
			if (x > getWidth() - thumbnailSize && y < buttonSize && nextEnabled) {
				action = "menu";
				pressedKey = new Button("menu", "menu", null);
			}

		}
		if (x < thumbnailSize && y > getHeight() - buttonSize && clearEnabled) {
			action = "clear";
			pressedKey = clearKey;
		}
		if (x > getWidth() - thumbnailSize && y > getHeight() - buttonSize && moreEnabled) {
			action = "more";
			pressedKey = moreKey;
		}
		// The less area is the band one button above the bottom-right corner, under the right
		// edge.
		if (x > getWidth() - thumbnailSize && y > getHeight() - buttonSize * 2 && y < getHeight() - buttonSize && lessEnabled) {
			action = "less";
			pressedKey = lessKey;
		}

		if (AppSettings.store.getBoolean(AppSettings.KEY_CAMERA)
				|| (forceCamera && TrainGame.isPageRegistered(getName()))) {
			if (touchMode == 0) {
				// In touch mode 0 the camera area is the second row on the left, under the
				// previous arrow; in other modes it is the top-left corner.
				if (x < thumbnailSize && y > buttonSize && y < buttonSize * 2
						&& (cameraEnabled || (forceCamera && TrainGame.isPageRegistered(getName())))) {
					action = "camera";
					pressedKey = cameraKey;
				}
			} else {
				if (x < thumbnailSize && y < buttonSize
						&& (cameraEnabled || (forceCamera && TrainGame.isPageRegistered(getName())))) {
					action = "camera";
					pressedKey = cameraKey;
				}
			}
		}
		if (starsEnabled) {
			// The stars area is the second slot from the left when the camera button is shown,
			// otherwise the camera's own slot.
			if ((cameraEnabled && AppSettings.store.getBoolean(AppSettings.KEY_CAMERA))
					|| (forceCamera && TrainGame.isPageRegistered(getName()))) {
				if (touchMode == 0) {
					if (x > thumbnailSize && x < thumbnailSize * 2 && y > buttonSize && y < buttonSize * 2) {
						action = "stars";
						pressedKey = starsKey;
					}
				} else {
					if (x > thumbnailSize && x < thumbnailSize * 2 && y < buttonSize) {
						action = "stars";
						pressedKey = starsKey;
					}
				}
			} else {
				if (touchMode == 0) {
					if (x < thumbnailSize && y > buttonSize && y < buttonSize * 2) {
						action = "stars";
						pressedKey = starsKey;
					}
				} else {
					if (x < thumbnailSize && y < buttonSize) {
						action = "stars";
						pressedKey = starsKey;
					}
				}
			}
		}
		// A button press becomes a CommandEvent with code 3, which enqueueEvent hands to the
		// display thread, and the press counts as taken.
		if (!oneTouchMode && action != null) {
			consumed = true;
			enqueueEvent(new CommandEvent(this, pressedKey, 3));
		} else {
			if (oneTouchMode && action != null) {
				// a second tap on the same button within the repeat delay triggers it
				if (pendingAction != null && pendingAction.equals(action)) {
					if (TFile.nanoTimeMs() - lastActionTime <= repeatDelayMs) {
						pendingAction = null;
						enqueueEvent(new CommandEvent(this, pressedKey, 3));
						return true;
					}
				}
				pendingAction = action;
				lastActionTime = TFile.nanoTimeMs();
			}
			if (inputLocked) {
				return true;
			}
			// Only an enabled widget gets the press, and its own result says whether the press was
			// taken.
			HitTester widget = HitTester.find(widgets, x, y);
			if (widget != null) {
				if (widget.enabled) {
					consumed = widget.press(x, y);
				}
			}
		}
		return consumed;
	}

	/**
	 * Subclass hook; paintFrame calls it before paintContent each frame and logs failures as
	 * "LAY".
	 */
	public void layoutContent() {
	}

	/**
	 * Subclass hook run at the start of onStart, before the trial image and custom images load.
	 */
	public void prepareResources() {
	}

	public void resumeScreen() {
		onHide();
	}

	@Override
	public void onResize(int width, int height) {
		// The new size is recorded and also queued as a kind 0 event with code 5 and the new size,
		// which the page loop reads through drainEvents.
		setWidth(width);
		setHeight(height);
		dirty = true;
		enqueueEvent(new PendingSlot(0, new Integer(5), new Point2(width, height)));
	}

	@Override
	public void releaseResources() {
		// Recording stops and the queues are emptied first, so no input from the old page stays
		// queued.
		showTrialBanner = false;
		recordingTouches = false;
		clearQueues();
		if (trialImage != null) {
			try {
				flushImage(trialImage);
				trialImage = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		hintBar.release();
		running = false;
		alive = false;
		// customImages exists only after onStart has loaded it for the current customImageNames.
		if (customImageNames != null) {
			for (int i = 0; i < customImages.length; i++) {
				flushImage(customImages[i]);
			}
			customImages = null;
		}
		imageCache.clear();
	}

	public String maxSizeKey() {
		int max = Math.max(getWidth(), getHeight());
		String s = ("000" + max);
		s = s.substring(s.length() - 4, s.length());
		// The longer side, repeated in both halves of the size key: 800 x 480 gives "+08000800".
		return ("+" + s + s);
	}

	public String fullKey() {
		return insetKey(0);
	}

	public boolean isTrialLocked() {
		// False while paidTrialCount is 5 or more. Otherwise it requires trialActive, which
		// trialTriesLeft sets once the stored count has gone negative.
		return (paidTrialCount < 5 && trialActive && trialTags != null && trialTags.indexOf(paidOnlyTag) > -1);
	}

	public void startTrialCountdown() {
		showTrialBanner = true;
		trialBannerStart = TFile.nanoTimeMs();

		// The count is stored per page under "d31-" plus the page name, so each page has its own
		// tries.
		Integer triesLeft = (Integer) AppSettings.store.get("d31-" + getName());
		if (trialTags != null && trialTags.indexOf(paidOnlyTag) > -1 && paidTrialCount < 5) {
			// The first start stores 4 and each later start one less, so starts one to five store
			// 4, 3, 2, 1, 0 and the sixth stores -1.
			if (triesLeft == null) {
				triesLeft = new Integer(5 - 1);
			} else {
				triesLeft = new Integer(triesLeft.intValue() - 1);
			}
			AppSettings.store.put("d31-" + getName(), triesLeft);
			AppSettings.store.save();
			// Called for its effect on trialActive: once the stored count is negative, this call
			// sets it.
			trialTriesLeft();
		}
	}

	public int trialTriesLeft() {
		int triesLeft = 0;
		Integer tries = (Integer) AppSettings.store.get("d31-" + getName());
		if (trialTags != null && trialTags.indexOf(paidOnlyTag) > -1 && paidTrialCount < 5) {
			if (tries != null && tries.intValue() < 0) {
				trialActive = true;
				triesLeft = 1;
			} else {
				// Adding 10 keeps every remaining count above 1, so 1 means only the used-up case.
				// With nothing stored the result is 15.
				triesLeft = 10 + (tries == null ? 5 : tries.intValue());
			}
		}
		return triesLeft;
	}

	protected PendingSlot[] drainEvents() {
		synchronized (eventQueue) {
			// The copy and the clear happen under one lock, so no event is lost or returned twice;
			// an empty queue gives an empty array.
			PendingSlot[] events = new PendingSlot[eventQueue.size()];
			eventQueue.copyInto(events);
			eventQueue.removeAllElements();
			return events;
		}
	}

	protected void clearQueues() {
		// Each queue is cleared under its own lock, so an input arriving between the two blocks
		// can survive in one of them.
		synchronized (touchQueue) {
			touchQueue.removeAllElements();
		}
		synchronized (eventQueue) {
			eventQueue.removeAllElements();
		}
	}

	protected DrawCommand[] drainTouches() {
		synchronized (touchQueue) {
			// Same copy-and-clear under one lock as drainEvents, for the recorded touches.
			DrawCommand[] commands = new DrawCommand[touchQueue.size()];
			touchQueue.copyInto(commands);
			touchQueue.removeAllElements();
			return commands;
		}
	}

	@Override
	public void onStart() {
		// The banner is shown from the start of the page, and its timers in paintFrame count from
		// here.
		showTrialBanner = true;
		trialBannerStart = TFile.nanoTimeMs();
		prepareResources();
		// The trial image is loaded once and kept while non-null; a failed load leaves it null,
		// and then no banner is drawn.
		if (trialImage == null) {
			try {
				trialImage = Image.createImage(resourceBase + "/dw1.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Records the current page's name in settings.
		AppSettings.store.put(AppSettings.KEY_NAME, getName());
		Integer storedTool = (Integer) AppSettings.store.get(AppSettings.KEY_TOOL_MODE);
		if (storedTool != null) {
			toolMode = storedTool.intValue();
		}
		Boolean oneTouch = (Boolean) AppSettings.store.get(AppSettings.keyDoubleClick);
		if (oneTouch != null) {
			oneTouchMode = oneTouch.booleanValue();
		}
		dirty = true;
		running = true;
		hintBar.pageName = getName();
		hintBar.description = description;
		hintBar.reset();
		Integer thumbnailSize = (Integer) Resources.cache.get(10400002);
		Integer buttonSize = (Integer) Resources.cache.get(10400001);
		// Each custom overlay image is asked for at the button size through the same size prefix
		// as drawIconImage. A failure leaves that slot null, and paintFrame then draws the plain
		// button.
		if (customImageNames != null) {
			customImages = new Image[customImageNames.length];
			for (int i = 0; i < customImageNames.length; i++) {
				try {
					customImages[i] = Image.createImage(
							coordKey(thumbnailSize, buttonSize) + resourceBase + "/" + customImageNames[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void recordDrag(int x, int y, int button, int action) {
		if (recordingTouches) {
			synchronized (touchQueue) {
				// Drags are kind 1, the kind orderTouches thins to the first and last per frame.
				touchQueue.addElement(new DrawCommand((int) frameCount, 1, x, y));
			}
		}
	}

	/**
	 * Draws the transition over the page from now until it is no longer visible, then ends it.
	 */
	public void showTransition(GameState t) {
		// The start time is stamped before start() runs, and the repaint begins the frames that
		// paintFrame keeps requesting while the transition is visible.
		t.elapsed = TFile.nanoTimeMs();
		transition = t;
		t.start();
		repaint();
	}

	protected void onTouchDown(int pointerId, int x, int y) {
	}

	protected void onTouchMove(int pointerId, int x, int y) {
	}

	protected void onTouchUp(int pointerId, int x, int y) {
	}

	public void onMessage(String message) {
	}

	public void onPauseHook() {
	}

	public void onHide() {
	}

	public void setInputLocked(boolean locked) {
		inputLocked = locked;
	}

	public void pause() {
		// Each step has its own try block, so a failing hook or sound service still lets the image
		// cache be cleared.
		try {
			onPauseHook();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoundService.suspend();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			imageCache.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void pointerPressed(int x, int y) {
		if (recordingTouches) {
			synchronized (touchQueue) {
				// Presses are kind 0 and releases kind 2, each stamped with the current frame
				// count like drags.
				touchQueue.addElement(new DrawCommand((int) frameCount, 0, x, y));
			}
		}
	}

	@Override
	protected void pointerReleased(int x, int y) {
		if (recordingTouches) {
			synchronized (touchQueue) {
				touchQueue.addElement(new DrawCommand((int) frameCount, 2, x, y));
			}
		}
	}

	public void start() {
	}
}
