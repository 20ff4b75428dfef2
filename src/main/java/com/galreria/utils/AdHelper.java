/*
 * Shows an interstitial through the shared AdManager instance, passing false for both flags.
 */
package com.galreria.utils;

import android.content.Context;

import com.galreria.ads.AdManager;

public class AdHelper {
    private final Context context;

    public AdHelper(Context context) {
        this.context = context;
    }

    public void show() {
        AdManager.getInstance().showInterstitial(false, false);
    }
}
