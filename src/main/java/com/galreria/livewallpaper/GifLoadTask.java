/*
 * Decodes the GIF file at a path and always reports to the listener, passing null if the
 * GifDrawable constructor throws. The listener runs on whatever thread runs this task.
 */
package com.galreria.livewallpaper;

import pl.droidsonroids.gif.GifDrawable;

final class GifLoadTask implements Runnable {
    final String path;
    final GifLoadListener listener;

    GifLoadTask(String path, GifLoadListener listener) {
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        GifDrawable gifDrawable = null;
        try {
            gifDrawable = new GifDrawable(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onGifLoaded(gifDrawable);
    }
}
