/*
 * Free region suggestions add only the free region id from the "frid" field, and return it as the
 * result id, the destination id and the guide location id. Instances come from Gson, through the
 * no-argument constructor, or from a Parcel. equals, hashCode and the Parcel layout append the id
 * after the shared suggestion fields.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * A free region suggestion (an area drawn across borders, e.g. an island group). Its id is the free region id.
 */
public class SmartyResultFreeRegion extends SmartyResultBase implements DestinationItem, SmartyLocationResult {

    @SerializedName("frid")
    private final String freeRegionId;

    /**
     * Gson default; the null stands only until Gson sets "frid" from the answer.
     */
    public SmartyResultFreeRegion() {
        super();
        this.freeRegionId = null;
    }

    private SmartyResultFreeRegion(Parcel in) {
        super(in);
        // Reads the id last, after super(in), matching where writeToParcel writes it.
        this.freeRegionId = in.readString();
    }

    @Override
    public String getId() {
        return freeRegionId;
    }

    public String getFreeRegionId() {
        return freeRegionId;
    }

    @Override
    public String getDestinationId() {
        return freeRegionId;
    }

    @Override
    public String getGuideLocationId() {
        return freeRegionId;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        // The cast is reached only when the superclass equals has accepted an object of this same
        // class.
        SmartyResultFreeRegion that = (SmartyResultFreeRegion) o;
        return ObjectUtils.eq(freeRegionId, that.freeRegionId);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = HashUtils.updateHash(result, freeRegionId);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(freeRegionId);
    }

    public static final Parcelable.Creator<SmartyResultFreeRegion> CREATOR = new Parcelable.Creator<SmartyResultFreeRegion>() {
        @Override
        public SmartyResultFreeRegion createFromParcel(Parcel source) {
            return new SmartyResultFreeRegion(source);
        }

        @Override
        public SmartyResultFreeRegion[] newArray(int size) {
            return new SmartyResultFreeRegion[size];
        }
    };
}
