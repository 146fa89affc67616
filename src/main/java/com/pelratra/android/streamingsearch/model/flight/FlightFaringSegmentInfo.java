/*
 * Carries the departure and arrival airport codes of one faring segment, the innermost level under
 * FlightFaringLegInfo. Gson sets both final fields by reflection after the no-arg constructor
 * nulls them, and the Parcelable methods move them between components.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The airports of one segment of a fare booked on its own, as in a Hacker Fare.
 */
public class FlightFaringSegmentInfo implements Parcelable {

    @SerializedName("departAirportCode")
    private final String departAirportCode;

    @SerializedName("arriveAirportCode")
    private final String arriveAirportCode;

    private FlightFaringSegmentInfo() {
        departAirportCode = null;
        arriveAirportCode = null;
    }

    private FlightFaringSegmentInfo(Parcel in) {
        // Reads the departure code first and the arrival code second, the order writeToParcel
        // writes them; swapping either side would exchange the two codes.
        departAirportCode = in.readString();
        arriveAirportCode = in.readString();
    }

    public String getDepartAirportCode() {
        // Null when the JSON lacks this field; no default is substituted.
        return departAirportCode;
    }

    public String getArriveAirportCode() {
        return arriveAirportCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(departAirportCode);
        dest.writeString(arriveAirportCode);
    }

    public static final Creator<FlightFaringSegmentInfo> CREATOR = new Creator<FlightFaringSegmentInfo>() {
        @Override
        public FlightFaringSegmentInfo createFromParcel(Parcel in) {
            return new FlightFaringSegmentInfo(in);
        }

        @Override
        public FlightFaringSegmentInfo[] newArray(int size) {
            return new FlightFaringSegmentInfo[size];
        }
    };
}
