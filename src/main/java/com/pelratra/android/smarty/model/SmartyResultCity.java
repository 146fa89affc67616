/*
 * City suggestions add a city name without country and a country text to the point-on-map fields.
 * They return the city id held by the superclass as the result id, the destination id and the
 * guide location id alike. Gson builds them from answers, and the NearbyCity constructor builds
 * one on the device. equals, hashCode and the Parcel layout all append the name without country,
 * then the country, after the superclass fields.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * A city suggestion. Its id is the city id.
 */
public class SmartyResultCity extends SmartyLatLonResultBase implements DestinationItem, SmartyLocationResult {

    @SerializedName("cityWithoutCountry")
    private final String localizedCityNameWithoutCountry;

    @SerializedName("country")
    private final String country;

    /**
     * Gson default; the nulls stand only until Gson sets the fields present in the answer.
     */
    public SmartyResultCity() {
        super();
        this.localizedCityNameWithoutCountry = null;
        this.country = null;
    }

    /**
     * A city found near the device; it has no country of its own, so the search form secondary
     * text stands in for it.
     */
    public SmartyResultCity(NearbyCity nearbyCity) {
        // Maps nearbyCity onto the superclass fields. Its display name fills both the localized
        // display name and the localized city name, and its city fills the short display name and
        // cityOnly. Time zone, place id, index id and place name have no source here and stay
        // null.
        super(SmartyResultDeserializer.SmartyType.CITY.getApiKey(), nearbyCity.getDisplayName(), nearbyCity.getSearchFormPrimary(),
                nearbyCity.getSearchFormSecondary(), nearbyCity.getCity(), null, null, null,
                nearbyCity.getCityId(), nearbyCity.getDisplayName(), nearbyCity.getCity(),
                nearbyCity.getLatitude(), nearbyCity.getLongitude(), null);
        // The same city text as cityOnly, so the two read alike for a city found near the device.
        this.localizedCityNameWithoutCountry = nearbyCity.getCity();
        this.country = nearbyCity.getSearchFormSecondary();
    }

    private SmartyResultCity(Parcel in) {
        super(in);
        this.localizedCityNameWithoutCountry = in.readString();
        this.country = in.readString();
    }

    @Override
    public String getId() {
        // All three id getters return this one value, so a city with a null city id has no id in
        // any role.
        return getCityId();
    }

    @Override
    public String getDestinationId() {
        return getCityId();
    }

    @Override
    public String getGuideLocationId() {
        return getCityId();
    }

    public String getLocalizedCityNameWithoutCountry() {
        return localizedCityNameWithoutCountry;
    }

    public String getCountry() {
        return country;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        // The cast is reached only when the superclass equals has accepted an object of this same
        // class.
        SmartyResultCity that = (SmartyResultCity) o;
        return ObjectUtils.eq(localizedCityNameWithoutCountry, that.localizedCityNameWithoutCountry) &&
                ObjectUtils.eq(country, that.country);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = HashUtils.updateHash(result, localizedCityNameWithoutCountry);
        result = HashUtils.updateHash(result, country);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(localizedCityNameWithoutCountry);
        dest.writeString(country);
    }

    public static final Parcelable.Creator<SmartyResultCity> CREATOR = new Parcelable.Creator<SmartyResultCity>() {
        @Override
        public SmartyResultCity createFromParcel(Parcel source) {
            return new SmartyResultCity(source);
        }

        @Override
        public SmartyResultCity[] newArray(int size) {
            return new SmartyResultCity[size];
        }
    };
}
