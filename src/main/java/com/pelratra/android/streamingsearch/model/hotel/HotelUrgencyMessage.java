/*
 * Holds one urgency message as Gson reads it, with its type, text and display timing, and passes
 * it through a Parcel by writing and reading its four fields in the same order.
 */
package com.pelratra.android.streamingsearch.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * A message telling how in demand a hotel is, and when and how long to show it.
 */
public class HotelUrgencyMessage implements Parcelable {

    @SerializedName("type")
    private final String type;

    @SerializedName("message")
    private final String message;

    /**
     * Stored as a long and read as given; there is no conversion between the JSON value and this
     * field.
     */
    @SerializedName("displayDelay")
    private final long displayDelayMilliseconds;

    @SerializedName("displayDuration")
    private final long displayDurationMilliseconds;

    /**
     * Gson builds through this constructor, so keys missing from the JSON leave null text and zero
     * timings.
     */
    private HotelUrgencyMessage() {
        type = null;
        message = null;
        displayDelayMilliseconds = 0L;
        displayDurationMilliseconds = 0L;
    }

    /**
     * Field order here must match writeToParcel: type, message, delay, duration; the two longs
     * share a type, so swapping them would not fail but would mix them up.
     */
    private HotelUrgencyMessage(Parcel in) {
        type = in.readString();
        message = in.readString();
        displayDelayMilliseconds = in.readLong();
        displayDurationMilliseconds = in.readLong();
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public long getDisplayDelayMilliseconds() {
        return displayDelayMilliseconds;
    }

    public long getDisplayDurationMilliseconds() {
        return displayDurationMilliseconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(message);
        dest.writeLong(displayDelayMilliseconds);
        dest.writeLong(displayDurationMilliseconds);
    }

    public static final Creator<HotelUrgencyMessage> CREATOR = new Creator<HotelUrgencyMessage>() {
        @Override
        public HotelUrgencyMessage createFromParcel(Parcel in) {
            return new HotelUrgencyMessage(in);
        }

        @Override
        public HotelUrgencyMessage[] newArray(int size) {
            return new HotelUrgencyMessage[size];
        }
    };
}
