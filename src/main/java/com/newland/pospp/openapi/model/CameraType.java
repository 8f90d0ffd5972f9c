package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum CameraType implements Parcelable {
    FRONT, BACK;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CameraType> CREATOR = new Creator<CameraType>() {
        @Override
        public CameraType createFromParcel(Parcel in) {
            return valueOf(in.readString());
        }

        @Override
        public CameraType[] newArray(int size) {
            return new CameraType[size];
        }
    };
}
