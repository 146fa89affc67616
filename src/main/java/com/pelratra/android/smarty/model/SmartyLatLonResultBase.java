/*
 * Adds an optional latitude, longitude and place name to the city-level suggestion fields that
 * SmartyCityResult holds, for the kinds of suggestion that sit at a point on the map. Gson fills
 * the three fields from "lat", "lng" and "placename". The Parcel constructor and writeToParcel
 * carry them after the superclass fields, so the two must keep one order. equals and hashCode
 * extend the superclass versions with the same three fields, so equal objects keep equal hashes.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * A suggestion at one point on the map. Either coordinate may be missing.
 */
public abstract class SmartyLatLonResultBase extends SmartyCityResult implements SmartyTimeZoneResult {

    @SerializedName("lat")
    private final Double latitude;

    @SerializedName("lng")
    private final Double longitude;

    @SerializedName("placename")
    private final String placeName;

    /**
     * Used when Gson creates a subclass: the nulls are only defaults, and any field present in the
     * JSON replaces them.
     */
    protected SmartyLatLonResultBase() {
        super();
        this.latitude = null;
        this.longitude = null;
        this.placeName = null;
    }

    protected SmartyLatLonResultBase(String locationType, String localizedDisplayName, String searchFormPrimary, String searchFormSecondary,
                                     String shortDisplayName, String timeZoneId, String placeID, String indexId,
                                     String cityId, String localizedCityName, String cityOnly,
                                     Double latitude, Double longitude, String placeName) {
        super(locationType, localizedDisplayName, searchFormPrimary, searchFormSecondary, shortDisplayName, timeZoneId, placeID, indexId,
                cityId, localizedCityName, cityOnly);
        this.latitude = latitude;
        this.longitude = longitude;
        this.placeName = placeName;
    }

    /**
     * Runs after super(in) has consumed the superclass fields, then reads latitude, longitude and
     * place name in the order writeToParcel writes them. readValue lets a null coordinate come
     * back as null, which a primitive readDouble could not carry.
     */
    protected SmartyLatLonResultBase(Parcel in) {
        super(in);
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.placeName = in.readString();
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Null unless both coordinates are known.
     */
    public LatLng getCoordinates() {
        // Example: latitude 48.1 with longitude null gives null, not a LatLng with one coordinate
        // made up.
        return latitude != null && longitude != null ? new LatLng(latitude, longitude) : null;
    }

    public String getPlaceName() {
        return placeName;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        // The cast relies on super.equals having already returned false for any object of another
        // class.
        SmartyLatLonResultBase that = (SmartyLatLonResultBase) o;
        return ObjectUtils.eq(latitude, that.latitude) &&
                ObjectUtils.eq(longitude, that.longitude) &&
                ObjectUtils.eq(placeName, that.placeName);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = HashUtils.updateHash(result, latitude);
        result = HashUtils.updateHash(result, longitude);
        result = HashUtils.updateHash(result, placeName);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue keeps a null Double as null, and the reading constructor must call readValue
        // at the same position.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeString(placeName);
    }
}
