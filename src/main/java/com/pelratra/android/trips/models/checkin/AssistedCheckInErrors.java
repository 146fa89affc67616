/*
 * Wraps the list of error codes the server returned for a failed assisted check-in and answers
 * which of eight known codes are present. Each single-code check goes through has; the traveler
 * group covers five codes, the booking group three, and hasSupportedCheckInErrors is true when
 * either group is. The list moves between components as a Parcelable string list.
 */
package com.pelratra.android.trips.models.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The missing information that stopped an assisted check-in, as error codes from the server. The
 * screen that asks for the missing information shows a field for each code.
 */
public class AssistedCheckInErrors implements Parcelable {

    public static final String TRAVELER_NOT_FOUND = "TRAVELER_NOT_FOUND";
    public static final String FIRST_NAME_MISSING = "FIRST_NAME_MISSING";
    public static final String MIDDLE_NAME_MISSING = "MIDDLE_NAME_MISSING";
    public static final String LAST_NAME_MISSING = "LAST_NAME_MISSING";
    public static final String EMAIL_ADDRESS_MISSING = "EMAIL_ADDRESS_MISSING";
    public static final String REFERENCE_NUMBER_MISSING = "REFERENCE_NUMBER_MISSING";
    public static final String FLIGHT_NUMBER_MISSING = "FLIGHT_NUMBER_MISSING";
    public static final String CONFIRMATION_NUMBER_MISSING = "CONFIRMATION_NUMBER_MISSING";

    @SerializedName("errors")
    private final List<String> errors;

    /**
     * Starts with an empty list, so an instance built without codes answers false to every check.
     */
    private AssistedCheckInErrors() {
        this(new ArrayList<>());
    }

    public AssistedCheckInErrors(List<String> errors) {
        this.errors = errors;
    }

    protected AssistedCheckInErrors(Parcel in) {
        this.errors = in.createStringArrayList();
    }

    /**
     * Null-safe and exact: List.contains uses String.equals, so a code in another letter case or
     * with extra spaces does not match, and duplicates change nothing.
     */
    private boolean has(String error) {
        return errors != null && errors.contains(error);
    }

    public boolean hasTravelerNoFoundError() {
        return has(TRAVELER_NOT_FOUND);
    }

    public boolean hasFirstNameMissingError() {
        return has(FIRST_NAME_MISSING);
    }

    public boolean hasMiddleNameMissingError() {
        return has(MIDDLE_NAME_MISSING);
    }

    public boolean hasLastNameMissingError() {
        return has(LAST_NAME_MISSING);
    }

    public boolean hasEmailAddressError() {
        return has(EMAIL_ADDRESS_MISSING);
    }

    public boolean hasReferenceNumberError() {
        return has(REFERENCE_NUMBER_MISSING);
    }

    public boolean hasFlightNumberError() {
        return has(FLIGHT_NUMBER_MISSING);
    }

    public boolean hasConfirmationNumberError() {
        return has(CONFIRMATION_NUMBER_MISSING);
    }

    public boolean hasTravelerInfoError() {
        return hasTravelerNoFoundError() || hasFirstNameMissingError() || hasMiddleNameMissingError()
                || hasLastNameMissingError() || hasEmailAddressError();
    }

    public boolean hasBookingInfoError() {
        return hasReferenceNumberError() || hasFlightNumberError() || hasConfirmationNumberError();
    }

    /**
     * A list holding only codes outside the eight constants gives false here, even though the list
     * is not empty.
     */
    public boolean hasSupportedCheckInErrors() {
        return hasTravelerInfoError() || hasBookingInfoError();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as one string list that createStringArrayList in the Parcel constructor reads
        // back; a null list comes back as null, which has already handles.
        dest.writeStringList(errors);
    }

    public static final Creator<AssistedCheckInErrors> CREATOR = new Creator<AssistedCheckInErrors>() {
        @Override
        public AssistedCheckInErrors createFromParcel(Parcel source) {
            return new AssistedCheckInErrors(source);
        }

        @Override
        public AssistedCheckInErrors[] newArray(int size) {
            return new AssistedCheckInErrors[size];
        }
    };
}
