/*
 * Pairs an integer printer state with a text description and parcels them int first, then string.
 * The protected constructor reads them in that same order, and both values are stored as given
 * with no range check on state.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PrinterState implements Parcelable {
    private int state;
    private String description;

    public PrinterState() {
    }

    protected PrinterState(Parcel in) {
        // Must mirror writeToParcel: reading the string first would misread the int slot and shift
        // every value after it.
        state = in.readInt();
        description = in.readString();
    }

    public int getState() {
        return state;
    }

    public PrinterState setState(int state) {
        this.state = state;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public PrinterState setDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrinterState> CREATOR = new Creator<PrinterState>() {
        @Override
        public PrinterState createFromParcel(Parcel in) {
            return new PrinterState(in);
        }

        @Override
        public PrinterState[] newArray(int size) {
            return new PrinterState[size];
        }
    };
}
