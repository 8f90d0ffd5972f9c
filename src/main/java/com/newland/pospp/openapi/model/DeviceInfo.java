package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {
    private String sn;
    private String model;
    private String manufacturer;
    private String apiVersion;
    private String sdkVersion;

    public DeviceInfo() {
    }

    protected DeviceInfo(Parcel in) {
        sn = in.readString();
        model = in.readString();
        manufacturer = in.readString();
        apiVersion = in.readString();
        sdkVersion = in.readString();
    }

    public String getSn() {
        return sn;
    }

    public DeviceInfo setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public String getModel() {
        return model;
    }

    public DeviceInfo setModel(String model) {
        this.model = model;
        return this;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public DeviceInfo setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public DeviceInfo setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public DeviceInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sn);
        dest.writeString(model);
        dest.writeString(manufacturer);
        dest.writeString(apiVersion);
        dest.writeString(sdkVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
