/*
 * Holds one recent package search as read from JSON and turns it back into the objects a new
 * search needs: origin params, destination params and a date strategy. Dates are kept as the raw
 * strings and parsed on each call by parseDate, which returns null for missing or malformed text,
 * so isValid and isExpired treat an unparseable date the same way as a missing one. The
 * destination id is routed into a builder field chosen by destinationType. The parcel form writes
 * all fourteen fields in the order the Parcel constructor reads them.
 */
package com.pelratra.android.smarty.net.po;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.account.history.model.SearchValidity;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.packages.model.DateRange;
import com.pelratra.android.search.packages.model.ExactDatesStrategy;
import com.pelratra.android.search.packages.model.FlexDateStrategyType;
import com.pelratra.android.search.packages.model.FlexUnit;
import com.pelratra.android.search.packages.model.FrenchFlexDaysStrategy;
import com.pelratra.android.search.packages.model.GermanFlexDaysStrategy;
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy;
import com.pelratra.android.smarty.model.SmartyResultDeserializer;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

/**
 * One past package search from the recent search history: the origin airport, the destination by
 * its smarty type and id, the dates with their flexible-date option, and the travelers.
 */
public class ApiPackageSearchHistory extends SearchValidity implements Parcelable {

    @SerializedName("originAirportCode")
    private final String originCode;

    @SerializedName("originDisplayName")
    private final String originName;

    /**
     * Passed unchanged into the origin params built by getOriginParams.
     */
    @SerializedName("nearbyAirports")
    private final boolean includeNearbyAirports;

    /**
     * The smarty location type of the destination, e.g. "city" or "airport".
     */
    @SerializedName("destinationType")
    private final String destinationType;

    @SerializedName("destinationId")
    private final String destinationId;

    @SerializedName("destinationDisplayName")
    private final String destination;

    /**
     * ISO dates, yyyy-MM-dd.
     */
    @SerializedName("startDate")
    private final String startDate;

    @SerializedName("endDate")
    private final String endDate;

    /**
     * EXACT, FLEX_FRENCH (flexAmount days either side) or FLEX_GERMAN (stays of flexAmount nights
     * within the dates).
     */
    @SerializedName("flexType")
    private final FlexDateStrategyType flexType;

    /**
     * A boxed Integer so that a missing amount stays null; getDateParams falls back to exact dates
     * when it is null.
     */
    @SerializedName("flexAmount")
    private final Integer flexAmount;

    @SerializedName("adults")
    private final int adults;

    @SerializedName("child1")
    private final int child1;

    @SerializedName("child2")
    private final int child2;

    @SerializedName("child3")
    private final int child3;

    /**
     * Gson creates the object through this private constructor and then sets the final fields from
     * the JSON, so absent keys leave null, false or 0.
     */
    private ApiPackageSearchHistory() {
        this.originCode = null;
        this.originName = null;
        this.includeNearbyAirports = false;
        this.destinationType = null;
        this.destinationId = null;
        this.destination = null;
        this.startDate = null;
        this.endDate = null;
        this.flexType = null;
        this.flexAmount = null;
        this.adults = 0;
        this.child1 = 0;
        this.child2 = 0;
        this.child3 = 0;
    }

    /**
     * The read order must match writeToParcel one field at a time, and each ParcelUtils reader
     * must pair with the writer used there, because the boolean, enum and nullable Integer helpers
     * decide their own encoding.
     */
    private ApiPackageSearchHistory(Parcel in) {
        this.originCode = in.readString();
        this.originName = in.readString();
        this.includeNearbyAirports = ParcelUtils.readBoolean(in);
        this.destinationType = in.readString();
        this.destinationId = in.readString();
        this.destination = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.flexType = ParcelUtils.readEnum(in, FlexDateStrategyType.class);
        this.flexAmount = ParcelUtils.readInteger(in);
        this.adults = in.readInt();
        this.child1 = in.readInt();
        this.child2 = in.readInt();
        this.child3 = in.readInt();
    }

    public String getOriginCode() {
        return originCode;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * Parses the stored string again on every call instead of caching it, and gives null when the
     * string is missing or is not an ISO date.
     */
    public LocalDate getStartDate() {
        return parseDate(startDate);
    }

    public LocalDate getEndDate() {
        return parseDate(endDate);
    }

    public int getAdults() {
        return adults;
    }

    public int getChild1() {
        return child1;
    }

    public int getChild2() {
        return child2;
    }

    public int getChild3() {
        return child3;
    }

    /**
     * Falls back to the code for the display name, so originName null and originCode "ABC" gives
     * "ABC" as the display name and a null secondary line.
     */
    public PackageSearchOriginParams getOriginParams() {
        return new PackageSearchOriginParams.PackageSearchOriginParamsBuilder()
                .setDisplayName(originName != null ? originName : originCode)
                .setSearchFormPrimary(originCode)
                .setSearchFormSecondary(originName)
                .setAirportCode(originCode)
                .setIncludeNearbyAirports(includeNearbyAirports)
                .build();
    }

    /**
     * The destination id goes into the field its type names; an unknown type is taken as a city.
     */
    public PackageSearchDestinationParams getDestinationParams() {
        final PackageSearchDestinationParams.PackageSearchDestinationParamsBuilder builder = new PackageSearchDestinationParams.PackageSearchDestinationParamsBuilder()
                .setDisplayName(destination)
                .setSearchFormPrimary(destination);
        // A null type and any type the switch does not list, city included, both end in setCityId,
        // so only the seven listed types fill another field.
        final SmartyResultDeserializer.SmartyType type = SmartyResultDeserializer.SmartyType.fromApiKey(destinationType);
        if (type == null) {
            return builder.setCityId(destinationId).build();
        }
        switch (type) {
            case AIRPORT:
                builder.setAirportCode(destinationId);
                break;
            case HOTEL:
                builder.setHotelId(destinationId);
                break;
            case LANDMARK:
                builder.setLandmarkId(destinationId);
                break;
            case NEIGHBORHOOD:
                builder.setNeighborhoodId(destinationId);
                break;
            case REGION:
                builder.setRegionId(destinationId);
                break;
            case FREE_REGION:
                builder.setFreeRegionId(destinationId);
                break;
            case COUNTRY:
                builder.setCountryId(destinationId);
                break;
            default:
                builder.setCityId(destinationId);
                break;
        }
        return builder.build();
    }

    public PackageFlexDateStrategy getDateParams() {
        final DateRange dateRange = DateRange.create(getStartDate(), getEndDate());
        // Flex applies only when the type and a non-null amount are both present: FLEX_FRENCH with
        // amount 2 gives FrenchFlexDaysStrategy(2, range), while FLEX_GERMAN with a null amount
        // falls through to exact dates.
        if (flexType == FlexDateStrategyType.FLEX_FRENCH && flexAmount != null) {
            return new FrenchFlexDaysStrategy(flexAmount, dateRange);
        }
        if (flexType == FlexDateStrategyType.FLEX_GERMAN && flexAmount != null) {
            // The German strategy counts its amount in nights, as FlexUnit.NIGHTS fixes here.
            return new GermanFlexDaysStrategy(flexAmount, FlexUnit.NIGHTS, dateRange);
        }
        return new ExactDatesStrategy(dateRange);
    }

    /**
     * A search needs its origin, its destination and both dates, in order.
     */
    @Override
    public boolean isValid() {
        final LocalDate start = getStartDate();
        final LocalDate end = getEndDate();
        // TextUtils.isEmpty rejects both null and "", and only an end before the start fails the
        // order check, so a one-day search with equal dates is valid.
        return !TextUtils.isEmpty(originCode) && !TextUtils.isEmpty(destinationId) && start != null && end != null && !end.isBefore(start);
    }

    /**
     * Expired once its start date has passed.
     */
    @Override
    public boolean isExpired() {
        final LocalDate start = getStartDate();
        // A start on today is not yet expired, and an unparseable start counts as expired;
        // LocalDate.now() reads the device's default time zone.
        return start == null || start.isBefore(LocalDate.now());
    }

    private static LocalDate parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            // LocalDate.parse accepts only the ISO yyyy-MM-dd form, so any other format ends up in
            // the catch below.
            return LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originCode);
        dest.writeString(originName);
        ParcelUtils.writeBoolean(dest, includeNearbyAirports);
        dest.writeString(destinationType);
        dest.writeString(destinationId);
        dest.writeString(destination);
        dest.writeString(startDate);
        dest.writeString(endDate);
        // The enum and nullable Integer writers must stay paired with readEnum and readInteger in
        // the Parcel constructor.
        ParcelUtils.writeEnum(dest, flexType);
        ParcelUtils.writeInteger(dest, flexAmount);
        dest.writeInt(adults);
        dest.writeInt(child1);
        dest.writeInt(child2);
        dest.writeInt(child3);
    }

    public static final Parcelable.Creator<ApiPackageSearchHistory> CREATOR = new Parcelable.Creator<ApiPackageSearchHistory>() {
        @Override
        public ApiPackageSearchHistory createFromParcel(Parcel source) {
            return new ApiPackageSearchHistory(source);
        }

        @Override
        public ApiPackageSearchHistory[] newArray(int size) {
            return new ApiPackageSearchHistory[size];
        }
    };
}
