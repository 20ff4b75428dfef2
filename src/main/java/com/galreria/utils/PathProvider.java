package com.galreria.utils;

import com.galreria.framework.BaseApplication;

import java.io.File;

public class PathProvider {
    private static final PathProvider instance = new PathProvider();

    public static PathProvider getInstance() {
        return instance;
    }

    /** The app's folder on external storage, ending in a separator. */
    public String getAppDir() {
        File dir = BaseApplication.getAppContext().getExternalFilesDir(null);
        return dir.getAbsolutePath() + File.separator;
    }
}
