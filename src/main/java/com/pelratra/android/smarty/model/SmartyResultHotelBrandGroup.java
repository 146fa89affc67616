/*
 * Holds a brand group suggestion whose own field comes from the JSON key "bgid" on top of
 * SmartyResultBase. getId and getBrandGroupId return the same value. Equality, hashing and
 * parceling each delegate to the base class first and then add brandGroupId, and the parcel
 * constructor reads in the order writeToParcel writes.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * A hotel brand group suggestion (a company owning several brands). Its id is the brand group id.
 */
public class SmartyResultHotelBrandGroup extends SmartyResultBase {

    @SerializedName("bgid")
    private final String brandGroupId;

    /**
     * Gson uses this constructor and then fills brandGroupId from the JSON, leaving it null only
     * when "bgid" is absent.
     */
    public SmartyResultHotelBrandGroup() {
        super();
        this.brandGroupId = null;
    }

    /**
     * The base fields must be read before brandGroupId to mirror writeToParcel; a different order
     * would read the wrong values.
     */
    private SmartyResultHotelBrandGroup(Parcel in) {
        super(in);
        this.brandGroupId = in.readString();
    }

    @Override
    public String getId() {
        return brandGroupId;
    }

    public String getBrandGroupId() {
        return brandGroupId;
    }

    @Override
    public boolean equals(Object o) {
        // brandGroupId is compared only after super.equals has accepted o.
        if (!super.equals(o)) {
            return false;
        }
        SmartyResultHotelBrandGroup that = (SmartyResultHotelBrandGroup) o;
        return ObjectUtils.eq(brandGroupId, that.brandGroupId);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the field that equals compares, so equal groups give equal hashes.
        result = HashUtils.updateHash(result, brandGroupId);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(brandGroupId);
    }

    public static final Parcelable.Creator<SmartyResultHotelBrandGroup> CREATOR = new Parcelable.Creator<SmartyResultHotelBrandGroup>() {
        @Override
        public SmartyResultHotelBrandGroup createFromParcel(Parcel source) {
            return new SmartyResultHotelBrandGroup(source);
        }

        @Override
        public SmartyResultHotelBrandGroup[] newArray(int size) {
            return new SmartyResultHotelBrandGroup[size];
        }
    };
}
