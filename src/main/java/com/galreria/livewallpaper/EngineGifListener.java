/*
 * Hands a loaded GIF to a GifRenderer: clears its loading flag, stores the drawable, makes the
 * renderer the drawable's callback, sizes it to its intrinsic bounds, then draws a frame.
 */
package com.galreria.livewallpaper;

import pl.droidsonroids.gif.GifDrawable;

class EngineGifListener implements GifLoadListener {
    final GifRenderer renderer;

    EngineGifListener(GifRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onGifLoaded(GifDrawable gifDrawable) {
        renderer.loading = false;
        renderer.gifDrawable = gifDrawable;
        // A null drawable from a failed decode skips this setup, but drawFrame below still runs.
        if (renderer.gifDrawable != null) {
            renderer.gifDrawable.setCallback(renderer);
            renderer.gifDrawable.setBounds(0, 0, renderer.gifDrawable.getIntrinsicWidth(), renderer.gifDrawable.getIntrinsicHeight());
        }
        renderer.drawFrame();
    }
}
