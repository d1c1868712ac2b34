/*
 * Drives screen navigation for the app: start pushes either a saved paused page or a splash
 * screen, and handleEvent turns command names from screen events into screen swaps through
 * ScreenManager. getScreen creates each screen once and caches it in ClassCache under the
 * requested class. On every call it also refreshes AppContext tags and descriptions. Pages are
 * looked up by name in the static pageList and tagged through screenTitles, which findPage and
 * isLocked read. onReset loads the Metrics settings, and pause and resumeCurrentScreen forward
 * lifecycle calls to the top screen when it is an AppContext.
 */
package com.welvitro.mobile.train;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TrainGame extends ScreenController {

    /**
     * Class objects resolved lazily by loadClass on first need and reused afterwards; each stays
     * null until its code path first runs.
     */
    static Class defaultScreenClass;
    static Class trackScreenClass;
    static Class menuScreenClass;
    static Class appContextClass;
    static Class navigatorClass;

    /**
     * Returns one shared instance per requested class. The first call creates it, from the
     * replacement class in classOverrides when one is mapped, and caches it under the requested
     * class, so later calls for that class get the replacement instance too.
     */
    public static Screen2 getScreen(Class clazz) {
        Screen2 screen = null;
        if (ClassCache.instance.contains(clazz)) {
            screen = Screen2.class.cast(ClassCache.instance.get(clazz));
        } else {
            try {
                Class classOverride = (Class) classOverrides.get(clazz);
                if (classOverride != null) {
                    screen = Screen2.class.cast(classOverride.newInstance());
                } else {
                    screen = Screen2.class.cast(clazz.newInstance());
                }
            } catch (Exception e) {
                // A failed creation only prints the trace; screen stays null, that null is passed
                // to the cache and returned, and the tag step below is skipped.
                e.printStackTrace();
            }
            ClassCache.instance.put(clazz, screen);
        }
        // Only AppContext screens get a title from screenTitles, null when the name is not there, and
        // every page but "menu" also gets a description string.
        if (screen != null) {
            if (appContextClass == null) {
                appContextClass = loadClass("com.welvitro.mobile.train.AppContext");
            }
            // This runs on cache hits as well, so trialTags and description are refreshed from
            // screenTitles and Localizer each time a screen is fetched.
            if (appContextClass.isAssignableFrom(screen.getClass())) {
                AppContext page = AppContext.class.cast(screen);
                page.trialTags = (String) screenTitles.get(screen.getName());
                if (!"menu".equals(page.getName())) {
                    page.description = Localizer.table.translate("descriptions." + page.getName());
                }
            }
        }
        return screen;
    }

    /**
     * Shows the popup when the tracker key is absent or false, or on every call when waitForShow
     * is false, and then stores true. For example, two calls with waitForShow true show it only
     * once.
     */
    public static void showInfoOnce(String trackerName, String title, String fileName, boolean waitForShow, TextItem focusable) {
        Boolean shown = (Boolean) AppSettings.store.get(trackerName);
        if (shown == null || !shown.booleanValue() || !waitForShow) {
            AppSettings.store.put(trackerName, new Boolean(true));
            AppContext.showPopup(new InfoPopup(focusable, title, fileName));
        }
    }

    /**
     * A null name throws NullPointerException inside findPage.
     */
    public static boolean isPageRegistered(String name) {
        return findPage(name) != null;
    }

    public static Enumeration pageEnumeration() {
        return new PageEnumerator();
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error that the catch
     * (Exception) blocks in this class do not intercept.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Page name to tag string, read by getScreen for trialTags and by isLocked.
     */
    public static Hashtable screenTitles = new Hashtable();
    /**
     * ScreenSlot entries searched by name in findPage and start.
     */
    public static Vector pageList = new Vector();
    /**
     * Requested screen class to the class that getScreen instantiates in its place.
     */
    public static Hashtable classOverrides = new Hashtable();

    @Override
    public void onReset() {
        Metrics.instance.set(100, "black");
        Metrics.instance.set(200, "Brightwave");
        Metrics.instance.set(201, "Brightwave Mobile");
        Metrics.instance.set(202, "1.0");
        Metrics.instance.set(203, "Brightwave VM");
        Metrics.instance.set(1100, new Integer(0));
        Metrics.instance.set(1001, new Integer(14671871));
        Metrics.instance.set(1002, new Integer(15724543));
        Metrics.instance.set(1100, new Integer(0));
        Metrics.instance.set(1101, new Integer(3948615));
        Metrics.instance.set(1102, new Integer(5570560));
        Metrics.instance.set(1011, new Integer(0));
        Metrics.instance.set(1012, new Integer(16777215));
        Metrics.instance.set(1014, new Integer(16777215));
        Metrics.instance.set(1013, new Integer(1581311));
        Metrics.instance.set(1016, new Integer(16777215));
        Metrics.instance.set(1018, new Integer(16777215));
        Metrics.instance.set(1015, new Integer(0));
        Metrics.instance.set(1017, new Integer(1581311));
        Metrics.instance.set(1019, new Integer(1581260));
        Metrics.instance.set(1003, new Integer(11184810));
        Metrics.instance.set(1025, new Integer(11184810));
        Metrics.instance.set(1050, new Integer(16777215));
        Metrics.instance.set(1051, new Integer(0));
        Metrics.instance.set(10001, Fonts.standard);
        Metrics.instance.set(10002, Fonts.label);
        Metrics.instance.set(10003, Fonts.standard);
        Metrics.instance.set(10004, Fonts.standard);
        Metrics.instance.set(10005, Fonts.title);
        Metrics.instance.set(1000001, new Integer(15));
        Metrics.instance.set(1000002, new Integer(20));
        // Only keys 100001 to 100003 and 10001 to 10003 differ between the two branches.
        if (Metrics.instance.hasPointerEvents()) {
            Metrics.instance.set(100001, new Integer(8));
            Metrics.instance.set(100002, new Integer(4));
            Metrics.instance.set(100003, new Integer(8));
            Metrics.instance.set(10001, Fonts.touch);
            Metrics.instance.set(10002, Fonts.label);
            Metrics.instance.set(10003, Fonts.touch);
        } else {
            Metrics.instance.set(100001, new Integer(1));
            Metrics.instance.set(100002, new Integer(2));
            Metrics.instance.set(100003, new Integer(1));
        }
        Metrics.instance.set(100004, new Integer(1));
        // Two and a half label heights with integer division; for example, a height of 15 gives 30
        // + 7 = 37.
        int rowHeight = (Fonts.label.getHeight() * 2) + (Fonts.label.getHeight() / 2);
        // Keys 10001 to 10005 are set to Fonts.touch again here, after the pointer branch,
        // whatever that branch chose.
        Metrics.instance.set(10001, Fonts.touch);
        Metrics.instance.set(10002, Fonts.touch);
        Metrics.instance.set(10003, Fonts.touch);
        Metrics.instance.set(10004, Fonts.touch);
        Metrics.instance.set(10005, Fonts.touch);
        Metrics.instance.set(10400001, new Integer(rowHeight));
        Metrics.instance.set(10400002, new Integer(rowHeight));
        Metrics.instance.set(10006, Fonts.label);
        Metrics.instance.set(10400000, new Boolean(true));
        Metrics.instance.set(10500001, new Integer(16711422));
        Metrics.instance.set(10500002, new Integer(11184810));
        Metrics.instance.set(10500003, new Integer(0));
    }

    /**
     * Commands match case-insensitively except the goto_ prefix. A null source yields
     * "<default>", which falls through to the current screen. Always returns true.
     */
    @Override
    public boolean handleEvent(Screen2 screen, int event, BaseScreen source) {
        String pageName = screen.getName();
        // If source.getName() returns null, no command matches, and the null is forwarded to the
        // top screen in the last branch.
        String command = (source != null) ? source.getName() : "<default>";

        if ("unlock".equalsIgnoreCase(command)) {
            // Calls destroy and replaces no screen.
            destroy();
        } else if ("next".equalsIgnoreCase(command)) {
            // From the splash page the stored startup page opens; when none is stored or it is not
            // registered, the TrackScreen screen is shown instead.
            if ("splash".equalsIgnoreCase(pageName)) {
                String next = (String) AppSettings.store.get(AppSettings.STARTUP_PAGE);
                if (next != null) {
                    ScreenSlot page = findPage(next);
                    if (page != null) {
                        ScreenManager.replaceAllScreens(getScreen(page.screenClass));
                    } else {
                        if (trackScreenClass == null) {
                            trackScreenClass = loadClass("com.welvitro.mobile.train.TrackScreen");
                        }
                        ScreenManager.replaceAllScreens(getScreen(trackScreenClass));
                    }
                } else {
                    if (trackScreenClass == null) {
                        trackScreenClass = loadClass("com.welvitro.mobile.train.TrackScreen");
                    }
                    ScreenManager.replaceAllScreens(getScreen(trackScreenClass));
                }
                // waitForShow is true, so this info popup appears only until its tracker is stored
                // as true.
                showInfoOnce("info-back-button-show", "startup.text", "back.png", true, null);
            } else {
                // The current page must be registered in pageList; pages the edition locks are passed over.
                ScreenSlot page = findPage(pageName).next();
                // Skips locked pages; if the walk comes back to the current page it stops there,
                // so with every other page locked the current page is reloaded.
                while (isLocked(page) && !page.name.equals(pageName)) {
                    page = page.next();
                }
                ScreenManager.replaceAllScreens(getScreen(page.screenClass));
            }
        } else if ("previous".equalsIgnoreCase(command)) {
            // Same walk as for next, going backwards through previous().
            ScreenSlot page = findPage(pageName).previous();
            while (isLocked(page) && !page.name.equals(pageName)) {
                page = page.previous();
            }
            ScreenManager.replaceAllScreens(getScreen(page.screenClass));
        } else if ("menu".equalsIgnoreCase(command)) {
            if (menuScreenClass == null) {
                menuScreenClass = loadClass("com.welvitro.mobile.train.MenuScreen");
            }
            ScreenManager.replaceAllScreens(getScreen(menuScreenClass));
        } else if (command != null && command.startsWith("goto_")) {
            // The text after goto_ is the page name, so "goto_maze" looks up "maze". An
            // unregistered name makes findPage return null, and reading screenClass then throws
            // NullPointerException, which nothing here catches.
            ScreenManager.replaceAllScreens(getScreen(findPage(command.substring("goto_".length())).screenClass));
        } else {
            // Unmatched commands go to the top screen: AppContext gets onMessage, Navigator gets handleCommand,
            // and other screens ignore them.
            Object currentScreen = ScreenManager.peekScreen();
            if (currentScreen != null) {
                try {
                    if (appContextClass == null) {
                        appContextClass = loadClass("com.welvitro.mobile.train.AppContext");
                    }
                    if (appContextClass.isAssignableFrom(currentScreen.getClass())) {
                        AppContext page = AppContext.class.cast(currentScreen);
                        page.onMessage(command);
                    } else {
                        if (navigatorClass == null) {
                            navigatorClass = loadClass("com.welvitro.mobile.train.Navigator");
                        }
                        if (navigatorClass.isAssignableFrom(currentScreen.getClass())) {
                            Navigator navigator = Navigator.class.cast(currentScreen);
                            navigator.handleCommand(command);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the screen's handler are printed and swallowed, and true is
                    // still returned.
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Linear scan returning the first slot whose name matches, so a duplicate name later in
     * pageList is never found; returns null when the name is absent.
     */
    public static ScreenSlot findPage(String name) {
        for (int i = 0; i < pageList.size(); i++) {
            ScreenSlot page = (ScreenSlot) pageList.elementAt(i);
            if (name.equals(page.name)) {
                return page;
            }
        }
        return null;
    }

    /** True for a page that the edition tags paidExclTag (locked in a trial). */
    static boolean isLocked(ScreenSlot page) {
        String tags = (String) screenTitles.get(page.name);
        // A substring test: the tag anywhere in the string counts, and a page with no entry in
        // screenTitles is never locked.
        return tags != null && tags.indexOf(AppContext.paidExclTag) > -1;
    }

    /**
     * Forwards resume to the top screen only when it is an AppContext; other screens and an empty
     * stack are ignored.
     */
    public void resumeCurrentScreen() {
        if (App.debug) {
            System.out.println("RESUME--------------------------------------");
        }
        Object current = ScreenManager.peekScreen();
        if (current != null) {
            if (appContextClass == null) {
                appContextClass = loadClass("com.welvitro.mobile.train.AppContext");
            }
            if (appContextClass.isAssignableFrom(current.getClass())) {
                AppContext page = (AppContext) ScreenManager.peekScreen();
                page.resumeScreen();
            }
        }
    }

    /**
     * Mirror of resumeCurrentScreen for pause, with the same AppContext-only check.
     */
    @Override
    public void pause() {
        if (App.debug) {
            System.out.println("PAUSE--------------------------------------");
        }
        Object current = ScreenManager.peekScreen();
        if (current != null) {
            if (appContextClass == null) {
                appContextClass = loadClass("com.welvitro.mobile.train.AppContext");
            }

            if (appContextClass.isAssignableFrom(current.getClass())) {
                AppContext page = (AppContext) ScreenManager.peekScreen();
                page.pause();
            }
        }
    }

    /**
     * Reopens the page named by KEY_NAME only when KEY_STATE is STATE_PAUSED. Otherwise,
     * or if that page cannot be created, a new SplashScreen is pushed. The first screen is cached under its
     * class so getScreen returns the same instance, and a reopened page gets its tags from it.
     */
    @Override
    public void start() {
        String resume = (String) AppSettings.store.get(AppSettings.KEY_STATE);
        Class clazz = null;
        if (resume != null && AppSettings.STATE_PAUSED.equals(resume)) {
            for (int i = 0; i < pageList.size(); i++) {
                ScreenSlot page = (ScreenSlot) pageList.elementAt(i);
                // The stored name is compared with equals, so a missing KEY_NAME matches no page
                // and the splash branch runs.
                if (page.name.equals(AppSettings.store.get(AppSettings.KEY_NAME))) {
                    clazz = page.screenClass;
                    break;
                }
            }
        }
        if (clazz == null) {
            SplashScreen firstScreen = new SplashScreen();
            // defaultScreenClass is loaded here on first use, and the splash instance is cached
            // under it, so getScreen for that class returns this same object.
            ClassCache.instance.put(defaultScreenClass == null ? (defaultScreenClass = loadClass("com.welvitro.mobile.train.SplashScreen")) : defaultScreenClass, firstScreen);
            ScreenManager.pushScreen(firstScreen);
        } else {
            Object firstScreen;
            try {
                firstScreen = clazz.newInstance();
                // Cached before getScreen runs, so getScreen finds it and only applies the
                // AppContext tags instead of creating a second instance.
                ClassCache.instance.put(clazz, firstScreen);
                ScreenManager.pushScreen(getScreen(clazz)); // the cached page, with its tags as getScreen gives them
            } catch (Exception e) {
                firstScreen = new SplashScreen();
                ClassCache.instance.put(defaultScreenClass == null ? (defaultScreenClass = loadClass("com.welvitro.mobile.train.SplashScreen")) : defaultScreenClass, firstScreen);
                ScreenManager.pushScreen(firstScreen);
            }
        }
        // Marks the run as started, so a later start reopens the saved page only if KEY_STATE is
        // set to STATE_PAUSED again.
        AppSettings.store.put(AppSettings.KEY_STATE, AppSettings.RUN_STATE_STARTED);
    }
}
