/*
 * Read-only user profile filled by Gson from the JSON keys named in each @SerializedName. The
 * homeAirportImageURL key lands in homeAirportImagePath.
 */
package com.pelratra.android.preferences;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("homeAirport")
    private final String homeAirport = null;
    @SerializedName("homeAirportCode")
    private final String homeAirportCode = null;
    @SerializedName("homeAirportImageURL")
    private final String homeAirportImagePath = null;
    @SerializedName("firstName")
    private final String firstName = null;
    @SerializedName("lastName")
    private final String lastName = null;

    public String getFirstName() {
        return firstName;
    }

    public String getHomeAirport() {
        return homeAirport;
    }

    public String getHomeAirportCode() {
        return homeAirportCode;
    }

    public String getHomeAirportImagePath() {
        return homeAirportImagePath;
    }

    public String getLastName() {
        return lastName;
    }

}
