/*
 * Receives the decoded GIF, or null when decoding threw an exception.
 */
package com.galreria.livewallpaper;

import pl.droidsonroids.gif.GifDrawable;

public interface GifLoadListener {
    void onGifLoaded(GifDrawable gifDrawable);
}
