/*
 * Carries the fields every booking provider of a result shares: code, name, logo, booking target,
 * prices and travel policy. Gson parses them, and the object is passed between Android components
 * as a Parcelable. The base parcel layout comes first, so a subclass must call super in its Parcel
 * constructor before reading and in writeToParcel before writing. Only logoUrl can change after
 * construction.
 */
package com.pelratra.android.streamingsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

import java.math.BigDecimal;

/**
 * A booking site offering one search result: who it is, where booking goes, and its price.
 * Flight, car and hotel providers add their own details.
 */
public abstract class StreamingProvider implements Parcelable, com.pelratra.android.appbase.PriceSummary {

    @SerializedName("code")
    private final String providerCode;

    @SerializedName("name")
    private final String name;

    /**
     * Unlike the other fields this one is not final, so setLogoUrl can replace the url after
     * parsing, and the replaced value is what gets parceled.
     */
    @SerializedName("logoUrl")
    private String logoUrl;

    @SerializedName("logoKey")
    private final String logoKey;

    @SerializedName("isWhisky")
    private final boolean whisky;

    @SerializedName("penalized")
    private final boolean penalized;

    @SerializedName("bookingId")
    private final String bookingId;

    /**
     * The JSON key is bookingUrl while the field and getter speak of a path, and the value is
     * stored as received.
     */
    @SerializedName("bookingUrl")
    private final String bookingPath;

    @SerializedName("bobInfo")
    private final String bobInfo;

    @SerializedName("currencyCode")
    private final String currencyCode;

    /**
     * Prices stay BigDecimal so amounts are not rounded through floating point, and either may be
     * null when the JSON lacks it.
     */
    @SerializedName("totalPrice")
    private final BigDecimal totalPrice;

    @SerializedName("basePrice")
    private final BigDecimal basePrice;

    @SerializedName("travelPolicy")
    private final TravelPolicy travelPolicy;

    @SerializedName("useCustomTabs")
    private final boolean useChromeCustomTabs;

    /**
     * These are the defaults for Gson, so keys absent from the JSON leave strings and prices null
     * and flags false; a provider without isWhisky, penalized or useCustomTabs reads as false.
     */
    protected StreamingProvider() {
        providerCode = null;
        name = null;
        logoUrl = null;
        logoKey = null;
        whisky = false;
        penalized = false;
        bookingId = null;
        bookingPath = null;
        bobInfo = null;
        currencyCode = null;
        totalPrice = null;
        basePrice = null;
        travelPolicy = null;
        useChromeCustomTabs = false;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; subclasses read their own fields
     * after calling this.
     */
    protected StreamingProvider(Parcel in) {
        providerCode = in.readString();
        name = in.readString();
        logoUrl = in.readString();
        logoKey = in.readString();
        whisky = ParcelUtils.readBoolean(in);
        penalized = ParcelUtils.readBoolean(in);
        bookingId = in.readString();
        bookingPath = in.readString();
        bobInfo = in.readString();
        currencyCode = in.readString();
        // Read in the same order that totalPrice and basePrice are written, each through the
        // matching ParcelUtils read and write pair.
        totalPrice = ParcelUtils.readBigDecimal(in);
        basePrice = ParcelUtils.readBigDecimal(in);
        travelPolicy = ParcelUtils.readParcelable(in, TravelPolicy.CREATOR);
        useChromeCustomTabs = ParcelUtils.readBoolean(in);
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Changes what getLogoUrl and writeToParcel return from then on, and no other field here has a
     * setter.
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoKey() {
        return logoKey;
    }

    public boolean isWhisky() {
        return whisky;
    }

    public boolean isPenalized() {
        return penalized;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getBookingPath() {
        return bookingPath;
    }

    public String getBobInfo() {
        return bobInfo;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public BigDecimal getBasePrice() {
        return basePrice;
    }

    public TravelPolicy getTravelPolicy() {
        return travelPolicy;
    }

    public boolean useChromeCustomTabs() {
        return useChromeCustomTabs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor, so a new field must go at the
        // same spot in both, before any subclass data.
        dest.writeString(providerCode);
        dest.writeString(name);
        dest.writeString(logoUrl);
        dest.writeString(logoKey);
        ParcelUtils.writeBoolean(dest, whisky);
        ParcelUtils.writeBoolean(dest, penalized);
        dest.writeString(bookingId);
        dest.writeString(bookingPath);
        dest.writeString(bobInfo);
        dest.writeString(currencyCode);
        ParcelUtils.writeBigDecimal(dest, totalPrice);
        ParcelUtils.writeBigDecimal(dest, basePrice);
        ParcelUtils.writeParcelable(dest, travelPolicy, flags);
        ParcelUtils.writeBoolean(dest, useChromeCustomTabs);
    }
}
