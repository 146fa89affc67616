/*
 * Describes the rental agency of a car result, its logo, and its pickup and dropoff locations,
 * parsed by Gson and rebuilt from a Parcel through CREATOR. getDropoffLocation is the only getter
 * that does more than return a field.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

/**
 * The rental company of a car result and where the car is picked up and dropped off. An opaque
 * agency is only named after booking.
 */
public class CarAgency implements Parcelable {

    @SerializedName("name")
    private final String name;

    @SerializedName("code")
    private final String providerCode;

    @SerializedName("type")
    private final String type;

    @SerializedName("isOpaque")
    private final boolean opaque;

    @SerializedName("logoPath")
    private final String logoPath;

    @SerializedName("pickupLocation")
    private final CarAgencyLocation pickupLocation;

    /**
     * Left exactly as parsed, because the fallback lives in the getter and not in this field.
     */
    @SerializedName("dropoffLocation")
    private final CarAgencyLocation dropoffLocation;

    /**
     * Gson can build through this constructor, so keys absent from the JSON leave the fields null
     * and opaque false.
     */
    private CarAgency() {
        name = null;
        providerCode = null;
        type = null;
        opaque = false;
        logoPath = null;
        pickupLocation = null;
        dropoffLocation = null;
    }

    private CarAgency(Parcel in) {
        name = in.readString();
        providerCode = in.readString();
        type = in.readString();
        opaque = ParcelUtils.readBoolean(in);
        logoPath = in.readString();
        // Both locations are read with the same creator, pickup first, matching the write order.
        pickupLocation = ParcelUtils.readParcelable(in, CarAgencyLocation.CREATOR);
        dropoffLocation = ParcelUtils.readParcelable(in, CarAgencyLocation.CREATOR);
    }

    public String getName() {
        return name;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getType() {
        return type;
    }

    public boolean isOpaque() {
        return opaque;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public CarAgencyLocation getPickupLocation() {
        return pickupLocation;
    }

    /**
     * The pickup location when the car is returned where it was picked up.
     */
    public CarAgencyLocation getDropoffLocation() {
        // A result with only a pickup location returns that same object here, and this gives null
        // only when both locations are null.
        return dropoffLocation != null ? dropoffLocation : pickupLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(providerCode);
        dest.writeString(type);
        ParcelUtils.writeBoolean(dest, opaque);
        dest.writeString(logoPath);
        ParcelUtils.writeParcelable(dest, pickupLocation, flags);
        // The raw field is written, not the getter's fallback, so a null dropoff stays null after
        // a round trip and the getter still falls back.
        ParcelUtils.writeParcelable(dest, dropoffLocation, flags);
    }

    public static final Creator<CarAgency> CREATOR = new Creator<CarAgency>() {
        @Override
        public CarAgency createFromParcel(Parcel in) {
            return new CarAgency(in);
        }

        @Override
        public CarAgency[] newArray(int size) {
            return new CarAgency[size];
        }
    };
}
