package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum CapabilityType implements Parcelable {
    BASIC, TRANSACTION, PRINTER, SCANNER, CARD_READER, AUTHORIZED, SERIAL_PORT, CASH_DRAWER, MEMBER_FACE_ID;

    public String type() {
        return "com.newland.pospp.openapi.capability." + name();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CapabilityType> CREATOR = new Creator<CapabilityType>() {
        @Override
        public CapabilityType createFromParcel(Parcel in) {
            return valueOf(in.readString());
        }

        @Override
        public CapabilityType[] newArray(int size) {
            return new CapabilityType[size];
        }
    };
}
