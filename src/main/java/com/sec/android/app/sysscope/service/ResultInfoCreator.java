/*
 * Rebuilds SysScopeResultInfo objects from a Parcel through that class's Parcel constructor, as
 * the Parcelable creator Android calls when unmarshalling; newArray returns an array of the given
 * size whose slots are all null.
 */
package com.sec.android.app.sysscope.service;

import android.os.Parcel;
import android.os.Parcelable;

final class ResultInfoCreator implements Parcelable.Creator<SysScopeResultInfo> {
    ResultInfoCreator() {
    }

    public SysScopeResultInfo createInfo(Parcel in) {
        return new SysScopeResultInfo(in);
    }

    public SysScopeResultInfo[] createInfoArray(int size) {
        return new SysScopeResultInfo[size];
    }

    @Override
    public SysScopeResultInfo createFromParcel(Parcel in) {
        return createInfo(in);
    }

    @Override
    public SysScopeResultInfo[] newArray(int size) {
        return createInfoArray(size);
    }
}
