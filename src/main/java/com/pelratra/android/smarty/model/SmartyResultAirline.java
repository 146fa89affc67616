/*
 * Airline suggestions add an airline code, an airline name and a server path of a square logo to
 * the common suggestion fields, with no coordinates or city fields. Instances come only from Gson,
 * through the no-argument constructor, or from a Parcel, and the airline code is the result id.
 * equals, hashCode and the Parcel layout all add the three fields after the superclass ones, in
 * the order code, name, logo path.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * An airline suggestion. Its id is the airline code.
 */
public class SmartyResultAirline extends SmartyResultBase {

    @SerializedName("ac")
    private final String airlineCode;

    @SerializedName("airlinename")
    private final String airlineName;

    /**
     * Server path of the square logo; ApplicationSettings turns it into an image URL.
     */
    @SerializedName("squareLogo")
    private final String squareLogoPath;

    /**
     * Gson default; the nulls stand only until Gson sets the fields present in the answer.
     */
    public SmartyResultAirline() {
        super();
        this.airlineCode = null;
        this.airlineName = null;
        this.squareLogoPath = null;
    }

    /**
     * Must read code, name and logo path in exactly the order writeToParcel writes them, after the
     * superclass fields.
     */
    private SmartyResultAirline(Parcel in) {
        super(in);
        this.airlineCode = in.readString();
        this.airlineName = in.readString();
        this.squareLogoPath = in.readString();
    }

    @Override
    public String getId() {
        // Null when the answer has no "ac" field, since nothing else sets the code.
        return airlineCode;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public String getSquareLogoPath() {
        return squareLogoPath;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        // The cast is reached only when the superclass equals has accepted an object of this same
        // class.
        SmartyResultAirline that = (SmartyResultAirline) o;
        return ObjectUtils.eq(airlineCode, that.airlineCode) &&
                ObjectUtils.eq(airlineName, that.airlineName) &&
                ObjectUtils.eq(squareLogoPath, that.squareLogoPath);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = HashUtils.updateHash(result, airlineCode);
        result = HashUtils.updateHash(result, airlineName);
        result = HashUtils.updateHash(result, squareLogoPath);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(airlineCode);
        dest.writeString(airlineName);
        dest.writeString(squareLogoPath);
    }

    public static final Parcelable.Creator<SmartyResultAirline> CREATOR = new Parcelable.Creator<SmartyResultAirline>() {
        @Override
        public SmartyResultAirline createFromParcel(Parcel source) {
            return new SmartyResultAirline(source);
        }

        @Override
        public SmartyResultAirline[] newArray(int size) {
            return new SmartyResultAirline[size];
        }
    };
}
