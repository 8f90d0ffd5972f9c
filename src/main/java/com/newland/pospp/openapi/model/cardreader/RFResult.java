package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public class RFResult implements Parcelable {
    private byte[] cardSerialNo;

    public RFResult() {
    }

    protected RFResult(Parcel in) {
        cardSerialNo = in.createByteArray();
    }

    public byte[] getCardSerialNo() {
        return cardSerialNo;
    }

    public RFResult setCardSerialNo(byte[] cardSerialNo) {
        this.cardSerialNo = cardSerialNo;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(cardSerialNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RFResult> CREATOR = new Creator<RFResult>() {
        @Override
        public RFResult createFromParcel(Parcel in) {
            return new RFResult(in);
        }

        @Override
        public RFResult[] newArray(int size) {
            return new RFResult[size];
        }
    };
}
