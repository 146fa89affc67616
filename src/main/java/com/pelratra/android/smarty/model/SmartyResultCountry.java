/*
 * Country suggestions add only the country id from the "cid" field, and return it as the result
 * id, the destination id and the guide location id. Instances come from Gson, through the public
 * no-argument constructor, or from a Parcel. equals, hashCode and the Parcel layout append the
 * country id after the shared suggestion fields.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * A country suggestion. Its id is the country id.
 */
public class SmartyResultCountry extends SmartyResultBase implements DestinationItem, SmartyLocationResult {

    @SerializedName("cid")
    private final String countryId;

    public SmartyResultCountry() {
        super();
        // Gson default; the null stands only until Gson sets "cid" from the answer.
        this.countryId = null;
    }

    private SmartyResultCountry(Parcel in) {
        super(in);
        // Reads the country id last, after super(in), matching where writeToParcel writes it.
        this.countryId = in.readString();
    }

    @Override
    public String getId() {
        return countryId;
    }

    public String getCountryId() {
        return countryId;
    }

    @Override
    public String getDestinationId() {
        return countryId;
    }

    @Override
    public String getGuideLocationId() {
        return countryId;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        // The cast is reached only when the superclass equals has accepted an object of this same
        // class.
        SmartyResultCountry that = (SmartyResultCountry) o;
        return ObjectUtils.eq(countryId, that.countryId);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = HashUtils.updateHash(result, countryId);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(countryId);
    }

    public static final Parcelable.Creator<SmartyResultCountry> CREATOR = new Parcelable.Creator<SmartyResultCountry>() {
        @Override
        public SmartyResultCountry createFromParcel(Parcel source) {
            return new SmartyResultCountry(source);
        }

        @Override
        public SmartyResultCountry[] newArray(int size) {
            return new SmartyResultCountry[size];
        }
    };
}
