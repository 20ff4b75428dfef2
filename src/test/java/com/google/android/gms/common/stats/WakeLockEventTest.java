/*
 * Round-trips WakeLockEvent through a Parcel with its CREATOR and the SafeParcel writer and
 * reader. Each of the thirteen constructor values must come back through the getters, nulls
 * included. A field tag the reader does not know must be skipped, and an object whose recorded
 * size ends inside a field must raise ParseException.
 */
package com.google.android.gms.common.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WakeLockEventTest {
    /**
     * Rewinds to 0 first, since writing leaves the position at the end; this is also what lets one
     * parcel be read back more than once.
     */
    private static WakeLockEvent readBack(Parcel parcel) {
        parcel.setDataPosition(0);
        return (WakeLockEvent) WakeLockEvent.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void anEventKeepsAllItsValuesThroughAParcel() {
        WakeLockEvent event = new WakeLockEvent(1, 2L, 3, "name", 5, Arrays.asList("p1", "p2"), "second", 8L, 9, "host", "tag", 0.5f, 13L);
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        WakeLockEvent read = readBack(parcel);
        assertEquals(1, read.a);
        // The field a holds the first constructor value, while the getter a() returns the second;
        // the list follows constructor order, so d(), the tenth value, sits after j().
        assertEquals(Arrays.asList(2L, 3, "name", 5, Arrays.asList("p1", "p2"), "second", 8L, 9, "host", "tag", 0.5f, 13L),
                Arrays.asList(read.a(), read.b(), read.c(), read.e(), read.f(), read.g(), read.h(), read.j(), read.d(), read.k(), read.m(), read.n()));

        parcel = Parcel.obtain();
        new WakeLockEvent(1, 2L, 3, null, 5, null, null, 8L, 9, null, null, 0f, 13L).writeToParcel(parcel, 0);
        read = readBack(parcel);
        assertNull(read.c());
        assertNull(read.f());
        assertEquals(13L, read.n());
    }

    @Test
    public void unknownTagsAreSkippedAndAnInconsistentSizeIsRefused() {
        Parcel parcel = Parcel.obtain();
        // Hand-written object: tag 99, which the reader does not know, comes before tags 1 and 5,
        // so skipping it must land exactly on the next field.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 99, 42L);
        SafeParcelWriter.writeInt(parcel, 1, 7);
        SafeParcelWriter.writeInt(parcel, 5, 6);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        assertEquals(7, readBack(parcel).a);
        assertEquals(6, readBack(parcel).e());

        // the object's recorded size ends inside its last field
        parcel.setDataPosition(start - 4);
        // The 4 bytes before start hold the object's size; writing the true size minus 2 makes the
        // object end two bytes before its last int does, which the reader must refuse.
        parcel.writeInt(parcel.dataSize() - start - 2);
        try {
            readBack(parcel);
            fail();
        } catch (SafeParcelReader.ParseException expected) {
        }
    }
}
