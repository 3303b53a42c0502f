/*
 * Rebuilds AnnounceInfo objects from a Parcel by calling its protected constructor, and sizes
 * typed arrays for Android's parcel machinery.
 */
package com.ss.union.login.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AnnounceInfoCreator implements Parcelable.Creator<AnnounceInfo> {
    @Override
    public AnnounceInfo createFromParcel(Parcel source) {
        return new AnnounceInfo(source);
    }

    @Override
    public AnnounceInfo[] newArray(int size) {
        return new AnnounceInfo[size];
    }
}
