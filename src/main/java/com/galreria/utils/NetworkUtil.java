/*
 * Each getter reads the volatile cached snapshot once into a local and answers from it when one is
 * set. Otherwise it queries ConnectivityManager through the application context. Setting the cache
 * to null goes back to live queries. Cached values are returned as stored, with no check against
 * each other or the live state.
 */
package com.galreria.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galreria.framework.BaseApplication;

/**
 * The network state from ConnectivityManager; while a status is cached, the getters answer from it.
 */
public class NetworkUtil {
    private static volatile NetworkStatus cachedStatus;

    public static void setCachedStatus(NetworkStatus status) {
        cachedStatus = status;
    }

    public static NetworkInfo getActiveInfo() {
        // Copying the volatile field once keeps the null check and the read on the same snapshot,
        // even if another thread replaces it in between.
        NetworkStatus cached = cachedStatus;
        if (cached != null) {
            return cached.activeInfo;
        }
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is unavailable or there is no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkStatus cached = cachedStatus;
        if (cached != null) {
            return cached.available;
        }
        NetworkInfo info = getActiveInfo();
        // No active network counts as unavailable.
        return info != null && info.isAvailable();
    }

    public static boolean isConnected() {
        NetworkStatus cached = cachedStatus;
        if (cached != null) {
            return cached.connected;
        }
        NetworkInfo info = getActiveInfo();
        return info != null && info.isConnected();
    }

    /** The ConnectivityManager type of the active network, or -1 without one. */
    public static int getNetworkType() {
        NetworkStatus cached = cachedStatus;
        if (cached != null) {
            return cached.networkType;
        }
        NetworkInfo info = getActiveInfo();
        return info == null ? -1 : info.getType();
    }

    public static boolean isWifi() {
        NetworkStatus cached = cachedStatus;
        if (cached != null) {
            return cached.wifi;
        }
        // Without a cache this goes through getNetworkType. No network gives -1, which is not
        // TYPE_WIFI, so the result is false.
        return getNetworkType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The active network's extra information: its access point name. */
    public static String getAccessPoint() {
        NetworkStatus cached = cachedStatus;
        if (cached != null) {
            return cached.accessPoint;
        }
        NetworkInfo info = getActiveInfo();
        // Null when there is no active network. Otherwise it is whatever extra info the platform
        // reports, which may itself be null.
        return info == null ? null : info.getExtraInfo();
    }
}
