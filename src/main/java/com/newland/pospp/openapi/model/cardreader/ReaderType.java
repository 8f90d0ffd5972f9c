/*
 * Parcels the three card reader kinds by constant name, not by ordinal, so the writing and reading
 * sides must agree on the names.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum ReaderType implements Parcelable {
    SWIPER, RF_READER, IC_READER;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReaderType> CREATOR = new Creator<ReaderType>() {
        @Override
        public ReaderType createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException if the parcel holds a name that is not one
            // of the constants.
            return valueOf(in.readString());
        }

        @Override
        public ReaderType[] newArray(int size) {
            return new ReaderType[size];
        }
    };
}
