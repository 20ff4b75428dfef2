/*
 * Stores the loaded GIF on a WallpaperPreviewPanel, where window state changes start and pause it,
 * and shows it in the panel's image view.
 */
package com.galreria.livewallpaper;

import pl.droidsonroids.gif.GifDrawable;

class PreviewGifListener implements GifLoadListener {
    final WallpaperPreviewPanel preview;

    PreviewGifListener(WallpaperPreviewPanel preview) {
        this.preview = preview;
    }

    @Override
    public void onGifLoaded(GifDrawable gifDrawable) {
        this.preview.gifDrawable = gifDrawable;
        this.preview.imageView.setImageDrawable(preview.gifDrawable);
    }
}
