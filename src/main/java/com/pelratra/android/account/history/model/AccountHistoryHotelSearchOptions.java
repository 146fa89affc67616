/*
 * Carries the room and guest counts of a past hotel search, along with adult and child counts that
 * may be absent and the list of child ages. In the parcel, the two ints use writeInt, the two
 * Integer fields use writeValue so that null survives, and the list uses writeStringList. The
 * private constructor reads the fields back in that same order.
 */
package com.pelratra.android.account.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Rooms, guests and child ages of a hotel search from account history, filled by Gson from the
 * JSON keys below and carried between screens as a Parcel.
 */
public class AccountHistoryHotelSearchOptions implements Parcelable {

    /**
     * A primitive, so a missing JSON key reads as 0 rather than null.
     */
    @SerializedName(value = "rooms")
    private final int roomsCount;

    @SerializedName(value = "guests")
    private final int guestsCount;

    /**
     * A boxed Integer, so that a missing key stays null and can be told apart from a count of 0.
     */
    @SerializedName(value = "adults")
    private final Integer adultsCount;

    @SerializedName(value = "children")
    private final Integer childrenCount;

    @SerializedName(value = "childAges")
    private final List<String> childAges;

    public int getRoomsCount() {
        return roomsCount;
    }

    public int getGuestsCount() {
        return guestsCount;
    }

    /**
     * May be null in older entries, which only carry the guest count.
     */
    public Integer getAdultsCount() {
        return adultsCount;
    }

    public Integer getChildrenCount() {
        return childrenCount;
    }

    public List<String> getChildAges() {
        return childAges;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.roomsCount);
        dest.writeInt(this.guestsCount);
        // writeValue stores a type tag before the value, so a null count comes back as null
        // instead of failing or turning into 0.
        dest.writeValue(this.adultsCount);
        dest.writeValue(this.childrenCount);
        dest.writeStringList(this.childAges);
    }

    private AccountHistoryHotelSearchOptions(Parcel in) {
        this.roomsCount = in.readInt();
        this.guestsCount = in.readInt();
        // Each readValue must line up with one writeValue above; adults are read first, then
        // children.
        this.adultsCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.childrenCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // A list written as null by writeStringList comes back as null here, not as an empty list.
        this.childAges = in.createStringArrayList();
    }

    public static final Parcelable.Creator<AccountHistoryHotelSearchOptions> CREATOR = new Parcelable.Creator<AccountHistoryHotelSearchOptions>() {
        @Override
        public AccountHistoryHotelSearchOptions createFromParcel(Parcel source) {
            return new AccountHistoryHotelSearchOptions(source);
        }

        @Override
        public AccountHistoryHotelSearchOptions[] newArray(int size) {
            return new AccountHistoryHotelSearchOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
