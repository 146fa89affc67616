/*
 * Holds a press article's title, source name, link and image link as Gson reads them, and moves
 * them through a Parcel as four strings in a fixed order.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * A press article about a hotel.
 */
public class HotelModularArticle implements Parcelable {

    @SerializedName("title")
    private final String title;

    @SerializedName("source")
    private final String source;

    @SerializedName("url")
    private final String url;

    @SerializedName("imageUrl")
    private final String imageUrl;

    /**
     * Gson builds through this constructor, so any key missing from the JSON leaves its field
     * null, and each getter can return null.
     */
    private HotelModularArticle() {
        title = null;
        source = null;
        url = null;
        imageUrl = null;
    }

    /**
     * Reads title, source, url, imageUrl in the exact order writeToParcel writes them; all four
     * are strings, so swapping two lines would not fail but would silently swap their values.
     */
    private HotelModularArticle(Parcel in) {
        title = in.readString();
        source = in.readString();
        url = in.readString();
        imageUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(source);
        dest.writeString(url);
        dest.writeString(imageUrl);
    }

    public static final Creator<HotelModularArticle> CREATOR = new Creator<HotelModularArticle>() {
        @Override
        public HotelModularArticle createFromParcel(Parcel in) {
            return new HotelModularArticle(in);
        }

        @Override
        public HotelModularArticle[] newArray(int size) {
            return new HotelModularArticle[size];
        }
    };
}
