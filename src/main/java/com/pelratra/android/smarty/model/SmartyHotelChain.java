/*
 * A hotel chain suggestion whose only own field, bid, also serves as its id. It extends the base's
 * parceling, equality and hashing with that field and provides the Parcelable CREATOR.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * A hotel chain suggestion from the hotel chains lookup. Its id is the brand id (bid).
 */
public class SmartyHotelChain extends SmartyResultBase {

    @SerializedName("bid")
    private final String bid;

    /**
     * Leaves bid null, so getId returns null until Gson or a parcel supplies a value.
     */
    public SmartyHotelChain() {
        super();
        this.bid = null;
    }

    /**
     * Private, so parcels are read only through CREATOR; the base reads first, matching
     * writeToParcel.
     */
    private SmartyHotelChain(Parcel in) {
        super(in);
        this.bid = in.readString();
    }

    @Override
    public String getId() {
        // Unlike SmartyCityResult's getters, this returns null rather than an empty string when
        // bid is missing.
        return bid;
    }

    public String getBid() {
        return bid;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        // The cast relies on super.equals having already rejected null and objects of other
        // classes.
        SmartyHotelChain that = (SmartyHotelChain) o;
        return ObjectUtils.eq(bid, that.bid);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = HashUtils.updateHash(result, bid);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, the order the parcel constructor reads them back.
        dest.writeString(bid);
    }

    /**
     * Android looks up this static field to rebuild the object from a parcel and to make typed
     * arrays.
     */
    public static final Parcelable.Creator<SmartyHotelChain> CREATOR = new Parcelable.Creator<SmartyHotelChain>() {
        @Override
        public SmartyHotelChain createFromParcel(Parcel source) {
            return new SmartyHotelChain(source);
        }

        @Override
        public SmartyHotelChain[] newArray(int size) {
            return new SmartyHotelChain[size];
        }
    };
}
