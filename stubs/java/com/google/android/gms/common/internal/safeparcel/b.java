/*
 * Stand-in for the Play services safe-parcel exception (not to be had).
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class b extends RuntimeException {
    public b(String message, Parcel parcel) {
        super(message + " (at " + parcel.dataPosition() + " of " + parcel.dataSize() + ")");
    }
}
