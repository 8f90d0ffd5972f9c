/*
 * Carries one string, controlXmlFile, across a Parcel; its contents are not checked here but
 * written and read back unchanged, and the setter returns this for chaining.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class XmlInfo implements Parcelable {
    private String controlXmlFile;

    public XmlInfo() {
    }

    protected XmlInfo(Parcel in) {
        // Single-field layout: writeToParcel and this constructor must stay in step if a field is
        // ever added.
        controlXmlFile = in.readString();
    }

    public String getControlXmlFile() {
        return controlXmlFile;
    }

    public XmlInfo setControlXmlFile(String controlXmlFile) {
        this.controlXmlFile = controlXmlFile;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(controlXmlFile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<XmlInfo> CREATOR = new Creator<XmlInfo>() {
        @Override
        public XmlInfo createFromParcel(Parcel in) {
            return new XmlInfo(in);
        }

        @Override
        public XmlInfo[] newArray(int size) {
            return new XmlInfo[size];
        }
    };
}
