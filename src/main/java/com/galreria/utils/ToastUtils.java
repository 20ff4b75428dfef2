/*
 * Shows a short toast of a string resource using the application context.
 */
package com.galreria.utils;

import android.widget.Toast;

import com.galreria.framework.BaseApplication;

public class ToastUtils {
    public static void show(int resId) {
        Toast.makeText(BaseApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
