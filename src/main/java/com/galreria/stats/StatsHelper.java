package com.galreria.stats;

import android.util.Log;

/**
 * Logs the app's events (the analytics service is not rebuilt).
 */
public class StatsHelper {
    public static void onEvent(String event) {
        Log.i("StatsHelper", event);
    }
}
