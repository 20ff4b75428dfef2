/*
 * Stand-in for the Play services class of this name (the served one takes other values under
 * other names): the thirteen values that WakeLockEventCreator reads, in its constructor's order
 * and under the names it gives them, and the getters that it calls.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WakeLockEvent implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WakeLockEventCreator();

    final int a;
    private final long l1;
    private final int k;
    private final String str1;
    private final int m;
    private final List<String> list;
    private final String str2;
    private final long l2;
    private final int n;
    private final String str3;
    private final String str4;
    private final float f;
    private final long l3;

    WakeLockEvent(int j, long l1, int k, String str1, int m, List<String> list, String str2, long l2,
            int n, String str3, String str4, float f, long l3) {
        this.a = j;
        this.l1 = l1;
        this.k = k;
        this.str1 = str1;
        this.m = m;
        this.list = list;
        this.str2 = str2;
        this.l2 = l2;
        this.n = n;
        this.str3 = str3;
        this.str4 = str4;
        this.f = f;
        this.l3 = l3;
    }

    public long a() { return l1; }
    public int b() { return k; }
    public String c() { return str1; }
    public String d() { return str3; }
    public int e() { return m; }
    public List<String> f() { return list; }
    public String g() { return str2; }
    public long h() { return l2; }
    public int j() { return n; }
    public String k() { return str4; }
    public float m() { return f; }
    public long n() { return l3; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        WakeLockEventCreator.write(this, parcel, flags);
    }
}
