/*
 * Holds a region suggestion read from the JSON keys "rgid", "regionname" and "country", on top of
 * SmartyResultBase, so it carries no coordinates of its own. The region id is served through three
 * roles: getId for suggestions in general, getDestinationId for DestinationItem and
 * getGuideLocationId for SmartyLocationResult. Equality, hashing and parceling each start with the
 * base class and then add the three region fields in a fixed order. The parcel constructor reads
 * them back in that same order.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * A region suggestion (a state or province). Its id is the region id.
 */
public class SmartyResultRegion extends SmartyResultBase implements DestinationItem, SmartyLocationResult {

    @SerializedName("rgid")
    private final String regionId;

    @SerializedName("regionname")
    private final String localizedRegionName;

    @SerializedName("country")
    private final String country;

    /**
     * Gson calls this constructor and then sets the three final fields from the JSON, so a field
     * stays null only when its key is missing.
     */
    public SmartyResultRegion() {
        super();
        this.regionId = null;
        this.localizedRegionName = null;
        this.country = null;
    }

    /**
     * The read order is base fields, then regionId, localizedRegionName and country, exactly as
     * writeToParcel writes them; a change on one side alone misplaces the strings.
     */
    private SmartyResultRegion(Parcel in) {
        super(in);
        this.regionId = in.readString();
        this.localizedRegionName = in.readString();
        this.country = in.readString();
    }

    @Override
    public String getId() {
        return regionId;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getLocalizedRegionName() {
        return localizedRegionName;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns the same value as getId, so a region used as a destination is identified by its
     * region id.
     */
    @Override
    public String getDestinationId() {
        return regionId;
    }

    /**
     * Guide lookups also use the region id, so all three id getters agree.
     */
    @Override
    public String getGuideLocationId() {
        return regionId;
    }

    @Override
    public boolean equals(Object o) {
        // The region fields are compared only once super.equals has accepted o.
        if (!super.equals(o)) {
            return false;
        }
        SmartyResultRegion that = (SmartyResultRegion) o;
        return ObjectUtils.eq(regionId, that.regionId) &&
                ObjectUtils.eq(localizedRegionName, that.localizedRegionName) &&
                ObjectUtils.eq(country, that.country);
    }

    @Override
    public int hashCode() {
        // Folds in the three fields that equals compares, in the same order, so equal regions hash
        // alike.
        int result = super.hashCode();
        result = HashUtils.updateHash(result, regionId);
        result = HashUtils.updateHash(result, localizedRegionName);
        result = HashUtils.updateHash(result, country);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(regionId);
        dest.writeString(localizedRegionName);
        dest.writeString(country);
    }

    public static final Parcelable.Creator<SmartyResultRegion> CREATOR = new Parcelable.Creator<SmartyResultRegion>() {
        @Override
        public SmartyResultRegion createFromParcel(Parcel source) {
            return new SmartyResultRegion(source);
        }

        @Override
        public SmartyResultRegion[] newArray(int size) {
            return new SmartyResultRegion[size];
        }
    };
}
