/*
 * Asks AdManager to show an interstitial with arguments false and true. The settings page posts it
 * one second after startup finishes.
 */
package com.galreria.livewallpaper;

import com.galreria.ads.AdManager;

class ShowInterstitialTask implements Runnable {
    final LiveWallpaperSettingsPage page;

    ShowInterstitialTask(LiveWallpaperSettingsPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        AdManager.getInstance().showInterstitial(false, true);
    }
}
