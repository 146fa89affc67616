/*
 * Holds an airline's fee lists as Gson reads them from JSON, one list per fee kind, under the keys
 * baggage, meals, minors, pets and seating.
 */
package com.pelratra.android.directory.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An airline's fees, grouped by kind. The static getters accept a null overview and return null
 * for it.
 */
public final class DirectoryAirlineFeeOverview {

    @SerializedName("airlineCode")
    private String airlineCode;

    /**
     * The Java field name can change freely, but the SerializedName value must stay equal to the
     * JSON key or the list stays null.
     */
    @SerializedName("baggage")
    private List<DirectoryAirlineFee> baggageFees;

    @SerializedName("meals")
    private List<DirectoryAirlineFee> mealsFees;

    @SerializedName("minors")
    private List<DirectoryAirlineFee> minorsFees;

    @SerializedName("pets")
    private List<DirectoryAirlineFee> petsFees;

    @SerializedName("seating")
    private List<DirectoryAirlineFee> seatingFees;

    public String getAirlineCode() {
        return airlineCode;
    }

    /**
     * Static so that callers can pass an overview that was never loaded. The list itself is also
     * null when the JSON lacked that key, so callers must null-check the result either way.
     */
    public static List<DirectoryAirlineFee> getBaggageFees(DirectoryAirlineFeeOverview overview) {
        return overview == null ? null : overview.baggageFees;
    }

    public static List<DirectoryAirlineFee> getMealsFees(DirectoryAirlineFeeOverview overview) {
        return overview == null ? null : overview.mealsFees;
    }

    public static List<DirectoryAirlineFee> getMinorsFees(DirectoryAirlineFeeOverview overview) {
        return overview == null ? null : overview.minorsFees;
    }

    public static List<DirectoryAirlineFee> getPetsFees(DirectoryAirlineFeeOverview overview) {
        return overview == null ? null : overview.petsFees;
    }

    public static List<DirectoryAirlineFee> getSeatingFees(DirectoryAirlineFeeOverview overview) {
        return overview == null ? null : overview.seatingFees;
    }
}
