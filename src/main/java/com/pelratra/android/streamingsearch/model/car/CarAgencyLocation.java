/*
 * Models one car rental pickup location read from JSON, with its type key, airport code, address,
 * coordinates, distances and category, and carries it between Android components in a Parcel. The
 * type key becomes a LocationType lazily and is cached in a transient field, as are the
 * coordinates, so neither is written out and both are rebuilt on first access. The display methods
 * choose between the address, the type's label and the airport code according to that type.
 * Equality and hashing cover the same seven fields and leave out the distances and the category.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

import java.util.Objects;

public class CarAgencyLocation implements Parcelable {

    /**
     * Links each API type key to a string resource for its label; each key string equals its
     * constant's name.
     */
    public enum LocationType {

        IN_TERMINAL("IN_TERMINAL", R.string.CAR_LOCATION_TEXT_IN_TERMINAL),
        AT_AIRPORT("AT_AIRPORT", R.string.CAR_LOCATION_TEXT_AT_AIRPORT),
        NEAR_AIRPORT("NEAR_AIRPORT", R.string.CAR_LOCATION_TEXT_NEAR_AIRPORT),
        NON_AIRPORT("NON_AIRPORT", R.string.CAR_LOCATION_TEXT_NON_AIRPORT),
        SHUTTLE("SHUTTLE", R.string.CAR_LOCATION_TEXT_SHUTTLE),
        AIRPORT_SHUTTLE("AIRPORT_SHUTTLE", R.string.CAR_LOCATION_TEXT_AIRPORT_SHUTTLE),
        OFF_AIRPORT_SHUTTLE("OFF_AIRPORT_SHUTTLE", R.string.CAR_LOCATION_TEXT_OFF_AIRPORT_SHUTTLE),
        RENTAL_CENTER("RENTAL_CENTER", R.string.CAR_LOCATION_TEXT_RENTAL_CENTER),
        CALL_FOR_PICKUP("CALL_FOR_PICKUP", R.string.CAR_LOCATION_TEXT_CALL),
        CHECK_FOR_DETAILS("CHECK_FOR_DETAILS", R.string.CAR_LOCATION_TEXT_DETAILS);

        /**
         * Scans values in order: a null key throws NullPointerException and an empty key throws
         * IllegalArgumentException. An unknown non-empty key is reported through CrashReporter
         * without throwing and maps to CHECK_FOR_DETAILS, so display code still gets a type.
         */
        public static LocationType fromApiKey(String apiKey) {
            Objects.requireNonNull(apiKey, "param apiKey must not be null");
            if (apiKey.isEmpty()) {
                throw new IllegalArgumentException("param apiKey must not be empty");
            }

            for (LocationType locationType : values()) {
                if (locationType.apiKey.equals(apiKey)) {
                    return locationType;
                }
            }

            CrashReporter.crashlytics(new IllegalArgumentException("no matching enum constant for apiKey: " + apiKey));
            return LocationType.CHECK_FOR_DETAILS;
        }

        private final String apiKey;
        private final int labelResourceId;

        LocationType(String apiKey, int labelResourceId) {
            this.apiKey = apiKey;
            this.labelResourceId = labelResourceId;
        }

        public int getIconResourceId() {
            // Only NON_AIRPORT gets the location marker; every other type, including the shuttles
            // and CHECK_FOR_DETAILS, shows the flight icon.
            return this == NON_AIRPORT ? R.drawable.ic_location_marker : R.drawable.ic_flight;
        }

        public int getLabelResourceId() {
            return labelResourceId;
        }
    }

    @SerializedName("locType")
    private final String locationTypeKey;
    /**
     * Transient, so it is neither read from JSON nor written to the Parcel; it is null after
     * either path until getLocationType fills it.
     */
    private transient LocationType locationType;
    @SerializedName("airportCode")
    private final String airportCode;
    @SerializedName("address")
    private final String address;
    @SerializedName("city")
    private final String city;
    @SerializedName("originCenter")
    private final double milesOrKmToCityCenter;
    @SerializedName("originSearch")
    private final double milesOrKmToSearchLocation;
    @SerializedName("lat")
    private final double latitude;
    @SerializedName("lon")
    private final double longitude;
    private transient LatLng coordinates;
    @SerializedName("ctid")
    private final String cityId;
    @SerializedName("distanceFromUser")
    private final double milesOrKmToUser;
    @SerializedName("locCategory")
    private final LocationCategory locationCategory;

    /**
     * Sets every field to null or zero; being private, it can be reached only from inside the
     * class or by reflection, such as JSON deserialization.
     */
    private CarAgencyLocation() {
        locationTypeKey = null;
        airportCode = null;
        address = null;
        city = null;
        milesOrKmToCityCenter = 0;
        milesOrKmToSearchLocation = 0;
        latitude = 0;
        longitude = 0;
        cityId = null;
        milesOrKmToUser = 0;
        locationCategory = null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    private CarAgencyLocation(Parcel in) {
        locationTypeKey = in.readString();
        airportCode = in.readString();
        address = in.readString();
        city = in.readString();
        milesOrKmToCityCenter = in.readDouble();
        milesOrKmToSearchLocation = in.readDouble();
        latitude = in.readDouble();
        longitude = in.readDouble();
        cityId = in.readString();
        milesOrKmToUser = in.readDouble();
        locationCategory = ParcelUtils.readEnum(in, LocationCategory.class);
    }

    public static final Creator<CarAgencyLocation> CREATOR = new Creator<CarAgencyLocation>() {
        @Override
        public CarAgencyLocation createFromParcel(Parcel in) {
            return new CarAgencyLocation(in);
        }

        @Override
        public CarAgencyLocation[] newArray(int size) {
            return new CarAgencyLocation[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || ObjectUtils.differentClasses(this, o)) {
            return false;
        }

        CarAgencyLocation that = (CarAgencyLocation) o;

        // The distances and locationCategory are left out, so two locations that differ only in
        // those compare equal; hashCode folds in the same seven fields to keep the two consistent.
        return ObjectUtils.eq(locationTypeKey, that.locationTypeKey)
                && ObjectUtils.eq(airportCode, that.airportCode)
                && ObjectUtils.eq(address, that.address)
                && ObjectUtils.eq(city, that.city)
                && ObjectUtils.eq(latitude, that.latitude)
                && ObjectUtils.eq(longitude, that.longitude)
                && ObjectUtils.eq(cityId, that.cityId);
    }

    public String getAddress() {
        return address;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public LatLng getCoordinates() {
        // Built once and cached; latitude and longitude are final, so the cached value never goes
        // stale.
        if (coordinates == null) {
            coordinates = new LatLng(latitude, longitude);
        }
        return coordinates;
    }

    /**
     * For NON_AIRPORT this returns the street address, for CHECK_FOR_DETAILS it returns null, so
     * callers must handle a missing first line, and for a type such as IN_TERMINAL it returns that
     * type's localized label.
     */
    public String getDisplayLine1(Context context) {
        if (getLocationType() == LocationType.NON_AIRPORT) {
            return address;
        }
        else if (getLocationType() == LocationType.CHECK_FOR_DETAILS) {
            return null;
        }
        else {
            return context.getString(getLocationType().getLabelResourceId());
        }
    }

    public String getDisplayLine2(Context context) {
        // For NON_AIRPORT the type label moves to the second line, under the address; every other
        // type puts the airport code here, which may be null.
        if (getLocationType() == LocationType.NON_AIRPORT) {
            return context.getString(getLocationType().getLabelResourceId());
        }
        return airportCode;
    }

    public String getDisplayText(Context context) {
        // CHECK_FOR_DETAILS shows only the airport code, with no label.
        if (getLocationType() == LocationType.CHECK_FOR_DETAILS) {
            return airportCode;
        }

        String typeLabel = context.getString(getLocationType().getLabelResourceId());
        // With an airport code, the label for AT_AIRPORT and code X are joined through the
        // NAME_AND_PARENTHETICAL_CODE format; with a blank code only the label is returned. The
        // LocalizedStrings instance is looked up from Koin on each call.
        return StringUtils.hasText(airportCode) ?
                KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.NAME_AND_PARENTHETICAL_CODE, typeLabel, airportCode)
                : typeLabel;
    }

    public int getIconResource() {
        return getLocationType().getIconResourceId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LocationCategory getLocationCategory() {
        return locationCategory;
    }

    public LocationType getLocationType() {
        // Throws when locationTypeKey is null or empty, since fromApiKey rejects both; this
        // happens if the no-argument constructor ran and nothing set the key.
        if (locationType == null) {
            locationType = LocationType.fromApiKey(locationTypeKey);
        }
        return locationType;
    }

    public double getMilesOrKmToCityCenter() {
        return milesOrKmToCityCenter;
    }

    public double getMilesOrKmToSearchLocation() {
        return milesOrKmToSearchLocation;
    }

    public double getMilesOrKmToUser() {
        return milesOrKmToUser;
    }

    @Override
    public int hashCode() {
        // Starts at 0 and folds each field through HashUtils, over the same fields that equals
        // compares.
        int result = 0;
        result = HashUtils.updateHash(result, locationTypeKey);
        result = HashUtils.updateHash(result, airportCode);
        result = HashUtils.updateHash(result, address);
        result = HashUtils.updateHash(result, city);
        result = HashUtils.updateHash(result, latitude);
        result = HashUtils.updateHash(result, longitude);
        result = HashUtils.updateHash(result, cityId);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locationTypeKey);
        dest.writeString(airportCode);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeDouble(milesOrKmToCityCenter);
        dest.writeDouble(milesOrKmToSearchLocation);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(cityId);
        dest.writeDouble(milesOrKmToUser);
        // The category is written last, through ParcelUtils, matching the read at the end of the
        // Parcel constructor.
        ParcelUtils.writeEnum(dest, locationCategory);
    }
}
