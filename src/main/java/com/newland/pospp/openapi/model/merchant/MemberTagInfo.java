/*
 * Holds a tag string and its info string and carries them across a Parcel. Fields are written tag
 * then info and read back in the same order, so both methods must change together; the chained
 * setters return this.
 */
package com.newland.pospp.openapi.model.merchant;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberTagInfo implements Parcelable {
    private String tag;
    private String info;

    public MemberTagInfo() {
    }

    /**
     * Reads in writeToParcel's order; swapping these two lines would silently exchange the values,
     * since both are strings.
     */
    protected MemberTagInfo(Parcel in) {
        tag = in.readString();
        info = in.readString();
    }

    public String getTag() {
        return tag;
    }

    public MemberTagInfo setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getInfo() {
        return info;
    }

    public MemberTagInfo setInfo(String info) {
        this.info = info;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberTagInfo> CREATOR = new Creator<MemberTagInfo>() {
        @Override
        public MemberTagInfo createFromParcel(Parcel in) {
            return new MemberTagInfo(in);
        }

        @Override
        public MemberTagInfo[] newArray(int size) {
            return new MemberTagInfo[size];
        }
    };
}
