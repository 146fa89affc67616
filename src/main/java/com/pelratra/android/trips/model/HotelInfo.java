package com.pelratra.android.trips.model;

import com.google.gson.annotations.SerializedName;

/**
 * The address details of one hotel, used to fill in a hotel event the user picked by name.
 */
public class HotelInfo {

    @SerializedName("address")
    private final String address;

    @SerializedName("phone")
    private final String phone;

    @SerializedName("hotelUrl")
    private final String hotelUrl;

    private HotelInfo() {
        this.address = null;
        this.phone = null;
        this.hotelUrl = null;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getHotelUrl() {
        return hotelUrl;
    }
}
