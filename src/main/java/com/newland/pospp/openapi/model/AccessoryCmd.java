package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessoryCmd implements Parcelable {
    private String cmd;

    public AccessoryCmd() {
    }

    protected AccessoryCmd(Parcel in) {
        cmd = in.readString();
    }

    public String getCmd() {
        return cmd;
    }

    public AccessoryCmd setCmd(String cmd) {
        this.cmd = cmd;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cmd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccessoryCmd> CREATOR = new Creator<AccessoryCmd>() {
        @Override
        public AccessoryCmd createFromParcel(Parcel in) {
            return new AccessoryCmd(in);
        }

        @Override
        public AccessoryCmd[] newArray(int size) {
            return new AccessoryCmd[size];
        }
    };
}
