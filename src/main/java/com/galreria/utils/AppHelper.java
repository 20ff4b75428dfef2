/*
 * Static helpers that launch activities for links, installed apps, the store page and the live
 * wallpaper screens. Every launch goes through start, which adds FLAG_ACTIVITY_NEW_TASK so that a
 * non-activity context can launch them. The class also writes a bitmap to a PNG file in the app
 * folder and turns off over-scroll on a view.
 */
package com.galreria.utils;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.galreria.utils.file.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;

public class AppHelper {
    public static void openLink(Context context, String link) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** Launches the app when it is installed, else opens its market page. */
    public static void openApp(Context context, String appId) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(appId);
        if (launch != null) {
            start(context, launch);
        } else {
            // When no launch intent exists, meaning the package is missing or has no launcher
            // activity, this falls back to the market details page for the same package id.
            openLink(context, "market://details?id=" + appId);
        }
    }

    public static void openMarket(Context context) {
        openLink(context, "market://details?id=" + context.getPackageName());
    }

    /** The system's screen to set this service as live wallpaper, or the live wallpaper chooser. */
    public static void setLiveWallpaper(Context context, Class<?> service, boolean chooserOnly) {
        Intent intent;
        if (chooserOnly) {
            intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        } else {
            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // The change screen needs the exact service component, built from this context's
            // package and the given class.
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, service));
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Needed because the caller may pass an application context, which cannot start an
        // activity outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Saves the bitmap as a PNG in the app dir; the path, or "" on failure. */
    public static String saveBitmap(Bitmap bitmap) {
        // A millisecond timestamp gives each save its own name, in the form share_<millis>.png.
        File file = new File(PathProvider.getInstance().getAppDir(), "share_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            // If the folder cannot be made, opening the stream throws and the catch returns an
            // empty string.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 is ignored. A false compress result also
            // yields an empty string.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getAbsolutePath() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on every path, including the returns, and accepts the null stream left when
            // opening failed.
            StreamUtils.closeQuietly(out);
        }
    }

    /** No over-scroll glow. */
    public static void setupView(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
