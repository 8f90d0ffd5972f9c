/*
 * Carries the content string of a printer Line's text part across a Parcel, with a chained setter
 * that returns this.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class Text implements Parcelable {
    private String content;

    public Text() {
    }

    protected Text(Parcel in) {
        // Reads the one string writeToParcel wrote; a null content stays null after the round
        // trip.
        content = in.readString();
    }

    public String getContent() {
        return content;
    }

    public Text setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Text> CREATOR = new Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel in) {
            return new Text(in);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
        }
    };
}
