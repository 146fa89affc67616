/*
 * Address suggestions add an address id, and an optional place id from the map provider's places
 * lookup, to the point-on-map fields. Gson builds them from answers through the no-argument
 * constructor. The long constructor builds one on the device and sets its location type to the
 * ADDRESS wire name, so getLocationType matches what an address answer carries. The address id
 * serves as both the result id and the destination id. The Parcel layout puts the superclass
 * fields first, then the address id, then the place id.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * An address suggestion. The display name is the address itself; searches send it as typed.
 */
public class SmartyResultAddress extends SmartyLatLonResultBase implements DestinationItem {

    @SerializedName("id")
    private final String addressId;

    /**
     * Set when the address comes from the places lookup of the map provider.
     */
    @SerializedName("googlePlaceId")
    private final String googlePlaceId;

    /**
     * Gson default; the nulls stand only until Gson sets the fields present in the answer.
     */
    public SmartyResultAddress() {
        super();
        this.addressId = null;
        this.googlePlaceId = null;
    }

    /**
     * An address built on the device, e.g. the current location resolved to the nearest place.
     */
    public SmartyResultAddress(String localizedDisplayName, String searchFormPrimary, String searchFormSecondary, String shortDisplayName,
                               Double latitude, Double longitude, String timeZoneId, String placeName, String placeId,
                               String addressId, String googlePlaceId, String cityOnly, String cityId, String localizedCityName,
                               String indexId) {
        // Passes the arguments on in the superclass's parameter order, which differs from this
        // constructor's. Place id and index id move ahead of the city fields, and the coordinates
        // move just before the place name, so a new parameter must be mapped by name, not by
        // position.
        super(SmartyResultDeserializer.SmartyType.ADDRESS.getApiKey(), localizedDisplayName, searchFormPrimary, searchFormSecondary,
                shortDisplayName, timeZoneId, placeId, indexId, cityId, localizedCityName, cityOnly, latitude, longitude, placeName);
        this.addressId = addressId;
        this.googlePlaceId = googlePlaceId;
    }

    private SmartyResultAddress(Parcel in) {
        super(in);
        this.addressId = in.readString();
        this.googlePlaceId = in.readString();
    }

    /**
     * Returns the same value as getDestinationId, so an address is known by one id in both roles.
     */
    @Override
    public String getId() {
        return addressId;
    }

    public String getGooglePlaceId() {
        return googlePlaceId;
    }

    @Override
    public String getDestinationId() {
        return addressId;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        // The cast is reached only when the superclass equals has accepted an object of this same
        // class.
        SmartyResultAddress that = (SmartyResultAddress) o;
        return ObjectUtils.eq(addressId, that.addressId) &&
                ObjectUtils.eq(googlePlaceId, that.googlePlaceId);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = HashUtils.updateHash(result, addressId);
        result = HashUtils.updateHash(result, googlePlaceId);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass fields, at the positions the private Parcel constructor
        // reads them.
        dest.writeString(addressId);
        dest.writeString(googlePlaceId);
    }

    public static final Parcelable.Creator<SmartyResultAddress> CREATOR = new Parcelable.Creator<SmartyResultAddress>() {
        @Override
        public SmartyResultAddress createFromParcel(Parcel source) {
            return new SmartyResultAddress(source);
        }

        @Override
        public SmartyResultAddress[] newArray(int size) {
            return new SmartyResultAddress[size];
        }
    };
}
