/*
 * Holds one flight result of a streaming search, decoded from JSON by the Gson field names below
 * and moved between Android components as a Parcelable. Each price comes in two forms, per person
 * and for all travelers, and the price-mode getters pick one of them for a FlightsPriceOption. The
 * result stores only leg ids, so getDurationMinutes asks an SBLFlightPollResponse for the matching
 * SBLFlightSearchResultLeg objects and adds up their minutes. writeToParcel and the Parcel
 * constructor share one field order, and the copy constructor builds a second object over the same
 * field values.
 */
package com.pelratra.android.streamingsearch.model.sblflight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.appbase.TravelerPriceBreakdown;
import com.pelratra.android.common.SearchModalCreators;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.streamingsearch.model.SearchResult;
import com.pelratra.android.streamingsearch.model.common.SearchResultPersonalizedRanking;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchResultFilterBuckets;
import com.pelratra.android.streamingsearch.service.StreamingPollResponseSource;

import java.math.BigDecimal;
import java.util.List;

public class SBLFlightSearchResult implements SearchResult, StreamingPollResponseSource, Parcelable, TravelerPriceBreakdown {

    /**
     * Android finds this static CREATOR by name to rebuild results from a Parcel. It delegates to
     * the Parcel constructor, so that constructor must keep the same field order as writeToParcel.
     */
    public static final Parcelable.Creator<SBLFlightSearchResult> CREATOR = new Parcelable.Creator<SBLFlightSearchResult>() {
        @Override
        public SBLFlightSearchResult createFromParcel(Parcel in) {
            return new SBLFlightSearchResult(in);
        }

        @Override
        public SBLFlightSearchResult[] newArray(int size) {
            return new SBLFlightSearchResult[size];
        }
    };
    @SerializedName("tripId")
    private final String resultId;
    /**
     * Holds leg ids only, not leg objects, so leg data such as duration has to be fetched through
     * a poll response, as getDurationMinutes does.
     */
    @SerializedName("legIds")
    private final List<Integer> legs;
    @SerializedName("filters")
    private final FlightSearchResultFilterBuckets filterBuckets;
    /**
     * This is the per-person price, and totalPrice is the price for all travelers. Both are
     * nullable BigDecimal values, and nothing here checks one against the other.
     */
    @SerializedName("price")
    private final BigDecimal price;
    @SerializedName("priceTotal")
    private final BigDecimal totalPrice;
    @SerializedName("isSplit")
    private final boolean split;
    @SerializedName("shareUrl")
    private final String sharingPath;
    @SerializedName("fareFamilyLabel")
    private final String fareFamilyBadge;
    /**
     * These are the lowest prices before filtering, per person and in total.
     * getFilterHintCheapestPrice picks between them by price mode.
     */
    @SerializedName("lowOriginal")
    private final BigDecimal cheapestUnfilteredPrice;
    @SerializedName("lowOriginalTotal")
    private final BigDecimal cheapestUnfilteredPriceTotal;
    /**
     * The no-arg constructor sets this score to -1.0, and that value remains when the JSON has no
     * "mmScore".
     */
    @SerializedName("mmScore")
    private final double rating;
    @SerializedName("enableSaveForLater")
    private final boolean enableSaveForLater;
    @SerializedName("personalized")
    private final SearchResultPersonalizedRanking personalizedRanking;
    @SerializedName("sponsored")
    private final boolean sponsored;
    @SerializedName("sponsoredTrackUrl")
    private String sponsoredTrackUrl;
    @SerializedName("numCarryOnBags")
    private final Integer numCarryOnBags;
    @SerializedName("numCheckedBags")
    private final Integer numCheckedBags;
    @SerializedName("carryOnProhibited")
    private final boolean carryOnProhibited;
    @SerializedName("addFirstCheckedBagPrice")
    private final BigDecimal addFirstCheckedBagPrice;
    @SerializedName("addFirstCarryOnPrice")
    private final BigDecimal addFirstCarryOnPrice;
    @SerializedName("flexibilityLabel")
    private final String flexibilityLabel;
    /**
     * These flags are boxed so that a value missing from the JSON stays null. isStudent and
     * showCovidBadge turn null into false.
     */
    @SerializedName("isStudent")
    private final Boolean isStudent;
    @SerializedName("showCovidBadge")
    private final Boolean showCovidBadge;

    /**
     * These two fields are not read from the JSON. setIndex sets index. Neither field is written
     * to the parcel, so a result read from a Parcel starts with index null and
     * missingPaymentFeeInfo false.
     */
    private Integer index;
    private boolean missingPaymentFeeInfo;

    /**
     * Gson can build the object through this constructor and then overwrite only the fields
     * present in the JSON. These values are therefore the defaults for absent fields: null
     * objects, false flags and a rating of -1.0.
     */
    public SBLFlightSearchResult() {
        resultId = null;
        legs = null;
        filterBuckets = null;
        price = null;
        totalPrice = null;
        split = false;
        sharingPath = null;
        fareFamilyBadge = null;
        cheapestUnfilteredPrice = null;
        cheapestUnfilteredPriceTotal = null;
        rating = -1.0;
        enableSaveForLater = false;
        personalizedRanking = null;
        sponsored = false;
        sponsoredTrackUrl = null;
        numCarryOnBags = null;
        numCheckedBags = null;
        carryOnProhibited = false;
        addFirstCheckedBagPrice = null;
        addFirstCarryOnPrice = null;
        flexibilityLabel = null;
        isStudent = null;
        showCovidBadge = null;
    }

    /**
     * Adds the minutes of every leg that the poll response returns for this result. For legs of
     * 125 and 140 minutes the result is 265, and with no legs it is 0.
     */
    public int getDurationMinutes(final SBLFlightPollResponse pollResponse) {
        int durationMinutes = 0;
        for (SBLFlightSearchResultLeg leg : pollResponse.getLegsForResult(this)) {
            durationMinutes += leg.getDurationMinutes();
        }
        return durationMinutes;
    }

    public String getResultId() {
        return resultId;
    }

    public List<Integer> getLegs() {
        return legs;
    }

    @Override
    public FlightSearchResultFilterBuckets getFilterBuckets() {
        return filterBuckets;
    }

    /**
     * Maps TOTAL_TAXES to the all-traveler price and PERSON_TAXES to the per-person price. Any
     * other option throws IllegalArgumentException, and a null option throws NullPointerException
     * at equals. The returned price itself may be null.
     */
    public BigDecimal getPrice(FlightsPriceOption priceMode) {
        if (priceMode.equals(FlightsPriceOption.TOTAL_TAXES)) {
            return totalPrice;
        } else if (priceMode.equals(FlightsPriceOption.PERSON_TAXES)) {
            return price;
        } else {
            throw new IllegalArgumentException("unexpected price mode: " + priceMode);
        }
    }

    /**
     * Returns the same value as getPrice(PERSON_TAXES), without needing a mode argument.
     */
    @Override
    public BigDecimal getPricePerPerson() {
        return price;
    }

    @Override
    public BigDecimal getPriceForAllTravelers() {
        return totalPrice;
    }

    /**
     * Uses the same mode mapping and the same exceptions as getPrice, applied to the unfiltered
     * lowest prices.
     */
    public BigDecimal getFilterHintCheapestPrice(FlightsPriceOption priceMode) {
        if (priceMode.equals(FlightsPriceOption.TOTAL_TAXES)) {
            return cheapestUnfilteredPriceTotal;
        } else if (priceMode.equals(FlightsPriceOption.PERSON_TAXES)) {
            return cheapestUnfilteredPrice;
        } else {
            throw new IllegalArgumentException("unexpected price mode: " + priceMode);
        }
    }

    @Override
    public String getSharingPath() {
        return sharingPath;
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

    public BigDecimal getAddFirstCheckedBagPrice() {
        return addFirstCheckedBagPrice;
    }

    public BigDecimal getAddFirstCarryOnPrice() {
        return addFirstCarryOnPrice;
    }

    public String getFareFamilyBadge() {
        return fareFamilyBadge;
    }

    public double getRating() {
        return rating;
    }

    public boolean isSplit() {
        return split;
    }

    public SearchResultPersonalizedRanking getPersonalizedRanking() {
        return personalizedRanking;
    }

    public boolean isEnableSaveForLater() {
        return enableSaveForLater;
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public String getFlexibilityLabel() {
        return flexibilityLabel;
    }

    /**
     * A null value from the JSON counts as false, so only an explicit true returns true.
     */
    public boolean isStudent() {
        return isStudent != null && isStudent;
    }

    public String getSponsoredTrackUrl() {
        return sponsoredTrackUrl;
    }

    /**
     * Follows the same null-as-false rule as isStudent.
     */
    public boolean showCovidBadge() {
        return showCovidBadge != null && showCovidBadge;
    }

    @Override
    public Integer getIndex() {
        return index;
    }

    @Override
    public void setIndex(Integer index) {
        this.index = index;
    }

    public boolean isMissingPaymentFeeInfo() {
        return missingPaymentFeeInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a write here without the same change there shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultId);
        ParcelUtils.writeIntegerList(dest, legs);
        ParcelUtils.writeParcelable(dest, filterBuckets, flags);
        ParcelUtils.writeBigDecimal(dest, price);
        ParcelUtils.writeBigDecimal(dest, totalPrice);
        ParcelUtils.writeBoolean(dest, split);
        dest.writeString(sharingPath);
        dest.writeString(fareFamilyBadge);
        ParcelUtils.writeBigDecimal(dest, cheapestUnfilteredPrice);
        ParcelUtils.writeBigDecimal(dest, cheapestUnfilteredPriceTotal);
        dest.writeDouble(rating);
        ParcelUtils.writeBoolean(dest, enableSaveForLater);
        ParcelUtils.writeParcelable(dest, personalizedRanking, flags);
        ParcelUtils.writeBoolean(dest, sponsored);
        dest.writeString(sponsoredTrackUrl);
        ParcelUtils.writeInteger(dest, numCarryOnBags);
        ParcelUtils.writeInteger(dest, numCheckedBags);
        ParcelUtils.writeBoolean(dest, carryOnProhibited);
        ParcelUtils.writeBigDecimal(dest, addFirstCheckedBagPrice);
        ParcelUtils.writeBigDecimal(dest, addFirstCarryOnPrice);
        dest.writeString(flexibilityLabel);
        ParcelUtils.writeBooleanObject(dest, isStudent);
        ParcelUtils.writeBooleanObject(dest, showCovidBadge);
    }

    /**
     * Copies each field by reference, including missingPaymentFeeInfo, so both objects share the
     * same legs list, filter buckets and ranking object. index is not copied and starts null.
     */
    public SBLFlightSearchResult(final SBLFlightSearchResult searchResult) {
        resultId = searchResult.resultId;
        legs = searchResult.legs;
        filterBuckets = searchResult.filterBuckets;
        price = searchResult.price;
        totalPrice = searchResult.totalPrice;
        split = searchResult.split;
        sharingPath = searchResult.sharingPath;
        fareFamilyBadge = searchResult.fareFamilyBadge;
        cheapestUnfilteredPrice = searchResult.cheapestUnfilteredPrice;
        cheapestUnfilteredPriceTotal = searchResult.cheapestUnfilteredPriceTotal;
        rating = searchResult.rating;
        enableSaveForLater = searchResult.enableSaveForLater;
        personalizedRanking = searchResult.personalizedRanking;
        missingPaymentFeeInfo = searchResult.missingPaymentFeeInfo;
        sponsored = searchResult.sponsored;
        sponsoredTrackUrl = searchResult.sponsoredTrackUrl;
        numCarryOnBags = searchResult.numCarryOnBags;
        numCheckedBags = searchResult.numCheckedBags;
        carryOnProhibited = searchResult.carryOnProhibited;
        addFirstCheckedBagPrice = searchResult.addFirstCheckedBagPrice;
        addFirstCarryOnPrice = searchResult.addFirstCarryOnPrice;
        flexibilityLabel = searchResult.flexibilityLabel;
        isStudent = searchResult.isStudent;
        showCovidBadge = searchResult.showCovidBadge;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The ranking creator comes from
     * SearchModalCreators, not from a CREATOR field on the ranking type.
     */
    public SBLFlightSearchResult(Parcel in) {
        resultId = in.readString();
        legs = ParcelUtils.createIntegerArrayList(in);
        filterBuckets = ParcelUtils.readParcelable(in, FlightSearchResultFilterBuckets.CREATOR);
        price = ParcelUtils.readBigDecimal(in);
        totalPrice = ParcelUtils.readBigDecimal(in);
        split = ParcelUtils.readBoolean(in);
        sharingPath = in.readString();
        fareFamilyBadge = in.readString();
        cheapestUnfilteredPrice = ParcelUtils.readBigDecimal(in);
        cheapestUnfilteredPriceTotal = ParcelUtils.readBigDecimal(in);
        rating = in.readDouble();
        enableSaveForLater = ParcelUtils.readBoolean(in);
        personalizedRanking = ParcelUtils.readParcelable(in, SearchModalCreators.getSearchResultPersonalizedRankingCreator());
        sponsored = ParcelUtils.readBoolean(in);
        sponsoredTrackUrl = in.readString();
        numCarryOnBags = ParcelUtils.readInteger(in);
        numCheckedBags = ParcelUtils.readInteger(in);
        carryOnProhibited = ParcelUtils.readBoolean(in);
        addFirstCheckedBagPrice = ParcelUtils.readBigDecimal(in);
        addFirstCarryOnPrice = ParcelUtils.readBigDecimal(in);
        flexibilityLabel = in.readString();
        isStudent = ParcelUtils.readBooleanObject(in);
        showCovidBadge = ParcelUtils.readBooleanObject(in);
    }

}
