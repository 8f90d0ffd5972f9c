/*
 * Carries QR code content as a single string across a Parcel, matching Barcode field for field;
 * Line holds one as an optional part beside the barcode.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class Qrcode implements Parcelable {
    private String content;

    public Qrcode() {
    }

    protected Qrcode(Parcel in) {
        content = in.readString();
    }

    public String getContent() {
        return content;
    }

    public Qrcode setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written unchanged, so a null content comes back as null.
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Qrcode> CREATOR = new Creator<Qrcode>() {
        @Override
        public Qrcode createFromParcel(Parcel in) {
            return new Qrcode(in);
        }

        @Override
        public Qrcode[] newArray(int size) {
            return new Qrcode[size];
        }
    };
}
