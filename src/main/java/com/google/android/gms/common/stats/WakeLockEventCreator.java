/*
 * Converts WakeLockEvent objects to and from a Parcel in the SafeParcel layout, where each value
 * is tagged with a numeric field id inside an object header. write emits ids 1, 2, 4, 5, 6, 8 and
 * 10 to 16 between beginObjectHeader and finishObjectHeader. read walks the headers up to the
 * recorded end, fills locals by id and builds the event. Android's Parcelable machinery reaches
 * read and newEventArray through createFromParcel and newArray.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

public class WakeLockEventCreator
  implements Parcelable.Creator
{
  static void write(WakeLockEvent event, Parcel parcel, int flags)
  {
    // finishObjectHeader needs this start position to complete the header once all fields are
    // written.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, event.a);
    SafeParcelWriter.writeLong(parcel, 2, event.a());
    SafeParcelWriter.writeString(parcel, 4, event.c(), false);
    SafeParcelWriter.writeInt(parcel, 5, event.e());
    SafeParcelWriter.writeStringList(parcel, 6, event.f(), false);
    SafeParcelWriter.writeLong(parcel, 8, event.h());
    SafeParcelWriter.writeString(parcel, 10, event.d(), false);
    SafeParcelWriter.writeInt(parcel, 11, event.b());
    SafeParcelWriter.writeString(parcel, 12, event.g(), false);
    SafeParcelWriter.writeString(parcel, 13, event.k(), false);
    SafeParcelWriter.writeInt(parcel, 14, event.j());
    SafeParcelWriter.writeFloat(parcel, 15, event.m());
    SafeParcelWriter.writeLong(parcel, 16, event.n());
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
  
  public WakeLockEvent read(Parcel parcel)
  {
    // Returns the end position of this object, which bounds the loop below.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Fields absent from the parcel keep these defaults of 0 or null.
    int j = 0;
    long l1 = 0L;
    int k = 0;
    String str1 = null;
    int m = 0;
    ArrayList<String> list = null;
    String str2 = null;
    long l2 = 0L;
    int n = 0;
    String str3 = null;
    String str4 = null;
    float f = 0.0F;
    long l3 = 0L;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      // Ids 3, 7, 9 and any other unrecognised id are skipped by their size, so parcels that carry
      // extra fields still read.
      case 3: 
      case 7: 
      case 9: 
      default: 
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 1: 
        j = SafeParcelReader.readInt(parcel, header);
        break;
      case 2: 
        l1 = SafeParcelReader.readLong(parcel, header);
        break;
      case 4: 
        str1 = SafeParcelReader.createString(parcel, header);
        break;
      case 5: 
        m = SafeParcelReader.readInt(parcel, header);
        break;
      case 6: 
        list = SafeParcelReader.createStringList(parcel, header);
        break;
      case 8: 
        l2 = SafeParcelReader.readLong(parcel, header);
        break;
      case 10: 
        str3 = SafeParcelReader.createString(parcel, header);
        break;
      case 11: 
        k = SafeParcelReader.readInt(parcel, header);
        break;
      case 12: 
        str2 = SafeParcelReader.createString(parcel, header);
        break;
      case 13: 
        str4 = SafeParcelReader.createString(parcel, header);
        break;
      case 14: 
        n = SafeParcelReader.readInt(parcel, header);
        break;
      case 15: 
        f = SafeParcelReader.readFloat(parcel, header);
        break;
      case 16: 
        l3 = SafeParcelReader.readLong(parcel, header);
      }
    }
    // A field that runs past the object's end leaves the position beyond it, and that is rejected
    // here.
    if (parcel.dataPosition() != end) {
      throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }
    // Arguments are not in id order: id 11's int is third, id 12's string seventh, id 14's int
    // ninth and id 10's string tenth.
    return new WakeLockEvent(j, l1, k, str1, m, list, str2, l2, n, str3, str4, f, l3);
  }
  
  public WakeLockEvent[] newEventArray(int size)
  {
    return new WakeLockEvent[size];
  }
  
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return read(parcel);
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return newEventArray(size);
  }
}
