package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScannerContext implements Parcelable {
    private int timeout;

    public ScannerContext() {
    }

    protected ScannerContext(Parcel in) {
        timeout = in.readInt();
    }

    public int getTimeout() {
        return timeout;
    }

    public ScannerContext setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(timeout);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScannerContext> CREATOR = new Creator<ScannerContext>() {
        @Override
        public ScannerContext createFromParcel(Parcel in) {
            return new ScannerContext(in);
        }

        @Override
        public ScannerContext[] newArray(int size) {
            return new ScannerContext[size];
        }
    };
}
