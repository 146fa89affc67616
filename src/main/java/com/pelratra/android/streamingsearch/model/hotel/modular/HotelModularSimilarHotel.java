/*
 * Holds one suggested hotel as parsed from JSON and lets it travel between Android components as a
 * Parcel; it keeps five values and exposes them through getters only. Parcel reading in the
 * private constructor and writing in writeToParcel must list the fields in the same order, and
 * CREATOR connects the two.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * A hotel like the one shown, to suggest instead.
 */
public class HotelModularSimilarHotel implements Parcelable {

    @SerializedName("hotelId")
    private final String hotelId;

    @SerializedName("name")
    private final String name;

    @SerializedName("imageUrl")
    private final String imageUrl;

    @SerializedName("price")
    private final String price;

    @SerializedName("stars")
    private final int stars;

    /**
     * Gson builds instances through this constructor and then fills the fields named in the JSON,
     * so a key the server leaves out stays null, or 0 for stars.
     */
    private HotelModularSimilarHotel() {
        hotelId = null;
        name = null;
        imageUrl = null;
        price = null;
        stars = 0;
    }

    /**
     * Reads back in exactly the order writeToParcel writes; adding or moving a field means
     * changing both.
     */
    private HotelModularSimilarHotel(Parcel in) {
        hotelId = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        price = in.readString();
        stars = in.readInt();
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public int getStars() {
        return stars;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hotelId);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(price);
        dest.writeInt(stars);
    }

    public static final Creator<HotelModularSimilarHotel> CREATOR = new Creator<HotelModularSimilarHotel>() {
        @Override
        public HotelModularSimilarHotel createFromParcel(Parcel in) {
            return new HotelModularSimilarHotel(in);
        }

        @Override
        public HotelModularSimilarHotel[] newArray(int size) {
            return new HotelModularSimilarHotel[size];
        }
    };
}
