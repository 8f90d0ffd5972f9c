package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum ScannerType implements Parcelable {
    FRONT, BACK, ACCESSORY;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScannerType> CREATOR = new Creator<ScannerType>() {
        @Override
        public ScannerType createFromParcel(Parcel in) {
            return valueOf(in.readString());
        }

        @Override
        public ScannerType[] newArray(int size) {
            return new ScannerType[size];
        }
    };
}
