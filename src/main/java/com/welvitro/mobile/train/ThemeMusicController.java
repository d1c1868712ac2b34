/*
 * Listens for name-value events and keeps one of two looping sounds going: the theme file under
 * AppContext.soundDir, or a theme-track file chosen by SplashScreen.orientation. The themePlaying
 * and themeTrackPlaying flags record which loop this controller started, so repeated show or
 * resume events do not restart a loop that is already playing. Stop requests from preferences,
 * pause events and show events for unlisted screens clear the flags. Resume, changetheme and show
 * events for known screens start a loop according to the THEME_MUSIC and THEME_TRACK settings.
 */
package com.welvitro.mobile.train;

class ThemeMusicController implements ValueListener
{
    private final Init owner;
    private SoundService player;
    private boolean themePlaying;
    private boolean themeTrackPlaying;

    ThemeMusicController(Init owner)
    {
      this.owner = owner;
      this.player = new SoundService();
      this.themePlaying = false;
      this.themeTrackPlaying = false;
    }

    @Override
    public void onNameValue(String name, String value)
    {
      // Failures while stopping are ignored so that the flag is still cleared.
      if (("stopingamemusic".equals(value)) && ("preferences".equals(name)) && (this.themeTrackPlaying)) {
        try {
          this.player.stop(AppContext.soundDir + "/theme" + AppContext.soundExt);
        } catch (Exception e) {
        }
        this.themeTrackPlaying = false;
      }
      if (("stopthememusic".equals(value)) && ("preferences".equals(name)) && (this.themePlaying)) {
        try {
          this.player.stop(AppContext.soundDir + "/theme" + AppContext.soundExt);
        } catch (Exception e) {
        }
        this.themePlaying = false;
      }
      // On resume nothing starts while a tracks or music screen is on top.
      if (("resume".equals(value)) && ("init".equals(name))) {
        boolean trackScreen = false;

        Object currentScreen = ScreenManager.peekScreen();
        if ((currentScreen != null) && (AppContext.class.isAssignableFrom(currentScreen.getClass())) && 
          (("tracks".equals(((AppContext)currentScreen).getName())) || ("music".equals(((AppContext)currentScreen).getName()))))
          trackScreen = true;
        // Both loops go through SoundService's one theme player: as "show" does, the splash and
        // preferences pages keep the theme and the other pages get the track in its place.
        boolean themeScreen = (currentScreen instanceof Screen2) &&
          (("splash".equals(((Screen2)currentScreen).getName())) || ("preferences".equals(((Screen2)currentScreen).getName())));
        if (!trackScreen) {
          // On a non-theme screen with both settings on, the theme starts first and the track then
          // takes over, leaving themePlaying false.
          if (((Boolean)AppSettings.store.get(AppSettings.THEME_MUSIC)).booleanValue()) {
            if (!this.themePlaying) {
              this.player.play(AppContext.soundDir + "/theme" + AppContext.soundExt, true);
              this.themePlaying = true;
            }
          }
          if ((!themeScreen) && ((Boolean)AppSettings.store.get(AppSettings.THEME_TRACK)).booleanValue()) {
            if (!this.themeTrackPlaying) {
              this.player.play("theme-track" + SplashScreen.orientation + AppContext.soundExt, true);
              this.themeTrackPlaying = true;
              this.themePlaying = false;
            }
          }
        }
      } else if (("pause".equals(value)) && ("init".equals(name))) {
        try {
          this.player.stop(AppContext.soundDir + "/theme" + AppContext.soundExt);
        } catch (Exception e) {
        }
        this.themePlaying = false;
        this.themeTrackPlaying = false;
      } else if ("changetheme".equals(value)) {
        try {
          this.player.stop(AppContext.soundDir + "/theme" + AppContext.soundExt);
        } catch (Exception e) {
        }
        if (((Boolean)AppSettings.store.get(AppSettings.THEME_MUSIC)).booleanValue()) {
          this.player.play(AppContext.soundDir + "/theme" + AppContext.soundExt, true);
          this.themeTrackPlaying = false;
          this.themePlaying = true;
        }

      }
      else if ("show".equals(value)) {
        if (("splash".equals(name)) || ("preferences".equals(name))) {
          if ((!this.themePlaying) && (((Boolean)AppSettings.store.get(AppSettings.THEME_MUSIC)).booleanValue())) {
            this.player.play(AppContext.soundDir + "/theme" + AppContext.soundExt, true);
            this.themePlaying = true;
            this.themeTrackPlaying = false;
          }
        } else if (("menu".equals(name)) || ("bricks".equals(name)) || ("guess".equals(name)) || ("dots".equals(name)) || ("paint".equals(name)) || ("puzzle".equals(name)) || ("scratch".equals(name)) || ("finger".equals(name)) || ("chalk".equals(name)) || ("maze".equals(name)) || ("math".equals(name)) || ("fly".equals(name)) || ((name + "").startsWith("cust."))) {
          if ((!this.themeTrackPlaying) && (((Boolean)AppSettings.store.get(AppSettings.THEME_TRACK)).booleanValue()))
          {
            this.player.play("theme-track" + SplashScreen.orientation + AppContext.soundExt, true);
            this.themeTrackPlaying = true;
            this.themePlaying = false;
          }
        } else {
          try {
            this.player.stop(AppContext.soundDir + "/theme" + AppContext.soundExt);
          }
          catch (Exception e) {
          }
          this.themeTrackPlaying = false;
          this.themePlaying = false;
        }
      }
    }
}
