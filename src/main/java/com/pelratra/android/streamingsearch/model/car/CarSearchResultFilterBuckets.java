/*
 * Holds one car result's filter buckets as boxed fields that are never reassigned after
 * construction. Gson fills them from the search response: it builds an instance through the
 * private no-argument constructor and sets each field named by its SerializedName key, so any key
 * the response lacks stays null. Android's Parcel mechanism is the second route: writeToParcel
 * writes all seventeen fields in a fixed order, and CREATOR reads them back through the private
 * Parcel constructor in that same order. The getters return the stored values and list references
 * as they are.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

import java.util.List;

/**
 * The buckets of one car result that the filters compare against: the index of its price,
 * passengers and bags range buckets, the indices of the options it matches in each option filter,
 * and whether each fee applies to it.
 */
public class CarSearchResultFilterBuckets implements Parcelable {

    /**
     * Boxed so that a missing key stays null, which callers can tell apart from bucket index 0.
     */
    @SerializedName("price")
    private final Integer price;

    @SerializedName("passengers")
    private final Integer passengers;

    @SerializedName("bags")
    private final Integer bags;

    /**
     * Holds the option indices this result matches in the agency filter. Like the other lists, it
     * is null rather than empty when the key is missing, so callers must check for null before
     * iterating.
     */
    @SerializedName("agency")
    private final List<Integer> agency;

    @SerializedName("sites")
    private final List<Integer> sites;

    @SerializedName("carClass")
    private final List<Integer> carClass;

    @SerializedName("dropOffAirport")
    private final List<Integer> dropOffAirport;

    @SerializedName("dropOffNonAirport")
    private final List<Integer> dropOffNonAirport;

    @SerializedName("ecoFriendly")
    private final List<Integer> ecoFriendly;

    @SerializedName("pickUpAirport")
    private final List<Integer> pickUpAirport;

    @SerializedName("pickUpNonAirport")
    private final List<Integer> pickUpNonAirport;

    @SerializedName("policies")
    private final List<Integer> policies;

    @SerializedName("features")
    private final List<Integer> features;

    /**
     * Boxed like the other fee flags, so null means the response gave no value for this fee, which
     * is not the same as false.
     */
    @SerializedName("youngDriverFee")
    private final Boolean youngDriverFee;

    @SerializedName("seniorDriverFee")
    private final Boolean seniorDriverFee;

    @SerializedName("oneWayFee")
    private final Boolean oneWayFee;

    @SerializedName("afterHoursFee")
    private final Boolean afterHoursFee;

    /**
     * Every field starts null here because Gson uses this constructor and only overwrites fields
     * whose keys appear in the JSON.
     */
    private CarSearchResultFilterBuckets() {
        price = null;
        passengers = null;
        bags = null;
        agency = null;
        sites = null;
        carClass = null;
        dropOffAirport = null;
        dropOffNonAirport = null;
        ecoFriendly = null;
        pickUpAirport = null;
        pickUpNonAirport = null;
        policies = null;
        features = null;
        youngDriverFee = null;
        seniorDriverFee = null;
        oneWayFee = null;
        afterHoursFee = null;
    }

    /**
     * Reads in exactly the order writeToParcel writes: three Integers, then ten integer lists,
     * then four Booleans. Adding, removing or moving a field in only one of the two methods shifts
     * every later read onto the wrong value.
     */
    private CarSearchResultFilterBuckets(Parcel in) {
        price = ParcelUtils.readInteger(in);
        passengers = ParcelUtils.readInteger(in);
        bags = ParcelUtils.readInteger(in);
        agency = ParcelUtils.createIntegerArrayList(in);
        sites = ParcelUtils.createIntegerArrayList(in);
        carClass = ParcelUtils.createIntegerArrayList(in);
        dropOffAirport = ParcelUtils.createIntegerArrayList(in);
        dropOffNonAirport = ParcelUtils.createIntegerArrayList(in);
        ecoFriendly = ParcelUtils.createIntegerArrayList(in);
        pickUpAirport = ParcelUtils.createIntegerArrayList(in);
        pickUpNonAirport = ParcelUtils.createIntegerArrayList(in);
        policies = ParcelUtils.createIntegerArrayList(in);
        features = ParcelUtils.createIntegerArrayList(in);
        youngDriverFee = ParcelUtils.readBooleanObject(in);
        seniorDriverFee = ParcelUtils.readBooleanObject(in);
        oneWayFee = ParcelUtils.readBooleanObject(in);
        afterHoursFee = ParcelUtils.readBooleanObject(in);
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getPassengers() {
        return passengers;
    }

    public Integer getBags() {
        return bags;
    }

    public List<Integer> getAgency() {
        return agency;
    }

    public List<Integer> getSites() {
        return sites;
    }

    public List<Integer> getCarClass() {
        return carClass;
    }

    public List<Integer> getDropOffAirport() {
        return dropOffAirport;
    }

    public List<Integer> getDropOffNonAirport() {
        return dropOffNonAirport;
    }

    public List<Integer> getEcoFriendly() {
        return ecoFriendly;
    }

    public List<Integer> getPickUpAirport() {
        return pickUpAirport;
    }

    public List<Integer> getPickUpNonAirport() {
        return pickUpNonAirport;
    }

    public List<Integer> getPolicies() {
        return policies;
    }

    public List<Integer> getFeatures() {
        return features;
    }

    public Boolean getYoungDriverFee() {
        return youngDriverFee;
    }

    public Boolean getSeniorDriverFee() {
        return seniorDriverFee;
    }

    public Boolean getOneWayFee() {
        return oneWayFee;
    }

    public Boolean getAfterHoursFee() {
        return afterHoursFee;
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor or another special object that would need
        // flagging.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeInteger(dest, price);
        ParcelUtils.writeInteger(dest, passengers);
        ParcelUtils.writeInteger(dest, bags);
        ParcelUtils.writeIntegerList(dest, agency);
        ParcelUtils.writeIntegerList(dest, sites);
        ParcelUtils.writeIntegerList(dest, carClass);
        ParcelUtils.writeIntegerList(dest, dropOffAirport);
        ParcelUtils.writeIntegerList(dest, dropOffNonAirport);
        ParcelUtils.writeIntegerList(dest, ecoFriendly);
        ParcelUtils.writeIntegerList(dest, pickUpAirport);
        ParcelUtils.writeIntegerList(dest, pickUpNonAirport);
        ParcelUtils.writeIntegerList(dest, policies);
        ParcelUtils.writeIntegerList(dest, features);
        ParcelUtils.writeBooleanObject(dest, youngDriverFee);
        ParcelUtils.writeBooleanObject(dest, seniorDriverFee);
        ParcelUtils.writeBooleanObject(dest, oneWayFee);
        ParcelUtils.writeBooleanObject(dest, afterHoursFee);
    }

    /**
     * Android finds the creator of a Parcelable by this exact public static field name, and
     * createFromParcel hands the Parcel to the private reading constructor.
     */
    public static final Creator<CarSearchResultFilterBuckets> CREATOR = new Creator<CarSearchResultFilterBuckets>() {
        @Override
        public CarSearchResultFilterBuckets createFromParcel(Parcel in) {
            return new CarSearchResultFilterBuckets(in);
        }

        @Override
        public CarSearchResultFilterBuckets[] newArray(int size) {
            // Supplies typed arrays for Parcel code that reads many instances at once.
            return new CarSearchResultFilterBuckets[size];
        }
    };
}
