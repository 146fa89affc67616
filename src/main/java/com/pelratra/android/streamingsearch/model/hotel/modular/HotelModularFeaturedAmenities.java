/*
 * Holds one featured amenity's name, icon link and description, offers the name and the link each
 * through two getters, and moves all three through a Parcel as strings.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * An amenity a promoted hotel features, with its icon.
 */
public class HotelModularFeaturedAmenities implements Parcelable {

    @SerializedName("name")
    private final String name;

    @SerializedName("iconUrl")
    private final String iconUrl;
    @SerializedName("description")
    private final String description;

    private HotelModularFeaturedAmenities() {
        name = null;
        iconUrl = null;
        description = null;
    }

    /**
     * The order name, iconUrl, description must match writeToParcel; all are strings, so a
     * mismatch would not fail but would mix the values up.
     */
    private HotelModularFeaturedAmenities(Parcel in) {
        name = in.readString();
        iconUrl = in.readString();
        description = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns the same value as getIconUrl, under a second name.
     */
    public String getImageSrc() {
        return iconUrl;
    }

    /**
     * Returns the same value as getName, the JSON "name" field.
     */
    public String getTitle() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(description);
    }

    public static final Creator<HotelModularFeaturedAmenities> CREATOR = new Creator<HotelModularFeaturedAmenities>() {
        @Override
        public HotelModularFeaturedAmenities createFromParcel(Parcel in) {
            return new HotelModularFeaturedAmenities(in);
        }

        @Override
        public HotelModularFeaturedAmenities[] newArray(int size) {
            return new HotelModularFeaturedAmenities[size];
        }
    };
}
