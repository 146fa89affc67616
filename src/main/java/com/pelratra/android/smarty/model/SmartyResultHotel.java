/*
 * Holds a hotel suggestion read from JSON under the keys "hid" and "hotelname", on top of the
 * location fields kept by SmartyLatLonResultBase. getId hands out the hotel id, so code that
 * treats every suggestion by its id gets the hotel id here. Equality, hashing and the parcel form
 * each start with the base class and then add the two hotel fields. The parcel constructor reads
 * those fields in the order writeToParcel writes them.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * A hotel suggestion. Its id is the hotel id.
 */
public class SmartyResultHotel extends SmartyLatLonResultBase {

    @SerializedName("hid")
    private final String hotelId;

    @SerializedName("hotelname")
    private final String hotelName;

    /**
     * Gson builds the object through this constructor and then sets the final fields from the
     * JSON, so a field stays null only when its key is absent.
     */
    public SmartyResultHotel() {
        super();
        this.hotelId = null;
        this.hotelName = null;
    }

    /**
     * The base fields are read first, then hotelId and hotelName, which is the order of
     * writeToParcel; reordering either side shifts every later read.
     */
    private SmartyResultHotel(Parcel in) {
        super(in);
        this.hotelId = in.readString();
        this.hotelName = in.readString();
    }

    @Override
    public String getId() {
        return hotelId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    @Override
    public boolean equals(Object o) {
        // The hotel fields are compared only after super.equals has accepted o.
        if (!super.equals(o)) {
            return false;
        }
        SmartyResultHotel that = (SmartyResultHotel) o;
        return ObjectUtils.eq(hotelId, that.hotelId) &&
                ObjectUtils.eq(hotelName, that.hotelName);
    }

    @Override
    public int hashCode() {
        // Folds in the same two fields that equals compares, so objects that are equal hash alike.
        int result = super.hashCode();
        result = HashUtils.updateHash(result, hotelId);
        result = HashUtils.updateHash(result, hotelName);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(hotelId);
        dest.writeString(hotelName);
    }

    public static final Parcelable.Creator<SmartyResultHotel> CREATOR = new Parcelable.Creator<SmartyResultHotel>() {
        @Override
        public SmartyResultHotel createFromParcel(Parcel source) {
            return new SmartyResultHotel(source);
        }

        @Override
        public SmartyResultHotel[] newArray(int size) {
            return new SmartyResultHotel[size];
        }
    };
}
