/*
 * Wallpaper engine that forwards each WallpaperService lifecycle callback to a GifRenderer after
 * calling the superclass. The renderer is created in onCreate and given the surface holder. Later
 * callbacks pass it surface creation, size changes, destruction, visibility and scroll offsets,
 * and onDestroy releases it. Each forward checks for a null renderer first.
 */
package com.galreria.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

public class LiveWallpaperEngine extends WallpaperService.Engine {
    final LiveWallpaperService service;
    private GifRenderer renderer;

    public LiveWallpaperEngine(LiveWallpaperService service) {
        // Engine is an inner class of WallpaperService, so it must be constructed through the
        // enclosing service instance.
        service.super();
        this.service = service;
    }

    /**
     * Creates the renderer at most once, from the application context rather than from the
     * service.
     */
    private void ensureRenderer() {
        if (renderer == null) {
            renderer = new GifRenderer(service.getApplicationContext());
        }
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        Log.i("LiveWallpaperService", "on Engine create");
        super.onCreate(surfaceHolder);
        ensureRenderer();
        if (renderer != null) renderer.setSurfaceHolder(surfaceHolder);
    }

    @Override
    public void onDestroy() {
        Log.i("LiveWallpaperService", "onDestroyEngine");
        super.onDestroy();
        if (renderer != null) renderer.release();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        Log.i("LiveWallpaperService", "onVisibilityChanged visible = " + visible);
        super.onVisibilityChanged(visible);
        if (renderer != null) {
            // Becoming visible resumes the renderer; becoming hidden pauses it.
            if (visible) renderer.resume();
            else renderer.pause();
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("LiveWallpaperService", "onSurfaceChanged");
        super.onSurfaceChanged(holder, format, width, height);
        if (renderer != null) renderer.surfaceChanged(holder, width, height);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        Log.i("LiveWallpaperService", "onSurfaceCreated");
        super.onSurfaceCreated(holder);
        if (renderer != null) renderer.surfaceCreated(holder);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        Log.i("LiveWallpaperService", "onSurfaceDestroyed");
        super.onSurfaceDestroyed(holder);
        if (renderer != null) renderer.surfaceDestroyed(holder);
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        // All six offset values are passed on unchanged, so the renderer can follow home-screen
        // scrolling.
        if (renderer != null) renderer.setTransform(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    }
}
