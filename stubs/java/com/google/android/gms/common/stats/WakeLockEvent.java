/*
 * Stand-in for the Play services class of this name (not to be had): the thirteen values that h
 * reads, in its constructor's order, and the getters that h calls.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WakeLockEvent implements Parcelable {
    public static final Parcelable.Creator CREATOR = new h();

    final int a;
    private final long time;
    private final int eventType;
    private final String wakeLockName;
    private final int wakeLockType;
    private final List<String> callingPackages;
    private final String secondaryName;
    private final long elapsedTime;
    private final int deviceState;
    private final String hostPackage;
    private final String tag;
    private final float beginPowerPercentage;
    private final long timeout;

    WakeLockEvent(int versionCode, long time, int eventType, String wakeLockName, int wakeLockType,
            List<String> callingPackages, String secondaryName, long elapsedTime, int deviceState,
            String hostPackage, String tag, float beginPowerPercentage, long timeout) {
        this.a = versionCode;
        this.time = time;
        this.eventType = eventType;
        this.wakeLockName = wakeLockName;
        this.wakeLockType = wakeLockType;
        this.callingPackages = callingPackages;
        this.secondaryName = secondaryName;
        this.elapsedTime = elapsedTime;
        this.deviceState = deviceState;
        this.hostPackage = hostPackage;
        this.tag = tag;
        this.beginPowerPercentage = beginPowerPercentage;
        this.timeout = timeout;
    }

    public long a() { return time; }
    public int b() { return eventType; }
    public String c() { return wakeLockName; }
    public String d() { return hostPackage; }
    public int e() { return wakeLockType; }
    public List<String> f() { return callingPackages; }
    public String g() { return secondaryName; }
    public long h() { return elapsedTime; }
    public int j() { return deviceState; }
    public String k() { return tag; }
    public float m() { return beginPowerPercentage; }
    public long n() { return timeout; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        h.a(this, parcel, flags);
    }
}
