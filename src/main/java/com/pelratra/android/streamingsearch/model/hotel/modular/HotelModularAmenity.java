/*
 * Holds one amenity with its name, an availability flag and a raw icon key from the server, and
 * turns the key into an Amenity value on demand. It passes through a Parcel as name, flag and key,
 * in that order.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

/**
 * An amenity of a hotel and whether the hotel has it.
 */
public class HotelModularAmenity implements Parcelable {

    @SerializedName("name")
    private final String name;

    @SerializedName("available")
    private final boolean available;
    /**
     * Kept as the server's text key; it is not converted when read or parcelled, only when
     * getIconDrawable is called, and each call converts it again.
     */
    @SerializedName("icon")
    private final String icon;

    private HotelModularAmenity() {
        name = null;
        available = false;
        icon = null;
    }

    private HotelModularAmenity(Parcel in) {
        name = in.readString();
        // The flag goes through ParcelUtils on both the write and the read side, so those two
        // calls must stay paired.
        available = ParcelUtils.readBoolean(in);
        icon = in.readString();
    }

    public String getName() {
        return name;
    }

    /**
     * The icon the server names for this amenity; UNKNOWN when it names none we know.
     */
    public Amenity getIconDrawable() {
        return Amenity.fromApiKey(icon);
    }

    public boolean isAvailable() {
        return available;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        ParcelUtils.writeBoolean(dest, available);
        dest.writeString(icon);
    }

    public static final Creator<HotelModularAmenity> CREATOR = new Creator<HotelModularAmenity>() {
        @Override
        public HotelModularAmenity createFromParcel(Parcel in) {
            return new HotelModularAmenity(in);
        }

        @Override
        public HotelModularAmenity[] newArray(int size) {
            return new HotelModularAmenity[size];
        }
    };
}
