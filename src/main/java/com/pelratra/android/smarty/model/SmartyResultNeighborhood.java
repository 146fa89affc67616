/*
 * Holds a neighborhood suggestion whose own field comes from the JSON key "nhid" on top of
 * SmartyLatLonResultBase. getId and getNeighborhoodId both return that value. Equality, hashing
 * and parceling each delegate to the base class first and then add neighborhoodId, and the parcel
 * constructor reads in the order writeToParcel writes.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * A neighborhood suggestion. Its id is the neighborhood id; the city id is that of its city.
 */
public class SmartyResultNeighborhood extends SmartyLatLonResultBase {

    @SerializedName("nhid")
    private final String neighborhoodId;

    /**
     * Gson builds the object through this constructor and then fills neighborhoodId from the JSON,
     * so it stays null only when "nhid" is absent.
     */
    public SmartyResultNeighborhood() {
        super();
        this.neighborhoodId = null;
    }

    /**
     * The base fields must be read before neighborhoodId, matching writeToParcel.
     */
    private SmartyResultNeighborhood(Parcel in) {
        super(in);
        this.neighborhoodId = in.readString();
    }

    @Override
    public String getId() {
        return neighborhoodId;
    }

    public String getNeighborhoodId() {
        return neighborhoodId;
    }

    @Override
    public boolean equals(Object o) {
        // neighborhoodId is compared only after super.equals has accepted o.
        if (!super.equals(o)) {
            return false;
        }
        SmartyResultNeighborhood that = (SmartyResultNeighborhood) o;
        return ObjectUtils.eq(neighborhoodId, that.neighborhoodId);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the field that equals compares, so equal neighborhoods hash alike.
        result = HashUtils.updateHash(result, neighborhoodId);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(neighborhoodId);
    }

    public static final Parcelable.Creator<SmartyResultNeighborhood> CREATOR = new Parcelable.Creator<SmartyResultNeighborhood>() {
        @Override
        public SmartyResultNeighborhood createFromParcel(Parcel source) {
            return new SmartyResultNeighborhood(source);
        }

        @Override
        public SmartyResultNeighborhood[] newArray(int size) {
            return new SmartyResultNeighborhood[size];
        }
    };
}
