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

    private HotelModularAmenity() {
        name = null;
        available = false;
    }

    private HotelModularAmenity(Parcel in) {
        name = in.readString();
        available = ParcelUtils.readBoolean(in);
    }

    public String getName() {
        return name;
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
