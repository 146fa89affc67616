/*
 * Holds, for each of the ten car option filters, the FilterSetting that arrives in the JSON
 * alongside the filter data, and lets it travel in a Parcel. Gson fills the fields from the keys
 * named in the annotations, and the getters hand them out as stored. There are no setters, reset
 * or merge, so the values stay as parsed; CarFilterData keeps one instance and shares it with its
 * deep copies. Parcel writing and reading go field by field in declaration order.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.filters.model.FilterSetting;

/**
 * The selection logic of each car option filter, as sent with the filter data. A missing entry
 * leaves that filter's logic null.
 */
public class CarFilterDataSettings implements Parcelable {

    /**
     * Keys match the option list names in CarFilterData; ranges and fee filters have no setting
     * here.
     */
    @SerializedName("carClass")
    private final FilterSetting carClass;

    @SerializedName("ecoFriendly")
    private final FilterSetting ecoFriendly;

    @SerializedName("agency")
    private final FilterSetting agency;

    @SerializedName("pickUpAirport")
    private final FilterSetting pickUpAirport;

    @SerializedName("pickUpNonAirport")
    private final FilterSetting pickUpNonAirport;

    @SerializedName("dropOffAirport")
    private final FilterSetting dropOffAirport;

    @SerializedName("dropOffNonAirport")
    private final FilterSetting dropOffNonAirport;

    @SerializedName("features")
    private final FilterSetting features;

    @SerializedName("sites")
    private final FilterSetting sites;

    @SerializedName("policies")
    private final FilterSetting policies;

    /**
     * Gson creates the object through this constructor and then writes the fields by reflection,
     * so these nulls only last for keys absent from the JSON.
     */
    private CarFilterDataSettings() {
        carClass = null;
        ecoFriendly = null;
        agency = null;
        pickUpAirport = null;
        pickUpNonAirport = null;
        dropOffAirport = null;
        dropOffNonAirport = null;
        features = null;
        sites = null;
        policies = null;
    }

    /**
     * Reads the ten settings in the order writeToParcel writes them; changing either order alone
     * shifts every field after the change.
     */
    private CarFilterDataSettings(Parcel in) {
        carClass = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        ecoFriendly = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        agency = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        pickUpAirport = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        pickUpNonAirport = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        dropOffAirport = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        dropOffNonAirport = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        features = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        sites = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        policies = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
    }

    public FilterSetting getCarClass() {
        return carClass;
    }

    public FilterSetting getEcoFriendly() {
        return ecoFriendly;
    }

    public FilterSetting getAgency() {
        return agency;
    }

    public FilterSetting getPickUpAirport() {
        return pickUpAirport;
    }

    public FilterSetting getPickUpNonAirport() {
        return pickUpNonAirport;
    }

    public FilterSetting getDropOffAirport() {
        return dropOffAirport;
    }

    public FilterSetting getDropOffNonAirport() {
        return dropOffNonAirport;
    }

    public FilterSetting getFeatures() {
        return features;
    }

    public FilterSetting getSites() {
        return sites;
    }

    public FilterSetting getPolicies() {
        return policies;
    }

    /**
     * No file descriptors are held, so no special contents are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeParcelable(dest, carClass, flags);
        ParcelUtils.writeParcelable(dest, ecoFriendly, flags);
        ParcelUtils.writeParcelable(dest, agency, flags);
        ParcelUtils.writeParcelable(dest, pickUpAirport, flags);
        ParcelUtils.writeParcelable(dest, pickUpNonAirport, flags);
        ParcelUtils.writeParcelable(dest, dropOffAirport, flags);
        ParcelUtils.writeParcelable(dest, dropOffNonAirport, flags);
        ParcelUtils.writeParcelable(dest, features, flags);
        ParcelUtils.writeParcelable(dest, sites, flags);
        ParcelUtils.writeParcelable(dest, policies, flags);
    }

    /**
     * Parcelable requires this creator; the Parcel constructor of CarFilterData rebuilds its
     * settings through it.
     */
    public static final Creator<CarFilterDataSettings> CREATOR = new Creator<CarFilterDataSettings>() {
        @Override
        public CarFilterDataSettings createFromParcel(Parcel in) {
            return new CarFilterDataSettings(in);
        }

        @Override
        public CarFilterDataSettings[] newArray(int size) {
            return new CarFilterDataSettings[size];
        }
    };
}
