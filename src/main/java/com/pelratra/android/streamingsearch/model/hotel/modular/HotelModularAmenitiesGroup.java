/*
 * Holds a named list of amenities as Gson reads it, and passes it through a Parcel as the name
 * followed by a typed list built with HotelModularAmenity's CREATOR.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A named group of hotel amenities.
 */
public class HotelModularAmenitiesGroup implements Parcelable {

    @SerializedName("name")
    private final String name;

    @SerializedName("amenities")
    private final List<HotelModularAmenity> amenities;

    /**
     * Gson builds through this constructor, so a group whose JSON lacks a key has a null name or a
     * null list.
     */
    private HotelModularAmenitiesGroup() {
        name = null;
        amenities = null;
    }

    private HotelModularAmenitiesGroup(Parcel in) {
        name = in.readString();
        // Reads the list that writeTypedList wrote; each element is rebuilt through
        // HotelModularAmenity.CREATOR, so that class's own field order governs the nested data.
        amenities = in.createTypedArrayList(HotelModularAmenity.CREATOR);
    }

    public String getName() {
        return name;
    }

    public List<HotelModularAmenity> getAmenities() {
        return amenities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(amenities);
    }

    public static final Creator<HotelModularAmenitiesGroup> CREATOR = new Creator<HotelModularAmenitiesGroup>() {
        @Override
        public HotelModularAmenitiesGroup createFromParcel(Parcel in) {
            return new HotelModularAmenitiesGroup(in);
        }

        @Override
        public HotelModularAmenitiesGroup[] newArray(int size) {
            return new HotelModularAmenitiesGroup[size];
        }
    };
}
