/*
 * Stand-in for the app's network library (not to be had): it keeps what it is given.
 */
package org.a;

import android.app.Application;

public class b {
    public static Application application;
    public static boolean enabled;

    public static void a(Application app) {
        application = app;
    }

    public static void a(boolean flag) {
        enabled = flag;
    }
}
