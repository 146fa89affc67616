/*
 * Holds one hotel result's filter buckets as it comes from JSON and carries them between Android
 * components as a Parcelable. Gson builds it through the private no-argument constructor and then
 * fills the fields. The Parcel constructor and writeToParcel move the same nineteen values in one
 * fixed order. Every field is a boxed Integer, a Boolean or a list, so a key missing from the JSON
 * stays null and the getters pass that null on. Callers must check for null before unboxing or
 * iterating.
 */
package com.pelratra.android.search.hotels.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

import java.util.List;

/**
 * The buckets of one hotel result that the filters compare against: the index of its price and
 * distance range buckets, the indices of the options it matches in each option filter, and
 * whether each single filter (freebies, misc toggles) applies to it.
 */
public class HotelSearchResultFilterBuckets implements Parcelable {
    /**
     * The annotation fixes the JSON key, so renaming this field does not change parsing. Null when
     * the response has no price bucket for this result, and unboxing getPrice then throws.
     */
    @SerializedName("price")
    private final Integer price;
    /**
     * Indices of the options this result falls into; null when the key is absent, which differs
     * from an empty list.
     */
    @SerializedName("rangedStars")
    private final List<Integer> rangedStars;
    @SerializedName("rangedReviews")
    private final List<Integer> rangedReviews;
    @SerializedName("amenities")
    private final List<Integer> amenities;
    @SerializedName("ambience")
    private final List<Integer> ambience;
    @SerializedName("propertyTypes")
    private final List<Integer> propertyTypes;
    @SerializedName("sites")
    private final List<Integer> sites;
    @SerializedName("neighborhoods")
    private final List<Integer> neighborhoods;
    @SerializedName("cities")
    private final List<Integer> cities;
    /**
     * Three states: true, false, or null when the key is absent; a null here must not be unboxed
     * as a primitive boolean.
     */
    @SerializedName("breakfast")
    private final Boolean breakfast;
    @SerializedName("internet")
    private final Boolean internet;
    @SerializedName("freeCancel")
    private final Boolean freeCancel;
    @SerializedName("parking")
    private final Boolean parking;
    @SerializedName("shuttle")
    private final Boolean shuttle;
    @SerializedName("dealsOnly")
    private final Boolean dealsOnly;
    @SerializedName("noPhotos")
    private final Boolean noPhotos;
    @SerializedName("noPrice")
    private final Boolean noPrice;
    @SerializedName("cityOnly")
    private final Boolean cityOnly;
    @SerializedName("distance")
    private final Integer distance;
    /**
     * Lets Gson build an instance and fill the serialized fields from JSON.
     */
    private HotelSearchResultFilterBuckets() {
        // The explicit nulls only satisfy Java's rule that every final field is assigned in each
        // constructor; whatever Gson later sets replaces them.
        price = null;
        rangedStars = null;
        rangedReviews = null;
        amenities = null;
        ambience = null;
        propertyTypes = null;
        sites = null;
        neighborhoods = null;
        cities = null;
        breakfast = null;
        internet = null;
        freeCancel = null;
        parking = null;
        shuttle = null;
        dealsOnly = null;
        noPhotos = null;
        noPrice = null;
        cityOnly = null;
        distance = null;
    }

    private HotelSearchResultFilterBuckets(Parcel in) {
        // Reads in exactly the order writeToParcel writes: one Integer, eight lists, nine
        // Booleans, one Integer. Adding, removing or reordering a field on one side only makes
        // every later read take the wrong data.
        price = ParcelUtils.readInteger(in);
        rangedStars = ParcelUtils.createIntegerArrayList(in);
        rangedReviews = ParcelUtils.createIntegerArrayList(in);
        amenities = ParcelUtils.createIntegerArrayList(in);
        ambience = ParcelUtils.createIntegerArrayList(in);
        propertyTypes = ParcelUtils.createIntegerArrayList(in);
        sites = ParcelUtils.createIntegerArrayList(in);
        neighborhoods = ParcelUtils.createIntegerArrayList(in);
        cities = ParcelUtils.createIntegerArrayList(in);
        breakfast = ParcelUtils.readBooleanObject(in);
        internet = ParcelUtils.readBooleanObject(in);
        freeCancel = ParcelUtils.readBooleanObject(in);
        parking = ParcelUtils.readBooleanObject(in);
        shuttle = ParcelUtils.readBooleanObject(in);
        dealsOnly = ParcelUtils.readBooleanObject(in);
        noPhotos = ParcelUtils.readBooleanObject(in);
        noPrice = ParcelUtils.readBooleanObject(in);
        cityOnly = ParcelUtils.readBooleanObject(in);
        // Read last because writeToParcel writes it last, after the nine Booleans.
        distance = ParcelUtils.readInteger(in);
    }

    /**
     * May return null; callers comparing it against a bucket index must handle that case.
     */
    public Integer getPrice() {
        return price;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through it affect this object; may be
     * null.
     */
    public List<Integer> getRangedStars() {
        return rangedStars;
    }

    public List<Integer> getRangedReviews() {
        return rangedReviews;
    }

    public List<Integer> getAmenities() {
        return amenities;
    }

    public List<Integer> getAmbience() {
        return ambience;
    }

    public List<Integer> getPropertyTypes() {
        return propertyTypes;
    }

    public List<Integer> getSites() {
        return sites;
    }

    public List<Integer> getNeighborhoods() {
        return neighborhoods;
    }

    public List<Integer> getCities() {
        return cities;
    }

    public Boolean getBreakfast() {
        return breakfast;
    }

    public Boolean getInternet() {
        return internet;
    }

    public Boolean getFreeCancel() {
        return freeCancel;
    }

    public Boolean getParking() {
        return parking;
    }

    public Boolean getShuttle() {
        return shuttle;
    }

    public Boolean getDealsOnly() {
        return dealsOnly;
    }

    public Boolean getNoPhotos() {
        return noPhotos;
    }

    public Boolean getNoPrice() {
        return noPrice;
    }

    public Boolean getCityOnly() {
        return cityOnly;
    }

    public Integer getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not used; the write order here must stay the read order of the
        // Parcel constructor.
        ParcelUtils.writeInteger(dest, price);
        ParcelUtils.writeIntegerList(dest, rangedStars);
        ParcelUtils.writeIntegerList(dest, rangedReviews);
        ParcelUtils.writeIntegerList(dest, amenities);
        ParcelUtils.writeIntegerList(dest, ambience);
        ParcelUtils.writeIntegerList(dest, propertyTypes);
        ParcelUtils.writeIntegerList(dest, sites);
        ParcelUtils.writeIntegerList(dest, neighborhoods);
        ParcelUtils.writeIntegerList(dest, cities);
        ParcelUtils.writeBooleanObject(dest, breakfast);
        ParcelUtils.writeBooleanObject(dest, internet);
        ParcelUtils.writeBooleanObject(dest, freeCancel);
        ParcelUtils.writeBooleanObject(dest, parking);
        ParcelUtils.writeBooleanObject(dest, shuttle);
        ParcelUtils.writeBooleanObject(dest, dealsOnly);
        ParcelUtils.writeBooleanObject(dest, noPhotos);
        ParcelUtils.writeBooleanObject(dest, noPrice);
        ParcelUtils.writeBooleanObject(dest, cityOnly);
        ParcelUtils.writeInteger(dest, distance);
    }

    /**
     * Android looks up this field by the name CREATOR when it rebuilds the object from a Parcel,
     * so it must stay public, static and named this way.
     */
    public static final Parcelable.Creator<HotelSearchResultFilterBuckets> CREATOR = new Parcelable.Creator<HotelSearchResultFilterBuckets>() {
        @Override
        public HotelSearchResultFilterBuckets createFromParcel(Parcel in) {
            // Goes to the private Parcel constructor, which reads the values back in write order.
            return new HotelSearchResultFilterBuckets(in);
        }

        @Override
        public HotelSearchResultFilterBuckets[] newArray(int size) {
            // Returns an array of nulls of the requested size, for a Parcel that reads an array of
            // these objects.
            return new HotelSearchResultFilterBuckets[size];
        }
    };
}
