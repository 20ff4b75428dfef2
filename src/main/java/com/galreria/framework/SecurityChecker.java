package com.galreria.framework;

import android.content.pm.ApplicationInfo;
import android.os.Debug;

/**
 * The app is not secure when it is debuggable or a debugger is attached.
 */
public class SecurityChecker {
    private static final SecurityChecker instance = new SecurityChecker();

    public static SecurityChecker getInstance() {
        return instance;
    }

    public boolean isSecure() {
        ApplicationInfo info = BaseApplication.getAppContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0 && !Debug.isDebuggerConnected();
    }
}
