/*
 * Holds one flight trip as Gson fills it from a streaming poll response, and carries it between
 * Android components as a Parcel. Callers read its identifiers, leg positions, providers, prices,
 * bag counts, badges and policy data through getters. The only field that can change after
 * creation is the list index, which the JSON never supplies and which is set through setIndex.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, with the
 * nested public price flattened into two decimals on the way out and rebuilt on the way in.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.appbase.TravelerPriceBreakdown;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.streamingsearch.model.Indexable;
import com.pelratra.android.streamingsearch.model.SearchResult;
import com.pelratra.android.streamingsearch.model.TravelPolicy;
import com.pelratra.android.streamingsearch.model.common.PersonalizedRankingProvider;
import com.pelratra.android.streamingsearch.model.common.SearchResultPersonalizedRanking;
import com.pelratra.android.streamingsearch.service.StreamingPollResponseSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One trip of a flight poll response. Its legs are positions into the response's leg lists, one
 * per leg number, which the merged result resolves into airports, times and airlines.
 */
public class FlightSearchResult implements SearchResult, Indexable<FlightProvider>, TravelerPriceBreakdown,
        PersonalizedRankingProvider, StreamingPollResponseSource, Parcelable {

    /**
     * Prices of the cheapest option that is not a private or member-only rate.
     */
    private static class PublicPrice implements TravelerPriceBreakdown {

        /**
         * Uses the same JSON keys as the outer result's prices, so a cheapestPublicPrice object in
         * the response is read with the same shape as the trip's own price fields.
         */
        @SerializedName("pricePerPerson")
        private final BigDecimal pricePerPerson;

        @SerializedName("totalPrice")
        private final BigDecimal priceForAllTravelers;

        /**
         * Used only when rebuilding from a Parcel; Gson fills instances from JSON through
         * reflection.
         */
        private PublicPrice(BigDecimal pricePerPerson, BigDecimal priceForAllTravelers) {
            this.pricePerPerson = pricePerPerson;
            this.priceForAllTravelers = priceForAllTravelers;
        }

        @Override
        public BigDecimal getPriceForAllTravelers() {
            return priceForAllTravelers;
        }

        @Override
        public BigDecimal getPricePerPerson() {
            return pricePerPerson;
        }
    }

    /**
     * The plain trip id; getCheapestProvider does not use it and matches on bookingId instead.
     */
    @SerializedName("tripid")
    private final String resultId;
    @SerializedName("encodedTripId")
    private final String encodedTripId;
    /**
     * Gson leaves this null when the response has no legs key, which getLegs turns into an empty
     * list.
     */
    @SerializedName("legs")
    private final List<Integer> legs;
    @SerializedName("providers")
    private final List<FlightProvider> providers;
    @SerializedName("filters")
    private final FlightSearchResultFilterBuckets filterBuckets;
    @SerializedName("pricePerPerson")
    private final BigDecimal pricePerPerson;
    @SerializedName("totalPrice")
    private final BigDecimal priceForAllTravelers;
    @SerializedName("cheapestUnfilteredPrice")
    private final BigDecimal cheapestUnfilteredPrice;
    /**
     * Null when the response has no separate public option; getFilterHintCheapestPrice then prices
     * the result itself.
     */
    @SerializedName("cheapestPublicPrice")
    private final PublicPrice cheapestPublicPrice;
    @SerializedName("addFirstCarryOnPrice")
    private final BigDecimal addFirstCarryOnPrice;
    @SerializedName("addFirstCheckedBagPrice")
    private final BigDecimal addFirstCheckedBagPrice;
    @SerializedName("rating")
    private final double rating;
    /**
     * Defaults to -1 rather than 0 through the no-argument constructor, so a missing rating is
     * told apart from a real zero.
     */
    @SerializedName("mmHappinessRating")
    private final double mmHappinessRating;
    @SerializedName("duration")
    private final int durationMinutes;
    /**
     * Boxed so that null means the response gave no count, as distinct from zero bags.
     */
    @SerializedName("numCarryOnBags")
    private final Integer numCarryOnBags;
    @SerializedName("numCheckedBags")
    private final Integer numCheckedBags;
    @SerializedName("carryOnProhibited")
    private final boolean carryOnProhibited;
    @SerializedName("fareFamilyLabel")
    private final String fareFamilyBadge;
    @SerializedName("flexibilityLabel")
    private final String flexibilityLabel;
    @SerializedName("isSplit")
    private final boolean split;
    @SerializedName("isSponsored")
    private final boolean sponsored;
    @SerializedName("sponsoredTrackUrl")
    private final String sponsoredTrackUrl;
    @SerializedName("isStudent")
    private final boolean student;
    @SerializedName("isOtaFast")
    private final boolean otaFast;
    @SerializedName("cheapestOptionPrivateRate")
    private final boolean cheapestOptionPrivateRate;
    @SerializedName("covidBadge")
    private final boolean showCovidBadge;
    @SerializedName("enableSaveForLater")
    private final boolean saveForLaterEnabled;
    /**
     * Matched against each provider's booking id in getCheapestProvider.
     */
    @SerializedName("cheapestProviderBookingId")
    private final String bookingId;
    @SerializedName("shareURL")
    private final String sharingPath;
    @SerializedName("travelPolicy")
    private final TravelPolicy travelPolicy;
    @SerializedName("approvalDetails")
    private final TripApprovalDetails approvalDetails;
    @SerializedName("personalized")
    private final SearchResultPersonalizedRanking personalizedRanking;

    /**
     * Not annotated and not final, so Gson never sets it; it stays null until setIndex is called,
     * and it is written to and read from the Parcel so the position survives a round trip.
     */
    private Integer index;

    /**
     * Gson calls this constructor and then overwrites, by reflection, only the fields whose keys
     * are in the JSON, so these values are the defaults for absent keys. For example, a trip
     * without mmHappinessRating keeps -1 while a trip without rating keeps 0.
     */
    private FlightSearchResult() {
        resultId = null;
        encodedTripId = null;
        legs = null;
        providers = null;
        filterBuckets = null;
        pricePerPerson = null;
        priceForAllTravelers = null;
        cheapestUnfilteredPrice = null;
        cheapestPublicPrice = null;
        addFirstCarryOnPrice = null;
        addFirstCheckedBagPrice = null;
        rating = 0;
        mmHappinessRating = -1;
        durationMinutes = 0;
        numCarryOnBags = null;
        numCheckedBags = null;
        carryOnProhibited = false;
        fareFamilyBadge = null;
        flexibilityLabel = null;
        split = false;
        sponsored = false;
        sponsoredTrackUrl = null;
        student = false;
        otaFast = false;
        cheapestOptionPrivateRate = false;
        showCovidBadge = false;
        saveForLaterEnabled = false;
        bookingId = null;
        sharingPath = null;
        travelPolicy = null;
        approvalDetails = null;
        personalizedRanking = null;
    }

    /**
     * Reads each value in exactly the order writeToParcel writes it; adding, removing or
     * reordering a field in one method without the other shifts every later read onto the wrong
     * value.
     */
    private FlightSearchResult(Parcel in) {
        resultId = in.readString();
        encodedTripId = in.readString();
        legs = ParcelUtils.createIntegerArrayList(in);
        providers = in.createTypedArrayList(FlightProvider.CREATOR);
        filterBuckets = ParcelUtils.readParcelable(in, FlightSearchResultFilterBuckets.CREATOR);
        pricePerPerson = ParcelUtils.readBigDecimal(in);
        priceForAllTravelers = ParcelUtils.readBigDecimal(in);
        cheapestUnfilteredPrice = ParcelUtils.readBigDecimal(in);
        // These two reads match the two public-price writes in writeToParcel, which stand in for
        // the nested object.
        BigDecimal publicPerPerson = ParcelUtils.readBigDecimal(in);
        BigDecimal publicTotal = ParcelUtils.readBigDecimal(in);
        // A PublicPrice is rebuilt when either half is present, so a public price with only a
        // total comes back with a null per-person value. Only when both halves are null is the
        // field left null.
        cheapestPublicPrice = publicPerPerson == null && publicTotal == null ? null : new PublicPrice(publicPerPerson, publicTotal);
        addFirstCarryOnPrice = ParcelUtils.readBigDecimal(in);
        addFirstCheckedBagPrice = ParcelUtils.readBigDecimal(in);
        rating = in.readDouble();
        mmHappinessRating = in.readDouble();
        durationMinutes = in.readInt();
        numCarryOnBags = ParcelUtils.readInteger(in);
        numCheckedBags = ParcelUtils.readInteger(in);
        carryOnProhibited = ParcelUtils.readBoolean(in);
        fareFamilyBadge = in.readString();
        flexibilityLabel = in.readString();
        split = ParcelUtils.readBoolean(in);
        sponsored = ParcelUtils.readBoolean(in);
        sponsoredTrackUrl = in.readString();
        student = ParcelUtils.readBoolean(in);
        otaFast = ParcelUtils.readBoolean(in);
        cheapestOptionPrivateRate = ParcelUtils.readBoolean(in);
        showCovidBadge = ParcelUtils.readBoolean(in);
        saveForLaterEnabled = ParcelUtils.readBoolean(in);
        bookingId = in.readString();
        sharingPath = in.readString();
        travelPolicy = ParcelUtils.readParcelable(in, TravelPolicy.CREATOR);
        // Unlike travelPolicy, these two use the platform's own readParcelable with a class
        // loader, which pairs with the dest.writeParcelable calls in writeToParcel; the read and
        // write styles must stay matched for each field.
        approvalDetails = in.readParcelable(TripApprovalDetails.class.getClassLoader());
        personalizedRanking = in.readParcelable(SearchResultPersonalizedRanking.class.getClassLoader());
        // Read last because index is written last.
        index = ParcelUtils.readInteger(in);
    }

    public String getResultId() {
        return resultId;
    }

    public String getEncodedTripId() {
        return encodedTripId;
    }

    /**
     * For each leg number, the position of this trip's leg in the response's list for that number.
     */
    public List<Integer> getLegs() {
        // When no legs were parsed, each call returns a new empty list, so anything a caller adds
        // to it is not kept on this result.
        return legs == null ? new ArrayList<>() : legs;
    }

    @Override
    public List<FlightProvider> getProviders() {
        return providers;
    }

    @Override
    public FlightSearchResultFilterBuckets getFilterBuckets() {
        return filterBuckets;
    }

    @Override
    public Integer getIndex() {
        return index;
    }

    @Override
    public void setIndex(Integer index) {
        this.index = index;
    }

    @Override
    public BigDecimal getPricePerPerson() {
        return pricePerPerson;
    }

    @Override
    public BigDecimal getPriceForAllTravelers() {
        return priceForAllTravelers;
    }

    public BigDecimal getCheapestUnfilteredPrice() {
        return cheapestUnfilteredPrice;
    }

    /**
     * The price of the cheapest public option in the user's price option, or of the result when
     * the response names no separate public option.
     */
    public BigDecimal getFilterHintCheapestPrice(FlightsPriceOption priceOption) {
        // This class and PublicPrice both implement TravelerPriceBreakdown, so priceOption can
        // pick a per-person or total figure from either one. Without a public price, the result's
        // own pricePerPerson or priceForAllTravelers is returned.
        return priceOption.getPrice(cheapestPublicPrice != null ? cheapestPublicPrice : this);
    }

    public BigDecimal getAddFirstCarryOnPrice() {
        return addFirstCarryOnPrice;
    }

    public BigDecimal getAddFirstCheckedBagPrice() {
        return addFirstCheckedBagPrice;
    }

    public double getRating() {
        return rating;
    }

    public double getMmHappinessRating() {
        return mmHappinessRating;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public Integer getNumCarryOnBags() {
        return numCarryOnBags;
    }

    public Integer getNumCheckedBags() {
        return numCheckedBags;
    }

    public boolean isCarryOnProhibited() {
        return carryOnProhibited;
    }

    public String getFareFamilyBadge() {
        return fareFamilyBadge;
    }

    public String getFlexibilityLabel() {
        return flexibilityLabel;
    }

    public boolean isSplit() {
        return split;
    }

    public boolean isSponsored() {
        return sponsored;
    }

    /**
     * The address that counts an impression of a sponsored result; null for other results.
     */
    public String getSponsoredTrackUrl() {
        return sponsoredTrackUrl;
    }

    public boolean isStudent() {
        return student;
    }

    public boolean isOtaFast() {
        return otaFast;
    }

    public boolean isCheapestOptionPrivateRate() {
        return cheapestOptionPrivateRate;
    }

    public boolean isShowCovidBadge() {
        return showCovidBadge;
    }

    public boolean isSaveForLaterEnabled() {
        return saveForLaterEnabled;
    }

    public String getBookingId() {
        return bookingId;
    }

    /**
     * The provider whose booking id is the cheapest provider's; null when none matches.
     */
    public FlightProvider getCheapestProvider() {
        // Returns null without searching when either the booking id or the provider list is
        // missing.
        if (bookingId != null && providers != null) {
            for (FlightProvider provider : providers) {
                // Calls equals on bookingId, which is known here to be non-null, so a provider
                // whose own booking id is null never matches. When several providers share the id,
                // the first in list order wins.
                if (bookingId.equals(provider.getBookingId())) {
                    return provider;
                }
            }
        }
        return null;
    }

    @Override
    public String getSharingPath() {
        return sharingPath;
    }

    public TravelPolicy getTravelPolicy() {
        return travelPolicy;
    }

    public TripApprovalDetails getApprovalDetails() {
        return approvalDetails;
    }

    @Override
    public SearchResultPersonalizedRanking getPersonalizedRanking() {
        return personalizedRanking;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the Parcel layout that the private Parcel constructor reads back.
        dest.writeString(resultId);
        dest.writeString(encodedTripId);
        // Writes the raw field, so a null leg list is passed to ParcelUtils as null and not as the
        // empty list getLegs would return.
        ParcelUtils.writeIntegerList(dest, legs);
        dest.writeTypedList(providers);
        ParcelUtils.writeParcelable(dest, filterBuckets, flags);
        ParcelUtils.writeBigDecimal(dest, pricePerPerson);
        ParcelUtils.writeBigDecimal(dest, priceForAllTravelers);
        ParcelUtils.writeBigDecimal(dest, cheapestUnfilteredPrice);
        // PublicPrice is not Parcelable, so its two decimals are written inline, with nulls for
        // both when there is no public price.
        ParcelUtils.writeBigDecimal(dest, cheapestPublicPrice == null ? null : cheapestPublicPrice.pricePerPerson);
        ParcelUtils.writeBigDecimal(dest, cheapestPublicPrice == null ? null : cheapestPublicPrice.priceForAllTravelers);
        ParcelUtils.writeBigDecimal(dest, addFirstCarryOnPrice);
        ParcelUtils.writeBigDecimal(dest, addFirstCheckedBagPrice);
        dest.writeDouble(rating);
        // Written as a raw double, so the -1 default for a missing rating is kept across the round
        // trip.
        dest.writeDouble(mmHappinessRating);
        dest.writeInt(durationMinutes);
        ParcelUtils.writeInteger(dest, numCarryOnBags);
        ParcelUtils.writeInteger(dest, numCheckedBags);
        ParcelUtils.writeBoolean(dest, carryOnProhibited);
        dest.writeString(fareFamilyBadge);
        dest.writeString(flexibilityLabel);
        ParcelUtils.writeBoolean(dest, split);
        ParcelUtils.writeBoolean(dest, sponsored);
        dest.writeString(sponsoredTrackUrl);
        ParcelUtils.writeBoolean(dest, student);
        ParcelUtils.writeBoolean(dest, otaFast);
        ParcelUtils.writeBoolean(dest, cheapestOptionPrivateRate);
        ParcelUtils.writeBoolean(dest, showCovidBadge);
        ParcelUtils.writeBoolean(dest, saveForLaterEnabled);
        dest.writeString(bookingId);
        dest.writeString(sharingPath);
        ParcelUtils.writeParcelable(dest, travelPolicy, flags);
        // Pairs with the class-loader reads in the Parcel constructor; these two fields do not go
        // through ParcelUtils.writeParcelable.
        dest.writeParcelable(approvalDetails, flags);
        dest.writeParcelable(personalizedRanking, flags);
        // Written last so that the constructor's final read restores the index set after parsing.
        ParcelUtils.writeInteger(dest, index);
    }

    /**
     * Android uses this to rebuild results from a Parcel, either singly through the private
     * constructor or as arrays.
     */
    public static final Creator<FlightSearchResult> CREATOR = new Creator<FlightSearchResult>() {
        @Override
        public FlightSearchResult createFromParcel(Parcel in) {
            return new FlightSearchResult(in);
        }

        @Override
        public FlightSearchResult[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new FlightSearchResult[size];
        }
    };
}
