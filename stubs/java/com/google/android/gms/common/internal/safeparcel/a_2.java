/*
 * Stand-in for the Play services safe-parcel reader (not to be had): reads what c writes.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

import java.util.ArrayList;

public class a_2 {
    /** Reads an object header; the position where the object ends. */
    public static int b(Parcel parcel) {
        if (parcel.readInt() != c.MAGIC) {
            throw new b("not an object", parcel);
        }
        int size = parcel.readInt();
        int start = parcel.dataPosition();
        int end = start + size;
        if (size < 0 || end > parcel.dataSize()) {
            throw new b("object size " + size + " out of range", parcel);
        }
        return end;
    }

    /** Reads a field's header. */
    public static int a(Parcel parcel) {
        return parcel.readInt();
    }

    /** The tag of a field's header. */
    public static int a(int header) {
        return header;
    }

    /** Skips a field by its recorded size. */
    public static void b(Parcel parcel, int header) {
        int size = parcel.readInt();
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    private static int size(Parcel parcel, int header, int expected) {
        int size = parcel.readInt();
        if (size != expected) {
            throw new b("field " + header + " has size " + size + ", not " + expected, parcel);
        }
        return size;
    }

    public static int d(Parcel parcel, int header) {
        size(parcel, header, 4);
        return parcel.readInt();
    }

    public static long e(Parcel parcel, int header) {
        size(parcel, header, 8);
        return parcel.readLong();
    }

    public static float h(Parcel parcel, int header) {
        size(parcel, header, 4);
        return parcel.readFloat();
    }

    public static String k(Parcel parcel, int header) {
        int size = parcel.readInt();
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static ArrayList<String> w(Parcel parcel, int header) {
        int size = parcel.readInt();
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        ArrayList<String> value = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return value;
    }
}
