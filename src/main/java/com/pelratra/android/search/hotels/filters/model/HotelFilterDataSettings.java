/*
 * Carries the selection logic for eight hotel option sets: Gson fills the fields from the filter
 * data JSON by their serialized keys, and the object is passed between Android components as a
 * Parcelable. Callers read each FilterSetting through its getter and must allow for null, since
 * nothing here supplies a value for a key the JSON leaves out. The parcel write and the parcel
 * constructor walk the fields in one fixed order, so a written parcel reads back field for field.
 */
package com.pelratra.android.search.hotels.filters.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.filters.model.FilterSetting;

/**
 * The selection logic of each hotel option set, as sent with the filter data.
 */
public class HotelFilterDataSettings implements Parcelable {

    @SerializedName("rangedStars")
    private final FilterSetting rangedStars;

    @SerializedName("rangedReviews")
    private final FilterSetting rangedReviews;

    @SerializedName("amenities")
    private final FilterSetting amenities;

    @SerializedName("ambience")
    private final FilterSetting ambience;

    @SerializedName("propertyTypes")
    private final FilterSetting propertyTypes;

    @SerializedName("sites")
    private final FilterSetting sites;

    @SerializedName("neighborhoods")
    private final FilterSetting neighborhoods;

    @SerializedName("cities")
    private final FilterSetting cities;

    /**
     * Lets Gson build an instance and then fill the serialized fields from JSON.
     */
    private HotelFilterDataSettings() {
        // Final fields must be assigned in every constructor; these nulls are what remain for any
        // key that is absent from the JSON.
        rangedStars = null;
        rangedReviews = null;
        amenities = null;
        ambience = null;
        propertyTypes = null;
        sites = null;
        neighborhoods = null;
        cities = null;
    }

    public FilterSetting getRangedStars() {
        return rangedStars;
    }

    public FilterSetting getRangedReviews() {
        return rangedReviews;
    }

    public FilterSetting getAmenities() {
        return amenities;
    }

    public FilterSetting getAmbience() {
        return ambience;
    }

    public FilterSetting getPropertyTypes() {
        return propertyTypes;
    }

    public FilterSetting getSites() {
        return sites;
    }

    public FilterSetting getNeighborhoods() {
        return neighborhoods;
    }

    public FilterSetting getCities() {
        return cities;
    }

    @Override
    public int describeContents() {
        // Zero means no contents need special handling, such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the same eight settings in exactly this order, so adding,
        // removing or reordering a line here needs the same change there, or settings end up in
        // the wrong fields.
        ParcelUtils.writeParcelable(dest, rangedStars, flags);
        ParcelUtils.writeParcelable(dest, rangedReviews, flags);
        ParcelUtils.writeParcelable(dest, amenities, flags);
        ParcelUtils.writeParcelable(dest, ambience, flags);
        ParcelUtils.writeParcelable(dest, propertyTypes, flags);
        ParcelUtils.writeParcelable(dest, sites, flags);
        ParcelUtils.writeParcelable(dest, neighborhoods, flags);
        ParcelUtils.writeParcelable(dest, cities, flags);
    }

    private HotelFilterDataSettings(Parcel in) {
        rangedStars = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        rangedReviews = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        amenities = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        ambience = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        propertyTypes = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        sites = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        neighborhoods = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        cities = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel
     * through the private Parcel constructor.
     */
    public static final Parcelable.Creator<HotelFilterDataSettings> CREATOR = new Parcelable.Creator<HotelFilterDataSettings>() {
        @Override
        public HotelFilterDataSettings createFromParcel(Parcel in) {
            return new HotelFilterDataSettings(in);
        }

        @Override
        public HotelFilterDataSettings[] newArray(int size) {
            return new HotelFilterDataSettings[size];
        }
    };
}
