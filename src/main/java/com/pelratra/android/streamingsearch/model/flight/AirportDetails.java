/*
 * Holds four airport and city strings that Gson fills from the keys code, name, city and ctid, and
 * carries them across Parcels as four plain strings. The parcel constructor reads them in the same
 * order writeToParcel writes them: code, airport name, city name, city id. A new field must go at
 * the same position in both methods.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Names of an airport of a flight poll response, keyed there by the airport code.
 */
public class AirportDetails implements Parcelable {

    @SerializedName("code")
    private final String airportCode;

    @SerializedName("name")
    private final String airportName;

    @SerializedName("city")
    private final String cityName;

    @SerializedName("ctid")
    private final String cityId;

    /**
     * Gson builds the object here and then overwrites the nulls with the values present in the
     * JSON; a key absent from the JSON stays null, so any getter can return null.
     */
    private AirportDetails() {
        airportCode = null;
        airportName = null;
        cityName = null;
        cityId = null;
    }

    private AirportDetails(Parcel in) {
        airportCode = in.readString();
        airportName = in.readString();
        cityName = in.readString();
        cityId = in.readString();
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(airportCode);
        dest.writeString(airportName);
        dest.writeString(cityName);
        dest.writeString(cityId);
    }

    public static final Creator<AirportDetails> CREATOR = new Creator<AirportDetails>() {
        @Override
        public AirportDetails createFromParcel(Parcel in) {
            return new AirportDetails(in);
        }

        @Override
        public AirportDetails[] newArray(int size) {
            return new AirportDetails[size];
        }
    };
}
