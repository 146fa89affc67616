/*
 * Holds one leg of a past flight search as Gson fills it. The date and flex values stay as raw API
 * strings and become a LocalDate and a DatePickerFlexibleDateOption only when a getter asks for
 * them. The airport-parameter and search-form getters hand straight off to the origin or
 * destination AccountHistoryLocation. The parcel writer and the private parcel constructor move
 * the same four fields in the same order. The parsed date is not parcelled, so after unparcelling
 * the next getDepartureDate call parses it again.
 */
package com.pelratra.android.account.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.common.models.FlexDateKey;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;

import java.time.LocalDate;

/**
 * One leg of a flight search from account history: where it flies from and to, and on which day
 * with which flexibility.
 */
public class AccountHistoryFlightSearchLeg implements Parcelable {

    @SerializedName(value = "origin")
    private final AccountHistoryLocation origin;

    @SerializedName(value = "destination")
    private final AccountHistoryLocation destination;

    /**
     * Kept as the raw API string; only getDepartureDate turns it into a LocalDate.
     */
    @SerializedName(value = "date")
    private final String departureDatestamp;

    /**
     * Rebuilt lazily from departureDatestamp; Gson skips it and it is never parcelled.
     */
    private transient LocalDate departureDate;

    @SerializedName(value = "flex")
    private final String departureFlexKey;

    public AccountHistoryLocation getOrigin() {
        return origin;
    }

    public AccountHistoryLocation getDestination() {
        return destination;
    }

    public LocalDate getDepartureDate() {
        // A null result from DateParser is not cached, so the string is parsed again on the next
        // call.
        if (departureDate == null) {
            departureDate = DateParser.fromString(departureDatestamp);
        }
        return departureDate;
    }

    /**
     * A missing or unknown flex key gives EXACT.
     */
    public DatePickerFlexibleDateOption getDepartureFlex() {
        // Worked out again on every call, going from the raw key to a FlexDateKey and then to the
        // picker option; nothing is cached.
        return DatePickerFlexibleDateOption.fromFlexDateKey(FlexDateKey.fromApiKey(departureFlexKey));
    }

    public FlightSearchAirportParams getOriginAirportParams() {
        // Requires a non-null origin, since it is dereferenced without a check; the destination
        // getters below require a destination in the same way.
        return origin.buildFlightParams();
    }

    public FlightSearchAirportParams getDestinationAirportParams() {
        return destination.buildFlightParams();
    }

    public String getOriginSearchFormPrimary() {
        return origin.getSearchFormPrimary();
    }

    public String getDestinationSearchFormPrimary() {
        return destination.getSearchFormPrimary();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor reads in exactly this order.
        ParcelUtils.writeParcelable(dest, this.origin, flags);
        ParcelUtils.writeParcelable(dest, this.destination, flags);
        // Only the raw strings are written, so the receiving side rebuilds the date and flex
        // values from them exactly as the Gson-filled object does.
        dest.writeString(this.departureDatestamp);
        dest.writeString(this.departureFlexKey);
    }

    private AccountHistoryFlightSearchLeg(Parcel in) {
        this.origin = ParcelUtils.readParcelable(in, AccountHistoryLocation.CREATOR);
        this.destination = ParcelUtils.readParcelable(in, AccountHistoryLocation.CREATOR);
        // Reads the date before the flex key, matching the order of the two writeString calls.
        this.departureDatestamp = in.readString();
        this.departureFlexKey = in.readString();
    }

    public static final Parcelable.Creator<AccountHistoryFlightSearchLeg> CREATOR = new Parcelable.Creator<AccountHistoryFlightSearchLeg>() {
        @Override
        public AccountHistoryFlightSearchLeg createFromParcel(Parcel source) {
            return new AccountHistoryFlightSearchLeg(source);
        }

        @Override
        public AccountHistoryFlightSearchLeg[] newArray(int size) {
            return new AccountHistoryFlightSearchLeg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
