/*
 * Parcels the single card search rule by its constant name, and createFromParcel maps the string
 * back with valueOf, so writer and reader must share the constant names.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum SearchRule implements Parcelable {
    NORMAL;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchRule> CREATOR = new Creator<SearchRule>() {
        @Override
        public SearchRule createFromParcel(Parcel in) {
            // An unknown name throws IllegalArgumentException.
            return valueOf(in.readString());
        }

        @Override
        public SearchRule[] newArray(int size) {
            return new SearchRule[size];
        }
    };
}
