/*
 * Holds the display width in pixels; it is zero until init is called.
 */
package com.galreria.utils;

import android.content.Context;

public class ScreenInfo {
    public static int screenWidth;

    public static void init(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
