/*
 * Constructs the splash, share and wallpaper controllers; each is kept alive by whatever its own
 * constructor registers.
 */
package com.galreria.livewallpaper;

import android.app.Activity;

import com.galreria.livewallpaper.splash.SplashHandler;
import com.galreria.share.ShareController;

public class WallpaperBootstrap {
    public static void initModules(Activity activity) {
        new SplashHandler();

        new ShareController();

        new WallpaperController();
    }
}
