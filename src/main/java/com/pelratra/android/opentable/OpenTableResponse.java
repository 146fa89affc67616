/*
 * Gson-mapped reply body of the restaurant search, holding the success flag, error text, distance
 * units, the listed restaurants, their total count and a link to the full results. isSessionError
 * lets the shared session handling recognise a denied anonymous call.
 */
package com.pelratra.android.opentable;

import com.google.gson.annotations.SerializedName;

import com.pelratra.android.core.net.SessionErrorAware;

import java.util.List;

public class OpenTableResponse implements SessionErrorAware {

    private static final String SESSION_NOT_FOUND = "anonymous access to kayak API denied.";

    @SerializedName("distanceUnits")
    private String distanceUnits;

    @SerializedName("errorMessage")
    private String errorMessage;

    @SerializedName("referralId")
    private String referralId;

    @SerializedName("restaurants")
    private List<OpenTableRestaurant> restaurants;

    /**
     * A reply without this key leaves the flag false, so OpenTableNetworkFragment discards it.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("totalRestaurants")
    private long totalRestaurants;

    @SerializedName("url")
    private String url;

    public String getDistanceUnits() {
        return distanceUnits;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getReferralId() {
        return referralId;
    }

    public List<OpenTableRestaurant> getRestaurants() {
        return restaurants;
    }

    /**
     * Returns the same list as getRestaurants; it is null when the key is absent from the reply.
     */
    public List<OpenTableRestaurant> getResults() {
        return getRestaurants();
    }

    public long getTotalRestaurants() {
        return totalRestaurants;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean isSessionError() {
        // Case-insensitive match against SESSION_NOT_FOUND; a null message never counts as a
        // session error.
        return errorMessage != null && errorMessage.equalsIgnoreCase(SESSION_NOT_FOUND);
    }

    public boolean isSuccess() {
        return success;
    }
}
