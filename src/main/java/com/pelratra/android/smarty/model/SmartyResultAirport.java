/*
 * Airport suggestions add the airport code, the code that searches send, the airport name and the
 * sub-metro flag to the point-on-map fields. Gson builds them from answers. The Context
 * constructor turns a NearbyAirport into the same shape, so an airport found near the device can
 * sit in the same lists. The airport code is the result id. equals, hashCode and the Parcel layout
 * all append the four fields after the superclass ones, in one order: code, api code, name,
 * sub-metro.
 */
package com.pelratra.android.smarty.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.swoodoo.R;

/**
 * An airport suggestion. Its id is the airport code; airportApiCode is the code searches send
 * when it differs.
 */
public class SmartyResultAirport extends SmartyLatLonResultBase {

    @SerializedName("ap")
    private final String airportCode;

    @SerializedName("apicode")
    private final String airportApiCode;

    @SerializedName("airportname")
    private final String airportName;

    /**
     * "1" for an airport listed under its metro area; see SmartyResultHolder.
     */
    @SerializedName("subMetro")
    private final String subMetro;

    /**
     * Gson default; the nulls stand only until Gson sets the fields present in the answer.
     */
    public SmartyResultAirport() {
        super();
        this.airportCode = null;
        this.airportApiCode = null;
        this.airportName = null;
        this.subMetro = null;
    }

    /**
     * An airport found near the device, shown as "city (code)".
     */
    public SmartyResultAirport(Context context, NearbyAirport nearbyAirport) {
        // Maps the nearby airport onto the superclass fields. The formatted city-and-code text
        // becomes the localized display name. The airport code fills both the primary search form
        // line and the short display name. The city display text fills the secondary line and the
        // localized city name, and the city name fills cityOnly. Place id, index id and place name
        // have no source here and stay null.
        super(SmartyResultDeserializer.SmartyType.AIRPORT.getApiKey(),
                context.getString(R.string.NAME_AND_PARENTHETICAL_CODE, nearbyAirport.getCityDisplay(), nearbyAirport.getAirportCode()),
                nearbyAirport.getAirportCode(), nearbyAirport.getCityDisplay(), nearbyAirport.getAirportCode(),
                nearbyAirport.getTimeZoneId(), null, null,
                nearbyAirport.getCityId(), nearbyAirport.getCityDisplay(), nearbyAirport.getCityName(),
                nearbyAirport.getLatitude(), nearbyAirport.getLongitude(), null);
        this.airportCode = nearbyAirport.getAirportCode();
        this.airportApiCode = nearbyAirport.getAirportApiCode();
        this.airportName = nearbyAirport.getAirportName();
        // A nearby airport has no sub-metro flag, so getSubMetro returns null for it.
        this.subMetro = null;
    }

    /**
     * Reads code, api code, name and sub-metro after the superclass fields, in the order
     * writeToParcel writes them.
     */
    private SmartyResultAirport(Parcel in) {
        super(in);
        this.airportCode = in.readString();
        this.airportApiCode = in.readString();
        this.airportName = in.readString();
        this.subMetro = in.readString();
    }

    @Override
    public String getId() {
        // Always the airport code; the api code is never used as the id, even when it is set.
        return airportCode;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportApiCode() {
        return airportApiCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getSubMetro() {
        return subMetro;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        // The cast is reached only when the superclass equals has accepted an object of this same
        // class.
        SmartyResultAirport that = (SmartyResultAirport) o;
        return ObjectUtils.eq(airportCode, that.airportCode) &&
                ObjectUtils.eq(airportApiCode, that.airportApiCode) &&
                ObjectUtils.eq(airportName, that.airportName) &&
                ObjectUtils.eq(subMetro, that.subMetro);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = HashUtils.updateHash(result, airportCode);
        result = HashUtils.updateHash(result, airportApiCode);
        result = HashUtils.updateHash(result, airportName);
        result = HashUtils.updateHash(result, subMetro);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(airportCode);
        dest.writeString(airportApiCode);
        dest.writeString(airportName);
        dest.writeString(subMetro);
    }

    public static final Parcelable.Creator<SmartyResultAirport> CREATOR = new Parcelable.Creator<SmartyResultAirport>() {
        @Override
        public SmartyResultAirport createFromParcel(Parcel source) {
            return new SmartyResultAirport(source);
        }

        @Override
        public SmartyResultAirport[] newArray(int size) {
            return new SmartyResultAirport[size];
        }
    };
}
