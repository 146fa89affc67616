/*
 * Holds a hotel's overview as Gson reads it: names, address, contact, review rating and count,
 * position, check-in and check-out times, and description. Some values stay raw and become richer
 * types only when asked for: the time strings are parsed to LocalTime and the coordinates built
 * into a LatLng on each call. The Parcel constructor and writeToParcel walk the same fourteen
 * fields in the same order, writing boxed numbers with writeValue so that null comes back as null.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.map.LatLng;

import java.time.LocalTime;

/**
 * The overview of a hotel: its names, address, phone, web site, position, review rating and description.
 */
public class HotelModularOverview implements Parcelable {

    @SerializedName("name")
    private final String name;
    @SerializedName("localName")
    private final String localName;
    @SerializedName("displayAddress")
    private final String displayAddress;
    @SerializedName("phone")
    private final String phone;
    @SerializedName("url")
    private final String url;
    @SerializedName("urlHash")
    private final String urlHash;
    /**
     * Boxed so that a missing average stays null, apart from a real 0; ratingcount is a primitive
     * and reads 0 when absent.
     */
    @SerializedName("ratingavg")
    private final Double ratingavg;
    @SerializedName("ratingcount")
    private final int ratingcount;
    @SerializedName("ratinglabel")
    private final String ratinglabel;
    /**
     * Latitude and longitude are boxed for the same reason, and getLatLng needs both to be
     * present.
     */
    @SerializedName("lat")
    private final Double latitude;
    @SerializedName("lon")
    private final Double longitude;
    /**
     * Kept as text; parsing happens in the getters, not at load, so a malformed value fails only
     * when it is read.
     */
    @SerializedName("checkInTime")
    private final String checkInTime;
    @SerializedName("checkOutTime")
    private final String checkOutTime;
    @SerializedName("description")
    private final String description;

    private HotelModularOverview() {
        name = null;
        localName = null;
        displayAddress = null;
        phone = null;
        url = null;
        urlHash = null;
        ratingavg = null;
        ratingcount = 0;
        ratinglabel = null;
        latitude = null;
        longitude = null;
        checkInTime = null;
        checkOutTime = null;
        description = null;
    }

    private HotelModularOverview(Parcel in) {
        name = in.readString();
        localName = in.readString();
        displayAddress = in.readString();
        phone = in.readString();
        url = in.readString();
        urlHash = in.readString();
        // readValue pairs with writeValue in writeToParcel, which writes a type tag before the
        // value, so a null written there comes back as null rather than 0.0.
        ratingavg = (Double) in.readValue(Double.class.getClassLoader());
        ratingcount = in.readInt();
        ratinglabel = in.readString();
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        checkInTime = in.readString();
        checkOutTime = in.readString();
        description = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getLocalName() {
        return localName;
    }

    public String getDisplayAddress() {
        return displayAddress;
    }

    public String getPhone() {
        return phone;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlHash() {
        return urlHash;
    }

    public Double getRatingavg() {
        return ratingavg;
    }

    public int getRatingcount() {
        return ratingcount;
    }

    /**
     * The hotel's check-in time, sent as an ISO local time such as "15:00"; null when not given.
     */
    public LocalTime getCheckInTime() {
        return checkInTime != null ? LocalTime.parse(checkInTime) : null;
    }

    /**
     * Parses on every call, as getCheckInTime does; text that is not an ISO local time makes
     * LocalTime.parse throw DateTimeParseException.
     */
    public LocalTime getCheckOutTime() {
        return checkOutTime != null ? LocalTime.parse(checkOutTime) : null;
    }

    /**
     * The hotel's description as HTML.
     */
    public String getDescription() {
        return description;
    }

    public String getRatinglabel() {
        return ratinglabel;
    }

    /**
     * Null when the overview has no position.
     */
    public LatLng getLatLng() {
        // Both coordinates must be present: for example, lat 48.1 with a null lon gives null, not
        // a LatLng at longitude 0.
        return latitude == null || longitude == null ? null : new LatLng(latitude, longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(localName);
        dest.writeString(displayAddress);
        dest.writeString(phone);
        dest.writeString(url);
        dest.writeString(urlHash);
        dest.writeValue(ratingavg);
        dest.writeInt(ratingcount);
        dest.writeString(ratinglabel);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeString(checkInTime);
        dest.writeString(checkOutTime);
        dest.writeString(description);
    }

    public static final Creator<HotelModularOverview> CREATOR = new Creator<HotelModularOverview>() {
        @Override
        public HotelModularOverview createFromParcel(Parcel in) {
            return new HotelModularOverview(in);
        }

        @Override
        public HotelModularOverview[] newArray(int size) {
            return new HotelModularOverview[size];
        }
    };
}
