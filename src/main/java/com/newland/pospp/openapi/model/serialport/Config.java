/*
 * Holds four serial port settings as plain ints, baud rate, data bits, stop bits and parity, and
 * parcels them in that order. The protected constructor reads them back in the same order, so a
 * new field has to go at the same position in both. Every field starts at 0 with the no-argument
 * constructor, and no setter checks a range.
 */
package com.newland.pospp.openapi.model.serialport;

import android.os.Parcel;
import android.os.Parcelable;

public class Config implements Parcelable {
    private int baudRate;
    private int dataBits;
    private int stopBits;
    private int parity;

    public Config() {
    }

    protected Config(Parcel in) {
        baudRate = in.readInt();
        dataBits = in.readInt();
        stopBits = in.readInt();
        // All four slots are ints, so a mix-up in order would not fail but would quietly swap
        // settings, for example putting the baud rate into data bits.
        parity = in.readInt();
    }

    public int getBaudRate() {
        return baudRate;
    }

    public Config setBaudRate(int baudRate) {
        this.baudRate = baudRate;
        return this;
    }

    public int getDataBits() {
        return dataBits;
    }

    public Config setDataBits(int dataBits) {
        this.dataBits = dataBits;
        return this;
    }

    public int getStopBits() {
        return stopBits;
    }

    public Config setStopBits(int stopBits) {
        this.stopBits = stopBits;
        return this;
    }

    public int getParity() {
        return parity;
    }

    public Config setParity(int parity) {
        this.parity = parity;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(baudRate);
        dest.writeInt(dataBits);
        dest.writeInt(stopBits);
        dest.writeInt(parity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
