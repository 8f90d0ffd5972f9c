package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CapabilityProviderFilter implements Parcelable {
    private final CapabilityType type;

    public CapabilityProviderFilter(CapabilityType type) {
        this.type = type;
    }

    protected CapabilityProviderFilter(Parcel in) {
        type = in.readParcelable(CapabilityType.class.getClassLoader());
    }

    public CapabilityType getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(type, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CapabilityProviderFilter> CREATOR = new Creator<CapabilityProviderFilter>() {
        @Override
        public CapabilityProviderFilter createFromParcel(Parcel in) {
            return new CapabilityProviderFilter(in);
        }

        @Override
        public CapabilityProviderFilter[] newArray(int size) {
            return new CapabilityProviderFilter[size];
        }
    };
}
