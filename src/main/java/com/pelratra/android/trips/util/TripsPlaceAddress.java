/*
 * Derives a place's display strings once, in the constructor, and carries them across a Parcel so
 * the taxi address can be passed between screens. The name prefers the client-localized one, the
 * address prefers the localized raw one and is split at its first comma into two lines. The Parcel
 * constructor and writeToParcel must handle the six strings in the same order, or each field would
 * read another field's value. The place passed in must not be null, since its getters are called
 * directly.
 */
package com.pelratra.android.trips.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelratra.android.trips.models.details.events.Place;

/**
 * The address of a place laid out to be shown to a taxi driver: its names, its address in two
 * lines, its phone, and the car rental agency when the place is one.
 */
public class TripsPlaceAddress implements Parcelable {

    /**
     * Android calls this to rebuild instances from a Parcel, through the protected Parcel
     * constructor below.
     */
    public static final Parcelable.Creator<TripsPlaceAddress> CREATOR = new Parcelable.Creator<TripsPlaceAddress>() {
        @Override
        public TripsPlaceAddress createFromParcel(Parcel source) {
            return new TripsPlaceAddress(source);
        }

        @Override
        public TripsPlaceAddress[] newArray(int size) {
            return new TripsPlaceAddress[size];
        }
    };

    private final String clientLocalizedName;
    private final String localizedName;
    private final String addressLine1;
    private final String addressLine2;
    private final String phoneNumber;
    private final String agencyName;

    public TripsPlaceAddress(Place place, String agencyName) {
        // An empty or null client-localized name falls back to the plain name.
        this.clientLocalizedName = !TextUtils.isEmpty(place.getClientLocalizedName()) ? place.getClientLocalizedName() : place.getName();
        this.localizedName = place.getLocalizedName();
        // The localized address wins whenever it is non-null, even when it is empty.
        String rawAddress = place.getLocalizedRawAddress() != null ? place.getLocalizedRawAddress() : place.getRawAddress();
        int comma = rawAddress != null ? rawAddress.indexOf(',') : -1;
        this.addressLine1 = comma < 0 ? rawAddress : rawAddress.substring(0, comma).trim();
        this.addressLine2 = comma < 0 ? null : rawAddress.substring(comma + 1).trim();
        this.phoneNumber = place.getPhoneNumber();
        this.agencyName = agencyName;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side means changing the other.
     */
    protected TripsPlaceAddress(Parcel in) {
        clientLocalizedName = in.readString();
        localizedName = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        phoneNumber = in.readString();
        agencyName = in.readString();
    }

    public String getClientLocalizedName() {
        return clientLocalizedName;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    /**
     * The address up to its first comma.
     */
    public String getAddressLine1() {
        return addressLine1;
    }

    /**
     * The rest of the address, or null when it has no comma.
     */
    public String getAddressLine2() {
        return addressLine2;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAgencyName() {
        return agencyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the one the Parcel constructor reads back.
        dest.writeString(clientLocalizedName);
        dest.writeString(localizedName);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(phoneNumber);
        dest.writeString(agencyName);
    }
}
