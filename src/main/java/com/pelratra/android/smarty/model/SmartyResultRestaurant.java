/*
 * Holds one restaurant entry from a search-suggestion result, with id, name, city id and city name
 * filled from JSON keys through Gson annotations. It extends a lat/lon base class, so equality,
 * hashing and parceling each handle the base fields first and then add the four restaurant fields.
 * Getters give values for the search form, for tracking and for city lookups; some turn a null
 * into an empty string and others pass the raw value through.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.HashUtils;

public class SmartyResultRestaurant extends SmartyLatLonResultBase implements SmartyResultItem {

    @SerializedName("rtid")
    private final String restaurantId;

    @SerializedName("restaurantname")
    private final String restaurantname;

    @SerializedName("ctid")
    private final String cityId;

    @SerializedName("cityname")
    private final String cityname;

    @Override
    public String getLocalizedCityOnly() {
        // For restaurants this is always empty, while getLocalizedCityName gives the city name.
        return "";
    }

    @Override
    public String getCityNameForTracking() {
        return cityname;
    }

    @Override
    public int hashCode() {
        // Starts from the base-class hash, then folds in the same four fields that equals
        // compares, so objects that are equal also hash alike.
        int result = super.hashCode();
        result = HashUtils.updateHash(result, restaurantId);
        result = HashUtils.updateHash(result, restaurantname);
        result = HashUtils.updateHash(result, cityId);
        result = HashUtils.updateHash(result, cityname);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmartyResultRestaurant)) {
            return false;
        }

        // The base-class fields must match before the restaurant fields are compared.
        if (!super.equals(o)) {
            return false;
        }

        SmartyResultRestaurant that = (SmartyResultRestaurant) o;

        if (!ObjectUtils.eq(restaurantId, that.restaurantId)) {
            return false;
        }
        if (!ObjectUtils.eq(restaurantname, that.restaurantname)) {
            return false;
        }
        if (!ObjectUtils.eq(cityId, that.cityId)) {
            return false;
        }
        if (!ObjectUtils.eq(cityname, that.cityname)) {
            return false;
        }

        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, and the Parcel constructor calls super(in) first, so both
        // sides read the stream in one order; the four strings must stay in the same order as the
        // reads below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.restaurantId);
        dest.writeString(this.restaurantname);
        dest.writeString(this.cityId);
        dest.writeString(this.cityname);
    }

    public static final Parcelable.Creator<SmartyResultRestaurant> CREATOR = new Parcelable.Creator<SmartyResultRestaurant>() {
        public SmartyResultRestaurant createFromParcel(Parcel source) {
            return new SmartyResultRestaurant(source);
        }

        public SmartyResultRestaurant[] newArray(int size) {
            return new SmartyResultRestaurant[size];
        }
    };

    /**
     * Leaves every field null; when Gson builds the object it sets the final fields afterwards by
     * reflection.
     */
    public SmartyResultRestaurant() {
        this.restaurantId = null;
        this.restaurantname = null;
        this.cityId = null;
        this.cityname = null;
    }

    private SmartyResultRestaurant(Parcel in) {
        super(in);
        this.restaurantId = in.readString();
        this.restaurantname = in.readString();
        this.cityId = in.readString();
        this.cityname = in.readString();
    }

    @Override
    public String getId() {
        return restaurantId;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public String getRestaurantName() {
        return restaurantname;
    }

    @Override
    public String getSearchFormPrimary() {
        return restaurantname;
    }

    @Override
    public String getSearchFormSecondary() {
        return cityname;
    }

    @Override
    public String getCityId() {
        // Turns a null id into an empty string; getSearchFormSecondary and getCityNameForTracking
        // return cityname raw and may give null.
        return cityId != null ? cityId : "";
    }

    @Override
    public String getLocalizedCityName() {
        return cityname != null ? cityname : "";
    }
}
