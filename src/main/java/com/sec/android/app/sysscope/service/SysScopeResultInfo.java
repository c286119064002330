/*
 * Records one scan's timestamp and its list of ScanResultCode entries, and crosses process
 * boundaries as a Parcelable. getResult and getKernelStatus reduce the list to 1 or 2. The parcel
 * layout is a long timestamp in milliseconds, an int count, and then an int code and a string
 * description for each entry. readFromParcel reads exactly what writeToParcel writes, and CREATOR
 * builds instances through ResultInfoCreator.
 */
package com.sec.android.app.sysscope.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class SysScopeResultInfo
  implements Parcelable, Serializable {
  Date timestamp;
  /**
   * The list is a raw ArrayList; each element is cast to ScanResultCode when read.
   */
  private ArrayList results = new ArrayList();

  public static final Parcelable.Creator CREATOR = new ResultInfoCreator();

  public SysScopeResultInfo()
  {
    timestamp = new Date();
  }

  public SysScopeResultInfo(Parcel in)
  {
    timestamp = new Date();
    readFromParcel(in);
  }

  /**
   * Returns 2 at the first entry that is not OK, and 1 for an empty or all-OK list. For example,
   * [OK, NOT_OFFICIAL_BINARY] gives 2.
   */
  public int getResult() {
    if (results != null) {
      Iterator iterator = results.iterator();
      while (iterator.hasNext()) {
        if (!((ScanResultCode)iterator.next()).equals(ScanResultCode.OK))
          return 2;
      }
    }
    return 1;
  }

  public void setTimestamp(long dateMillis) {
    timestamp = new Date(dateMillis);
  }

  public void readFromParcel(Parcel in)
  {
    setTimestamp(in.readLong());

    int count = in.readInt();

    this.results = new ArrayList();
    for (int j = 0; j < count; ++j) {
      int result = in.readInt();
      ScanResultCode code = ScanResultCode.fromCode(result);
      // The description is read even when the code is unknown, so the parcel position stays
      // aligned for the next entry; unknown codes are then dropped.
      String description = in.readString();

      if (code != null) {
        code.setDescription(description);
        results.add(code);
      }
    }
  }

  public void addResult(ScanResultCode paramResultCode)
  {
    this.results.add(paramResultCode);
  }

  /**
   * Returns 2 when any entry is NOT_OFFICIAL_BINARY, and 1 otherwise, including for an empty list.
   */
  public int getKernelStatus()
  {
    if (results != null) {
      Iterator iterator =this.results.iterator();
      while (iterator.hasNext()) {
        if (((ScanResultCode)iterator.next()).equals(ScanResultCode.NOT_OFFICIAL_BINARY))
          return 2;
      }
    }
    return 1;
  }

  public int describeContents()
  {
    return 0;
  }

  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    if (timestamp == null){
      return "";
    }
    builder.append(timestamp.toString());
    builder.append("\n");
    Iterator iterator = results.iterator();

    while (iterator.hasNext()) {
      ScanResultCode currentRC = (ScanResultCode)iterator.next();
      builder.append(currentRC.name());
      String description = currentRC.getDescription();
      // A description is appended only when it is non-empty, giving lines such as "OK" or
      // "NOT_OFFICIAL_BINARY: text".
      if ((description != null) && (!description.equals("")))
      {
        builder.append(": ");
        builder.append(description);
      }
      builder.append("\n");
    }

    return builder.toString();
  }

  public void writeToParcel(Parcel out, int flags)
  {
    // The write order must stay in step with readFromParcel.
    out.writeLong(timestamp.getTime());
    out.writeInt(results.size());
    Iterator iterator =this.results.iterator();

    while (iterator.hasNext()) {
      ScanResultCode currentRC = (ScanResultCode)iterator.next();
      out.writeInt(currentRC.getCode());
      out.writeString(currentRC.getDescription());
    }
  }
}
