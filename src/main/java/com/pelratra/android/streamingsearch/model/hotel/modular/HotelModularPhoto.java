/*
 * Holds a hotel photo's link, attribution and localized tag as Gson reads them, passes them
 * through a Parcel as three strings, and can copy them into a HotelPhoto.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.pelratra.android.streamingsearch.results.details.hotel.photos.HotelPhoto;

/**
 * A photo of a hotel, with who took it and what it shows.
 */
public class HotelModularPhoto implements Parcelable {

    @SerializedName("url")
    private final String url;

    @SerializedName("attribution")
    private final String attribution;

    /**
     * The JSON key is "tag"; the text is stored as received.
     */
    @SerializedName("tag")
    private final String localizedTag;

    private HotelModularPhoto() {
        url = null;
        attribution = null;
        localizedTag = null;
    }

    /**
     * The order url, attribution, tag must match writeToParcel.
     */
    private HotelModularPhoto(Parcel in) {
        url = in.readString();
        attribution = in.readString();
        localizedTag = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public String getAttribution() {
        return attribution;
    }

    public String getLocalizedTag() {
        return localizedTag;
    }

    /**
     * Builds a new HotelPhoto on each call, passing url, attribution and tag in that order; null
     * values are passed on as they are.
     */
    public HotelPhoto toHotelPhoto() {
        return new HotelPhoto(url, attribution, localizedTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(attribution);
        dest.writeString(localizedTag);
    }

    public static final Creator<HotelModularPhoto> CREATOR = new Creator<HotelModularPhoto>() {
        @Override
        public HotelModularPhoto createFromParcel(Parcel in) {
            return new HotelModularPhoto(in);
        }

        @Override
        public HotelModularPhoto[] newArray(int size) {
            return new HotelModularPhoto[size];
        }
    };
}
