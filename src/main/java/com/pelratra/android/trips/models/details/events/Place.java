/*
 * Holds a place's names, addresses, contact details, coordinates and zone id, filled by Gson and
 * passed around as a Parcel. Coordinates are boxed Doubles so that a missing value can stay null.
 * writeDouble and readDouble carry that null through the Parcel with a presence flag written ahead
 * of each value. The Parcel constructor and writeToParcel handle all fifteen fields in the same
 * order, and equals and hashCode cover every one of them.
 */
package com.pelratra.android.trips.models.details.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

import java.util.Objects;
import java.util.TimeZone;

/**
 * A place an event happens at: an airport, a hotel, a car rental agency, a restaurant... Coordinates
 * are null when the server could not locate the place.
 */
public class Place implements Parcelable {

    /**
     * Android finds this static field by name and rebuilds each Place through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    @SerializedName("name")
    private String name;
    @SerializedName("rawAddress")
    private String rawAddress;
    @SerializedName("city")
    private String city;
    @SerializedName("cityId")
    private String cityId;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("website")
    private String website;
    /**
     * Boxed so that "no coordinate" (null) stays distinct from 0.0, which is a real latitude or
     * longitude.
     */
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;
    /**
     * May be null or empty. getTimeZoneIdForDisplay returns it as is, while
     * getTimeZoneIdForArithmetic substitutes the device zone.
     */
    @SerializedName("timeZoneId")
    private String timeZoneId;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("localizedName")
    private String localizedName;
    @SerializedName("localizedAddress1")
    private String localizedAddress1;
    @SerializedName("localizedCity")
    private String localizedCity;
    @SerializedName("localizedRawAddress")
    private String localizedRawAddress;
    @SerializedName("clientLocalizedName")
    private String clientLocalizedName;

    public Place() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both methods, or every later value shifts.
     */
    protected Place(Parcel in) {
        name = in.readString();
        rawAddress = in.readString();
        city = in.readString();
        cityId = in.readString();
        phoneNumber = in.readString();
        website = in.readString();
        // Coordinates go through readDouble because each one is preceded by a presence flag.
        latitude = readDouble(in);
        longitude = readDouble(in);
        timeZoneId = in.readString();
        displayName = in.readString();
        localizedName = in.readString();
        localizedAddress1 = in.readString();
        localizedCity = in.readString();
        localizedRawAddress = in.readString();
        clientLocalizedName = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRawAddress() {
        return rawAddress;
    }

    public void setRawAddress(String rawAddress) {
        this.rawAddress = rawAddress;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public String getLocalizedAddress1() {
        return localizedAddress1;
    }

    public String getLocalizedCity() {
        return localizedCity;
    }

    public String getLocalizedRawAddress() {
        return localizedRawAddress;
    }

    public String getClientLocalizedName() {
        return clientLocalizedName;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /**
     * The place's own zone id as the server sent it, or null when it sent none.
     */
    public String getTimeZoneIdForDisplay() {
        return timeZoneId;
    }

    /**
     * A zone id that can always be given to ZoneId.of: the place's own, or the device's when the
     * place has none.
     */
    public String getTimeZoneIdForArithmetic() {
        // For example, with timeZoneId null or "" on a device set to Europe/Paris, this returns
        // "Europe/Paris". A place with "Asia/Tokyo" gets "Asia/Tokyo" back unchanged, since a
        // non-empty id is not checked here.
        return TextUtils.isEmpty(timeZoneId) ? TimeZone.getDefault().getID() : timeZoneId;
    }

    /**
     * The name a trip created from this place is given: its city, else its own name, else its
     * address.
     */
    public String getSuggestedTripPlaceName() {
        // For example, city "" and name "Grand Hotel" give "Grand Hotel". When both are empty,
        // rawAddress is returned, and it may itself be null.
        if (!TextUtils.isEmpty(city)) {
            return city;
        }
        return !TextUtils.isEmpty(name) ? name : rawAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument fails this instanceof test and gives false. A subclass instance with the
        // same field values compares equal.
        if (!(o instanceof Place)) {
            return false;
        }
        Place place = (Place) o;
        // Objects.equals accepts nulls on either side. The Double fields compare with
        // Double.equals, so two NaN values are equal while 0.0 and -0.0 are not.
        return Objects.equals(name, place.name) && Objects.equals(rawAddress, place.rawAddress)
                && Objects.equals(city, place.city) && Objects.equals(cityId, place.cityId)
                && Objects.equals(phoneNumber, place.phoneNumber) && Objects.equals(website, place.website)
                && Objects.equals(latitude, place.latitude) && Objects.equals(longitude, place.longitude)
                && Objects.equals(timeZoneId, place.timeZoneId) && Objects.equals(displayName, place.displayName)
                && Objects.equals(localizedName, place.localizedName) && Objects.equals(localizedAddress1, place.localizedAddress1)
                && Objects.equals(localizedCity, place.localizedCity) && Objects.equals(localizedRawAddress, place.localizedRawAddress)
                && Objects.equals(clientLocalizedName, place.clientLocalizedName);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal places get equal hashes. Since the
        // setters change these fields, a place's hash changes whenever one of those setters is
        // called.
        return Objects.hash(name, rawAddress, city, cityId, phoneNumber, website, latitude, longitude, timeZoneId, displayName,
                localizedName, localizedAddress1, localizedCity, localizedRawAddress, clientLocalizedName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field.
        dest.writeString(name);
        dest.writeString(rawAddress);
        dest.writeString(city);
        dest.writeString(cityId);
        dest.writeString(phoneNumber);
        dest.writeString(website);
        writeDouble(dest, latitude);
        writeDouble(dest, longitude);
        dest.writeString(timeZoneId);
        dest.writeString(displayName);
        dest.writeString(localizedName);
        dest.writeString(localizedAddress1);
        dest.writeString(localizedCity);
        dest.writeString(localizedRawAddress);
        dest.writeString(clientLocalizedName);
    }

    /**
     * Writes a presence flag and then the value only when it is present. For example, a latitude
     * of 48.85 writes true then 48.85, while null writes just false.
     */
    private static void writeDouble(Parcel dest, Double value) {
        ParcelUtils.writeBoolean(dest, value != null);
        if (value != null) {
            dest.writeDouble(value);
        }
    }

    /**
     * Reads the double only when the flag is true, which keeps the stream aligned with what
     * writeDouble wrote.
     */
    private static Double readDouble(Parcel in) {
        return ParcelUtils.readBoolean(in) ? in.readDouble() : null;
    }
}
