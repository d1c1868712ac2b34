/*
 * Base controller with lifecycle hooks that do nothing. fireEvent() logs each event and passes it
 * to handleEvent(), which returns false unless a subclass overrides it.
 */
package com.welvitro.mobile.train;

public class ScreenController {

    private boolean paused;
    private String lastMessage;
    private String tokenSeed;

    public ScreenController() {
        this.paused = false;
        this.lastMessage = null;
        this.tokenSeed = "CHANGE_ME";
    }

    public void start() {
    }

    public void onReset() {
    }

    public void pause() {
    }

    public boolean handleEvent(Screen2 screen, int kind, BaseScreen source) {
        return false;
    }

    public final boolean fireEvent(Screen2 screen, int type, BaseScreen source) {
        // Type 0 is logged as "button", 1 as "sp_chg" and any other value as "sp_pop". A null
        // source is logged as "<default>".
        System.out.println("EVENT FIRED view=" + screen.getName() + " (" + (type == 0 ? "button" : type == 1 ? "sp_chg" : "sp_pop") + "), component=" + (source != null ? source.getName() : "<default>"));
        return handleEvent(screen, type, source);
    }

    public void destroy() {
    }
}
