/*
 * Stand-in for the Play services safe-parcel writer (not to be had), in a format of its own: an
 * object header (magic, size), then each field as tag, size and value.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

import java.util.List;

public class c {
    static final int MAGIC = 0x57EA;

    /** Starts an object; the returned position is handed to a(Parcel, int) at its end. */
    public static int a(Parcel parcel) {
        parcel.writeInt(MAGIC);
        return begin(parcel);
    }

    /** Ends the object started at start, filling in its size. */
    public static void a(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private static int begin(Parcel parcel) {
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static int field(Parcel parcel, int tag) {
        parcel.writeInt(tag);
        return begin(parcel);
    }

    public static void a(Parcel parcel, int tag, int value) {
        int start = field(parcel, tag);
        parcel.writeInt(value);
        a(parcel, start);
    }

    public static void a(Parcel parcel, int tag, long value) {
        int start = field(parcel, tag);
        parcel.writeLong(value);
        a(parcel, start);
    }

    public static void a(Parcel parcel, int tag, float value) {
        int start = field(parcel, tag);
        parcel.writeFloat(value);
        a(parcel, start);
    }

    /** A null value is left out unless writeNull, which writes it with size 0. */
    public static void a(Parcel parcel, int tag, String value, boolean writeNull) {
        if (value != null || writeNull) {
            int start = field(parcel, tag);
            if (value != null) {
                parcel.writeString(value);
            }
            a(parcel, start);
        }
    }

    public static void a(Parcel parcel, int tag, List<String> value, boolean writeNull) {
        if (value != null || writeNull) {
            int start = field(parcel, tag);
            if (value != null) {
                parcel.writeStringList(value);
            }
            a(parcel, start);
        }
    }
}
