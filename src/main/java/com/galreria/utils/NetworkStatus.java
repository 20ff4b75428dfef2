package com.galreria.utils;

import android.net.NetworkInfo;

/**
 * A snapshot of the network state.
 */
public class NetworkStatus {
    public boolean available;
    public boolean connected;
    public int networkType = -1;
    public boolean wifi;
    public NetworkInfo activeInfo;
    public String accessPoint;
}
