/*
 * Application class that adds nothing to BaseApplication's startup behaviour.
 */
package com.galreria.livewallpaper;

import com.galreria.framework.BaseApplication;

public class LiveWallpaperApplication extends BaseApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();
    }
}
