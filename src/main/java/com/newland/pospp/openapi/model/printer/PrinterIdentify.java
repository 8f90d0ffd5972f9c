/*
 * Wraps a printer id string so it can pass through a Parcel; the id is the only field written and
 * read, and the setter returns this for chaining.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PrinterIdentify implements Parcelable {
    private String id;

    public PrinterIdentify() {
    }

    protected PrinterIdentify(Parcel in) {
        // A null id survives the round trip as null, since Parcel's string read and write accept
        // null.
        id = in.readString();
    }

    public String getId() {
        return id;
    }

    public PrinterIdentify setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrinterIdentify> CREATOR = new Creator<PrinterIdentify>() {
        @Override
        public PrinterIdentify createFromParcel(Parcel in) {
            return new PrinterIdentify(in);
        }

        @Override
        public PrinterIdentify[] newArray(int size) {
            return new PrinterIdentify[size];
        }
    };
}
