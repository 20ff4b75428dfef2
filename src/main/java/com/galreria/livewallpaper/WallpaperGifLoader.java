package com.galreria.livewallpaper;

import android.content.Context;

import com.galreria.utils.ThreadManager;
import com.galreria.utils.file.FileUtils;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Loads the wallpaper GIF, copying it from assets into the cache when it is not there yet.
 */
public class WallpaperGifLoader {
    /**
     * 获取 Agif 的缓存路径。
     * @param context 调用者的 Context
     * @return 返回 Agif 的缓存路径
     */
    private static String getCachePath(Context context) {
        // Example: a cache dir of "/x/cache" gives "/x/cache/livewallpaper/livewallpaper".
        String cachePath = context.getCacheDir().getAbsolutePath();
        if(!cachePath.endsWith(File.separator)) {
            cachePath += File.separator;
        }
        cachePath += "livewallpaper" + File.separator + "livewallpaper";
        return cachePath;
    }

    /**
     * 获取 Agif 在 asset 目录中的路径
     * @return 返回 Agif 在 asset 目录中的路径
     */
    private static String getAssetPath() {
        return "res/livewallpaper";
    }

    /**
     * Does nothing when the listener is null.
     */
    public static void loadGifAsync(Context context, GifLoadListener listener) {
        if(listener != null) {
            final String cachePath = getCachePath(context);
            final String assetPath = getAssetPath();
            // GifLoadTask decodes the file AssetCopyTask writes, so it relies on the copy running
            // first. Both are given to ThreadManager queue 1.
            ThreadManager.post(1, new AssetCopyTask(context, assetPath, cachePath), new GifLoadTask(cachePath, listener));
        }
    }

    /**
     * When the cached file exists, the listener is called on the caller's thread before this
     * returns. Otherwise loading falls back to loadGifAsync.
     */
    public static void loadGifCached(Context context, GifLoadListener listener) {
        if(listener != null) {
            final String cachePath = getCachePath(context);
            if(FileUtils.fileExists(cachePath)) {
                GifDrawable drawable = null;
                try {
                    drawable = new GifDrawable(cachePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A decode failure reaches the listener as null.
                listener.onGifLoaded(drawable);
            } else {
                loadGifAsync(context, listener);
            }
        }
    }
}
