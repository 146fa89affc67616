/*
 * Holds one top destination for car search: a city, low and high prices with their labels and
 * currency, and pickup and dropoff times as epoch milliseconds. It is filled from JSON through
 * Gson names and passed between components as a Parcelable. getCheckinDate and getCheckoutDate
 * turn the millisecond values into calendar dates in the TimeZoneId.EASTERN zone on first use and
 * cache them in transient fields; these are not parcelled, so the dates are recomputed after
 * unparcelling.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.datetime.DateTimeUtils;
import com.pelratra.android.core.datetime.TimeZoneId;
import com.pelratra.android.core.util.ParcelUtils;

import java.time.LocalDate;

import java.math.BigDecimal;

public class CarSearchTopDestination implements Parcelable {
    public static final Creator<CarSearchTopDestination> CREATOR =
            new Creator<CarSearchTopDestination>() {
                @Override
                public CarSearchTopDestination createFromParcel(Parcel source) {
                    return new CarSearchTopDestination(source);
                }

                @Override
                public CarSearchTopDestination[] newArray(int size) {
                    return new CarSearchTopDestination[size];
                }
            };

    @SerializedName(value = "ctid")
    private final String cityId;

    @SerializedName(value = "cityName")
    private final String cityName;

    @SerializedName(value = "cityImageUrl")
    private final String cityImageUrl;

    @SerializedName(value = "lowCostLabel")
    private final String lowCostLabel;

    @SerializedName(value = "highCostLabel")
    private final String highCostLabel;

    @SerializedName(value = "currency")
    private final String currencyCode;

    @SerializedName(value = "lowCostPrice")
    private final BigDecimal lowCostPrice;

    @SerializedName(value = "highCostPrice")
    private final BigDecimal highCostPrice;

    /**
     * Epoch milliseconds, stored as a primitive, so a missing JSON key leaves the 0 from the
     * no-arg constructor and the derived date becomes the epoch's date in the EASTERN zone.
     */
    @SerializedName(value = "startDate")
    private final long pickupDate;

    @SerializedName(value = "endDate")
    private final long dropoffDate;

    /**
     * Date caches for getCheckinDate and getCheckoutDate; transient and not parcelled.
     */
    private transient LocalDate computedPickupDate;
    private transient LocalDate computedDropoffDate;

    public LocalDate getCheckinDate() {
        if (computedPickupDate == null) {
            // The zone is passed explicitly as TimeZoneId.EASTERN, so the same millis give the
            // same date whatever the device's default zone; the result is kept after the first
            // call.
            computedPickupDate = DateTimeUtils.ofMillisInZone(pickupDate, TimeZoneId.EASTERN).toLocalDate();
        }
        return computedPickupDate;
    }

    public LocalDate getCheckoutDate() {
        if (computedDropoffDate == null) {
            // Same conversion for dropoffDate, cached separately.
            computedDropoffDate = DateTimeUtils.ofMillisInZone(dropoffDate, TimeZoneId.EASTERN).toLocalDate();
        }
        return computedDropoffDate;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityImageUrl() {
        return cityImageUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getHighCostLabel() {
        return highCostLabel;
    }

    public BigDecimal getHighCostPrice() {
        return highCostPrice;
    }

    public String getLowCostLabel() {
        return lowCostLabel;
    }

    public BigDecimal getLowCostPrice() {
        return lowCostPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field for field; the transient date caches are
        // left out and rebuilt on demand.
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.cityImageUrl);
        dest.writeString(this.lowCostLabel);
        dest.writeString(this.highCostLabel);
        dest.writeString(this.currencyCode);
        // Prices go through the BigDecimal helpers, paired with readBigDecimal at the same
        // positions in the Parcel constructor.
        ParcelUtils.writeBigDecimal(dest, this.lowCostPrice);
        ParcelUtils.writeBigDecimal(dest, this.highCostPrice);
        dest.writeLong(this.pickupDate);
        dest.writeLong(this.dropoffDate);
    }

    /**
     * When Gson creates the object through this no-arg constructor, fields absent from the JSON
     * keep these values: null text and prices, and 0 for both dates.
     */
    private CarSearchTopDestination() {
        cityId = null;
        cityName = null;
        cityImageUrl = null;
        lowCostLabel = null;
        highCostLabel = null;
        currencyCode = null;
        lowCostPrice = null;
        highCostPrice = null;
        pickupDate = 0;
        dropoffDate = 0;
    }

    private CarSearchTopDestination(Parcel in) {
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.cityImageUrl = in.readString();
        this.lowCostLabel = in.readString();
        this.highCostLabel = in.readString();
        this.currencyCode = in.readString();
        this.lowCostPrice = ParcelUtils.readBigDecimal(in);
        this.highCostPrice = ParcelUtils.readBigDecimal(in);
        // Read as raw millis; dates are derived only when a getter is called.
        this.pickupDate = in.readLong();
        this.dropoffDate = in.readLong();
    }
}
