package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScannerIdentify implements Parcelable {
    private String id;
    private ScannerType type;

    public ScannerIdentify() {
    }

    protected ScannerIdentify(Parcel in) {
        id = in.readString();
        type = in.readParcelable(ScannerType.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public ScannerIdentify setId(String id) {
        this.id = id;
        return this;
    }

    public ScannerType getType() {
        return type;
    }

    public ScannerIdentify setType(ScannerType type) {
        this.type = type;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(type, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScannerIdentify> CREATOR = new Creator<ScannerIdentify>() {
        @Override
        public ScannerIdentify createFromParcel(Parcel in) {
            return new ScannerIdentify(in);
        }

        @Override
        public ScannerIdentify[] newArray(int size) {
            return new ScannerIdentify[size];
        }
    };
}
