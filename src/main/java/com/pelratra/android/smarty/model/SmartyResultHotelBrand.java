/*
 * Holds a hotel brand suggestion whose single own field comes from the JSON key "bid" on top of
 * SmartyResultBase. getId and getBrandId both return that value. Equality, hashing and parceling
 * run the base class first and then add brandId.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * A hotel brand suggestion. Its id is the brand id.
 */
public class SmartyResultHotelBrand extends SmartyResultBase {

    @SerializedName("bid")
    private final String brandId;

    /**
     * Gson calls this constructor and then sets brandId from the JSON, so the field is null only
     * when "bid" is missing.
     */
    public SmartyResultHotelBrand() {
        super();
        this.brandId = null;
    }

    /**
     * The base fields come first and brandId last, the order writeToParcel uses.
     */
    private SmartyResultHotelBrand(Parcel in) {
        super(in);
        this.brandId = in.readString();
    }

    @Override
    public String getId() {
        return brandId;
    }

    public String getBrandId() {
        return brandId;
    }

    @Override
    public boolean equals(Object o) {
        // brandId is compared only once super.equals has accepted o.
        if (!super.equals(o)) {
            return false;
        }
        SmartyResultHotelBrand that = (SmartyResultHotelBrand) o;
        return ObjectUtils.eq(brandId, that.brandId);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the field that equals compares, so equal brands hash alike.
        result = HashUtils.updateHash(result, brandId);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(brandId);
    }

    public static final Parcelable.Creator<SmartyResultHotelBrand> CREATOR = new Parcelable.Creator<SmartyResultHotelBrand>() {
        @Override
        public SmartyResultHotelBrand createFromParcel(Parcel source) {
            return new SmartyResultHotelBrand(source);
        }

        @Override
        public SmartyResultHotelBrand[] newArray(int size) {
            return new SmartyResultHotelBrand[size];
        }
    };
}
