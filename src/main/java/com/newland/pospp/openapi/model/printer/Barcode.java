/*
 * Carries the content of one barcode as a single string across a Parcel, with a setter that
 * returns this for chaining; Line holds one of these as an optional part.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class Barcode implements Parcelable {
    private String content;

    public Barcode() {
    }

    protected Barcode(Parcel in) {
        content = in.readString();
    }

    public String getContent() {
        return content;
    }

    public Barcode setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null content is written and read back as null by Parcel's string methods.
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Barcode> CREATOR = new Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel in) {
            return new Barcode(in);
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };
}
