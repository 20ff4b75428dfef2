/*
 * Each construction overwrites the static instance, so getInstance returns the host of the
 * activity created most recently.
 */
package com.galreria.framework;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The running activity, its window stack and the controllers made for it.
 */
public class ActivityHost {
    private static ActivityHost instance;
    private final Activity activity;
    private final WindowManager windowManager;
    /**
     * Filled by BaseController's constructor and emptied by ActivityEx.onDestroy once each
     * controller is unregistered.
     */
    final ArrayList<BaseController> controllers = new ArrayList<>();

    ActivityHost(Activity activity, WindowManager windowManager) {
        this.activity = activity;
        this.windowManager = windowManager;
        instance = this;
    }

    public static ActivityHost getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }
}
