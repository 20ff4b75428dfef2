package com.galreria.utils;

import com.galreria.framework.BaseApplication;

/**
 * Resources of the application context.
 */
public class ResHelper {
    public static String getString(int id) {
        return BaseApplication.getAppContext().getString(id);
    }

    public static int getColor(int id) {
        return BaseApplication.getAppContext().getColor(id);
    }

    /** A dimension as a whole pixel size. */
    public static int getDimension(int id) {
        return BaseApplication.getAppContext().getResources().getDimensionPixelSize(id);
    }
}
