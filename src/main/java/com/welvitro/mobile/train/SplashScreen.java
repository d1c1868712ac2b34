/*
 * Shows the start screen: a menu whose items depend on static flags and paidTrialCount, laid out
 * in onResize, over a splash image that paintContent loads on demand at a size taken from the
 * screen. Setting splashImage2 to null, as onResize and releaseResources do, makes the next paint
 * reload it. onStart lays out the menu and then starts a new loop thread, while pause clears the
 * alive flag and frees every image. The lock state from TFile decides which items stay enabled.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class SplashScreen extends AppContext
   {
    static Class splashClass;
    static Class menuClass;
    static Class screenClass;
    public static int orientation = 1;
    public static String titleText = "";
    public static String subtitleText = "";
    public static String paidAdKey = "ad.paid";
    public static String splashImageName = "splash_800.jpg";
    public static String secondSplashImageName = null;
    public static boolean showCustomize = true;
    public static boolean showOptions = true;
    public static boolean showMusic = false;
    public static String brandName = "Brightleaf";
    /**
     * Values are CachedImage. When the table is non-empty, onResize uses its size instead of the
     * widget count to place the menu, and releaseResources flushes the images but keeps the
     * entries.
     */
    public static Hashtable imageCache2 = new Hashtable();
    public static boolean trialMode = false;
    public static float menuWidthScale = 1.0f;
    public static boolean showLanguage = true;
    private Thread loopThread = null;
    RepaintTask repaintTask = new RepaintTask("repaint()");
    Image splashImage2 = null;
    Image secondSplashImage = null;
    Font font = Fonts.defaultFont;
    long startTimeMs = 0;
    boolean firstPaint = true;
    boolean dirty2 = false;
    MenuItem selectedItem = null;

    private final LanguageSelector languageSelector = new LanguageSelector(this);

    /**
     * Items are added in display order: Start, Options, Lock, Customize, Language, Music, Buy,
     * Quit. Every item except Start, Lock, Language and Quit depends on a condition. A
     * paidTrialCount of exactly 5 shows neither Customize (needs more than 5) nor Buy (needs fewer
     * than 5).
     */
    public SplashScreen()
       {
        this.setName("splash");

        String languageCode = (String) AppSettings.store.get("language");
        if (languageCode != null)
           {
            languageSelector.selectLanguage(languageCode);
           }

        this.scoreVisible = false;
        this.nextEnabled = false;
        this.previousEnabled = false;

        this.moreEnabled = false;
        this.clearEnabled = false;
        this.zoomEnabled = false;

        firstPaint = true;

        widgets.addElement(new StartItem(this, 1, 1, Localizer.table.translate("startmenu.start"), 1, 1, Colors.rgb(0x70, 0xB0, 0x01), "startmenu.start"));

        if (showOptions)
           {
            widgets.addElement(new OptionsItem(this, 1, 1, Localizer.table.translate("startmenu.options"), 1, 1, Colors.rgb(0x9C, 0x44, 0x99), "startmenu.options"));
           }
        final MenuItem lockItem = new LockItem(this, 1, 1, "Lock", 1, 1, 0x444444, "startmenu.lock");
        // The label follows the lock state at construction only; refreshLockState changes whether
        // items are enabled, not this label.
        lockItem.label = TFile.toddlerIsLocked()?"Unlock":"Lock";
        widgets.addElement(lockItem);
        if (paidTrialCount > 5 && showCustomize)
           {
            widgets.addElement(new CustomizeItem(this, 1, 1, Localizer.table.translate("startmenu.customize"), 1, 1, Colors.customizeColor, "startmenu.customize"));
           }
        final MenuItem languageItem = new LanguageItem(this, 1, 1, Localizer.table.translate("language"), 1, 1, Colors.languageColor, "language");
        languageItem.keepOpen = true;
        widgets.addElement(languageItem);

        if (showMusic)
           {
            widgets.addElement(new MusicItem(this, 1, 1, Localizer.table.translate("menu.music"), 1, 1, Colors.rgb(0x9C, 0x44, 0x99), "startmenu.music"));
           }

        if (paidTrialCount < 5)
           {
            widgets.addElement(new BuyItem(this, 1, 1, Localizer.table.translate("startmenu.buy"), 1, 1, Colors.rgb(0xC9, 0xB1, 0x0E), "startmenu.buy"));
           }
        widgets.addElement(new QuitItem(this, 1, 1, Localizer.table.translate("startmenu.quit"), 1, 1, Colors.rgb(0xFF, 0x37, 0x38), "startmenu.quit"));

        // Runs after all items exist, so the lock can disable each of them.
        refreshLockState();
        
        startTimeMs = TFile.nanoTimeMs();
       }

    static LanguageSelector getLanguageSelector(SplashScreen canvas)
       {
        return canvas.languageSelector;
       }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so callers need no try.
     */
    static Class classForName(String className)
       {
        try
           {
            return Class.forName(className);
           }
        catch (ClassNotFoundException e)
           {
            throw new NoClassDefFoundError(e.getMessage());
           }
       }

    /**
     * The band image is loaded, drawn and flushed within a single paint, and only while
     * splashImage2 is null. The splash images are then loaded under a size key from coordKey(z,
     * z). A failed load leaves splashImage2 null, so the next paint tries again and shows the
     * loading text meanwhile.
     */
    protected void paintContent(CanvasGraphics g)
       {
        g.setClipBounds(new Bounds(0, 0, getWidth(), getHeight()));
        g.setClip(0, 0, getWidth(), getHeight());

        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setFont(font);

        if (splashImage2 == null)
           {
            Image bandImage = null;
            try
               {
                int z = Math.min(getWidth(), getHeight());
                
                bandImage = loadImage(coordKey(z,z)+"/welvitro.png");
                // anchor: bottom, horizontally centred
                g.drawImage(bandImage, getWidth() / 2, getHeight(), 33);
               }
            catch (Exception e)
               {
                e.printStackTrace();

               }
            finally
               {
                try
                   {
                    flushImage(bandImage);
                   }
                catch (Exception e)
                   {
                    e.printStackTrace();
                   }
               }
            try
               {
                int z;
                // z is the smaller screen side for orientation 1 and the larger side otherwise,
                // e.g. 480 or 800 on an 800 × 480 screen.
                if (orientation==1)
                   z = Math.min(getWidth(), getHeight());
                else
                   z = Math.max(getWidth(), getHeight());

                splashImage2 = loadImage(coordKey(z,z)+resourceBase+"/"+splashImageName);

                if (secondSplashImageName != null)
                   {
                    secondSplashImage = loadImage(coordKey(z,z)+resourceBase+"/"+secondSplashImageName);
                   }
               }
            catch (Exception e)
               {
                e.printStackTrace();
               }
           }

        if (splashImage2 != null)
           {
            // The second image replaces the first only in portrait. The column above whichever
            // image is drawn, as wide as that image, is filled blue down to the image's top.
            if (secondSplashImage != null && getHeight() > getWidth())
               {
                int x = (getWidth() - secondSplashImage.getWidth()) / 2;
                g.setColor(Colors.rgb(0x00, 0x00, 0xAC));
                g.fillRect(x, 0, secondSplashImage.getWidth(), getHeight() - secondSplashImage.getHeight());
                g.drawImage(secondSplashImage, getWidth() / 2, getHeight(), 33);
               }
            else
               {
                int x = (getWidth() - splashImage2.getWidth()) / 2;
                g.setColor(Colors.rgb(0x00, 0x00, 0xAC));
                g.fillRect(x, 0, splashImage2.getWidth(), getHeight() - splashImage2.getHeight());
                g.drawImage(splashImage2, getWidth() / 2, getHeight(), 33);
               }

            // In orientation 1, x is the splash image's right edge minus 10, since the image is
            // centred: e.g. 400 + 240 − 10 = 630 for width 800 and image width 480. This uses
            // splashImage2's width even when the second image is shown.
            g.drawString("\u00A9 " + brandName, orientation==1?getWidth() / 2 + splashImage2.getWidth() / 2 - 10:getWidth() - 10, getHeight() - 10,
                  72);
           }
        else
           {                                              
            g.drawString("Loading ...", getWidth() / 2, getHeight() / 2, 65);
           }
       }

    protected boolean handlePointerPress(int x, int y)
       {
        return super.handlePointerPress(x, y);
       }

    public void resumeScreen()
       {
        onStart();
       }

    /**
     * Drops the splash image so that it is reloaded at the new size. When a second image name is
     * set, the loaded images are kept instead.
     */
    public void onResize(int w, int h)
       {
        setWidth(w);
        setHeight(h);

        if (splashImage2 != null && secondSplashImageName == null)
           {
            Image x = splashImage2;
            splashImage2 = null;
            flushImage(x);
           }

        // Metrics.instance must hold an Integer under this key when there are widgets, since it is
        // unboxed for each one.
        Integer textPadding = (Integer) Metrics.instance.get(10400002);

        // Menu width is the widest label plus the padding from Metrics, scaled by menuWidthScale
        // and truncated to int by the compound assignment, e.g. 101 × 1.5 gives 151.
        int menuWidth = 0;
        for (int x1 = 0; x1 < widgets.size(); x1++)
           {
            MenuItem item = (MenuItem) widgets.elementAt(x1);
            menuWidth = Math.max(font.stringWidth(item.label) + textPadding.intValue(), menuWidth);
           }

        menuWidth *= menuWidthScale;
        int rowHeight = font.getHeight() * 2;

        // Gap between rows, clamped to at most the font height, else at least 10. Example: height
        // 600, six items, rowHeight 40 gives 200 - 240 = -40, so 10.
        int offset = (getHeight() / 3) - ((rowHeight) * widgets.size());
        if (offset > font.getHeight())
            offset = font.getHeight();
        else
            if (offset < 10)
                offset = 10;

        // The first row starts above the vertical centre by the full height of all rows; if that
        // is negative, it starts at half a row plus the gap. Example: height 600, font 20 and six
        // items give offset 10 and y = 300 − 300 − 40 = −40, so y becomes 30.
        int y = (getHeight() / 2) - ((rowHeight + offset) * widgets.size()) - rowHeight;
        if (y < 0)
            y = rowHeight / 2 + offset;
        int x = (w - menuWidth) / 2;
        // When imageCache2 is not empty it overrides the layout. Portrait centres
        // imageCache2.size() rows; landscape puts the menu's right edge at 600/1024 of the width,
        // e.g. x = 600 - menuWidth at width 1024.
        if (imageCache2.size() > 0)
           {
            offset = 2 * rowHeight / 3;
            if (h > w)
                y = (h - (imageCache2.size() * rowHeight)) / 2 - rowHeight;
            else
               {
                y = (h - (imageCache2.size() * rowHeight)) / 2;
                x = w * 600 / 1024 - menuWidth;
               }
           }

        // Each item gets the same x, width and height, and the items are stacked one row plus one
        // gap apart.
        for (int x1 = 0; x1 < widgets.size(); x1++)
           {
            MenuItem item = (MenuItem) widgets.elementAt(x1);
            item.left = x;
            item.top = y;
            item.width = menuWidth;
            item.height = rowHeight;
            y += rowHeight + offset;
           }
       }

    /**
     * Clears alive first, then flushes and nulls both splash images so that paintContent reloads
     * them. Each cached image is flushed while its entry stays in imageCache2.
     */
    public void releaseResources()
       {
        this.onPauseHook();

        if (splashImage2 != null)
           {
            flushImage(splashImage2);
            splashImage2 = null;
           }

        if (secondSplashImage != null)
           {
            flushImage(secondSplashImage);
            secondSplashImage = null;
           }

        for (Enumeration e = imageCache2.elements(); e.hasMoreElements();)
           {
            CachedImage ci = (CachedImage) e.nextElement();
            if (ci.image != null)
               {
                flushImage(ci.image);
                ci.image = null;
               }
           }

       }

    /**
     * resumeScreen also reaches this method, so each resume re-runs the layout and starts a fresh
     * loop thread.
     */
    public void onStart()
       {
        onResize(getWidth(), getHeight());
        onHide();
       }

    public void onPauseHook()
       {
        alive = false;
       }

    // starts the loop thread
    public void onHide()
       {
        // alive is set before the thread starts; each call creates another LoopThread at maximum
        // priority.
        alive = true;
        loopThread = new LoopThread(this);
        loopThread.setPriority(Thread.MAX_PRIORITY);
        loopThread.start();
       }
    
    /**
     * While TFile reports a lock, every item except those keyed startmenu.start and startmenu.lock
     * is disabled, including items with a null key; otherwise all items are enabled.
     */
    public void refreshLockState()
     {
      for (int i=0;i<widgets.size();i++)
        {
         MenuItem menuItem = (MenuItem)widgets.elementAt(i);
         if (TFile.toddlerIsLocked())
            {
             if (!"startmenu.start".equals(menuItem.key) && 
                 !"startmenu.lock".equals(menuItem.key))
                  menuItem.setEnabled(false);
            }
         else
            menuItem.setEnabled(true);
        }
     }

    public void pause()
       {
        releaseResources();
       }
   }
