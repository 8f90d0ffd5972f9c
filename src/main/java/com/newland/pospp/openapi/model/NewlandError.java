package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewlandError implements Parcelable {
    private final int code;
    private String reason;

    public NewlandError(int code) {
        this.code = code;
    }

    public NewlandError(int code, Exception e) {
        this(code);
        this.reason = e == null ? null : e.toString();
    }

    protected NewlandError(Parcel in) {
        code = in.readInt();
        reason = in.readString();
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "NewlandError{code=" + code + ", reason=" + reason + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(reason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewlandError> CREATOR = new Creator<NewlandError>() {
        @Override
        public NewlandError createFromParcel(Parcel in) {
            return new NewlandError(in);
        }

        @Override
        public NewlandError[] newArray(int size) {
            return new NewlandError[size];
        }
    };
}
