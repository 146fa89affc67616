/*
 * Adds three city fields to SmartyResultBase and includes them in construction, parceling,
 * equality and hashing, always after the base's own fields. The getters turn null into an empty
 * string so callers need no null checks. getCityNameForTracking is the exception and can still
 * return null. A subclass must chain the matching constructor so that the parcel order and the
 * equality checks stay aligned with the base.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * A suggestion that carries the city it lies in. The search params take the city id and the
 * city-only name from any result of this kind.
 */
public abstract class SmartyCityResult extends SmartyResultBase implements SmartyResultItem {

    /**
     * The Gson names on these three fields map the JSON keys onto them.
     */
    @SerializedName("ctid")
    private final String cityId;

    @SerializedName("cityname")
    private final String localizedCityName;

    @SerializedName("cityonly")
    private final String cityOnly;

    /**
     * Leaves all three city fields null, so the getters return empty strings.
     */
    protected SmartyCityResult() {
        super();
        this.cityId = null;
        this.localizedCityName = null;
        this.cityOnly = null;
    }

    protected SmartyCityResult(String locationType, String localizedDisplayName, String searchFormPrimary, String searchFormSecondary,
                               String shortDisplayName, String timeZoneId, String placeID, String indexId,
                               String cityId, String localizedCityName, String cityOnly) {
        super(locationType, localizedDisplayName, searchFormPrimary, searchFormSecondary, shortDisplayName, timeZoneId, placeID, indexId);
        this.cityId = cityId;
        this.localizedCityName = localizedCityName;
        this.cityOnly = cityOnly;
    }

    /**
     * Reads the base fields first, then the city fields, in the order writeToParcel writes them.
     */
    protected SmartyCityResult(Parcel in) {
        // The base must read first because writeToParcel writes the base fields before the city
        // fields; any other order would shift every string.
        super(in);
        this.cityId = in.readString();
        this.localizedCityName = in.readString();
        this.cityOnly = in.readString();
    }

    @Override
    public String getCityId() {
        // Equality compares the raw fields, so a null id and an empty id give equal getter output
        // but unequal objects.
        return cityId != null ? cityId : "";
    }

    public String getLocalizedCityName() {
        return localizedCityName != null ? localizedCityName : "";
    }

    @Override
    public String getLocalizedCityOnly() {
        return cityOnly != null ? cityOnly : "";
    }

    /**
     * The city name sent with tracking events.
     */
    public String getCityNameForTracking() {
        // Falls back from the city-only name to the localized name, and returns null when both are
        // null, unlike the other getters.
        return cityOnly != null ? cityOnly : localizedCityName;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        // Reached only when super.equals returned true, so the cast depends on that check having
        // rejected null and objects of other classes.
        SmartyCityResult that = (SmartyCityResult) o;
        return ObjectUtils.eq(cityId, that.cityId) &&
                ObjectUtils.eq(localizedCityName, that.localizedCityName) &&
                ObjectUtils.eq(cityOnly, that.cityOnly);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields in the same order as equals compares them, keeping equal
        // objects' hashes equal.
        int result = super.hashCode();
        result = HashUtils.updateHash(result, cityId);
        result = HashUtils.updateHash(result, localizedCityName);
        result = HashUtils.updateHash(result, cityOnly);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cityId);
        dest.writeString(localizedCityName);
        dest.writeString(cityOnly);
    }
}
