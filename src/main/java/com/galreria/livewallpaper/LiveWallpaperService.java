/*
 * Wallpaper service that gives the system a new LiveWallpaperEngine on each request and keeps only
 * the most recent one in a field.
 */
package com.galreria.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.util.Log;

public class LiveWallpaperService extends WallpaperService
{
    private LiveWallpaperEngine engine;

    @Override
    public Engine onCreateEngine()
    {
        Log.i("LiveWallpaperService", "onCreateEngine");
        engine = new LiveWallpaperEngine(this);
        return engine;
    }
}
