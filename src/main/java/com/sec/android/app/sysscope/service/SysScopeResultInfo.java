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
  private ArrayList results = new ArrayList();

  public static final Parcelable.Creator CREATOR = new ResultInfoCreator();

  public SysScopeResultInfo()
  {
    timestamp = new Date();
  }

  public SysScopeResultInfo(Parcel paramParcel)
  {
    timestamp = new Date();
    readFromParcel(paramParcel);
  }

  public int getResult() {
    if (results != null) {
      Iterator RC = results.iterator();
      while (RC.hasNext()) {
        if (!((ScanResultCode)RC.next()).equals(ScanResultCode.OK))
          return 2;
      }
    }
    return 1;
  }

  public void setTimestamp(long dateMillis) {
    timestamp = new Date(dateMillis);
  }

  public void readFromParcel(Parcel paramParcel)
  {
    setTimestamp(paramParcel.readLong());

    int i = paramParcel.readInt();

    this.results = new ArrayList();
    for (int j = 0; j < i; ++j) {
      int result = paramParcel.readInt();
      ScanResultCode RC = ScanResultCode.fromCode(result);
      String description = paramParcel.readString();

      if (RC != null) {
        RC.setDescription(description);
        results.add(RC);
      }
    }
  }

  public void addResult(ScanResultCode paramResultCode)
  {
    this.results.add(paramResultCode);
  }

  public int getKernelStatus()
  {
    if (results != null) {
      Iterator BinaryStatus =this.results.iterator();
      while (BinaryStatus.hasNext()) {
        if (((ScanResultCode)BinaryStatus.next()).equals(ScanResultCode.NOT_OFFICIAL_BINARY))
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
    StringBuilder ToString = new StringBuilder();
    if (timestamp == null){
      return "";
    }
    ToString.append(timestamp.toString());
    ToString.append("\n");
    Iterator ResultCode = results.iterator();

    while (ResultCode.hasNext()) {
      ScanResultCode currentRC = (ScanResultCode)ResultCode.next();
      ToString.append(currentRC.name());
      String name = currentRC.getDescription();
      if ((name != null) && (!name.equals("")))
      {
        ToString.append(": ");
        ToString.append(name);
      }
      ToString.append("\n");
    }

    return ToString.toString();
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeLong(timestamp.getTime());
    paramParcel.writeInt(results.size());
    Iterator parcelable =this.results.iterator();

    while (parcelable.hasNext()) {
      ScanResultCode currentRC = (ScanResultCode)parcelable.next();
      paramParcel.writeInt(currentRC.getCode());
      paramParcel.writeString(currentRC.getDescription());
    }
  }
}
