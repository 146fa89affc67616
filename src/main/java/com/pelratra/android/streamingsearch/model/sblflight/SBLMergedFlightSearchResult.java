/*
 * Builds a flat, parcelable view of one flight result by combining the result's own fields with
 * lookups from the poll response it came from. The two-argument constructor asks the poll response
 * for the result's legs and wraps each one in a merged leg, and each merged leg wraps its own
 * segments the same way. The three-argument constructor copies the result's scalar fields and
 * derives one codeshare entry per leg. Equality and hashing depend only on resultId, and airline
 * codes and names are gathered across every segment of every leg in first-seen order.
 */
package com.pelratra.android.streamingsearch.model.sblflight;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.appbase.TravelerPriceBreakdown;
import com.pelratra.android.common.SearchModalCreators;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.streamingsearch.model.common.SearchResultPersonalizedRanking;
import com.pelratra.android.streamingsearch.model.flight.FlightCodeshareLeg;
import com.pelratra.android.streamingsearch.service.StreamingPollResponseSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.core.Observable;

public class SBLMergedFlightSearchResult implements StreamingPollResponseSource, Parcelable, TravelerPriceBreakdown {

    /**
     * The Android Parcelable machinery uses this to rebuild instances from a Parcel, delegating to
     * the private Parcel constructor, and to allocate typed arrays.
     */
    public static final Parcelable.Creator<SBLMergedFlightSearchResult> CREATOR = new Parcelable.Creator<SBLMergedFlightSearchResult>() {
        @Override
        public SBLMergedFlightSearchResult createFromParcel(Parcel source) {
            return new SBLMergedFlightSearchResult(source);
        }

        @Override
        public SBLMergedFlightSearchResult[] newArray(int size) {
            return new SBLMergedFlightSearchResult[size];
        }
    };

    private final String resultId;

    private final boolean isSplit;
    private final String fareFamilyBadge;
    private final List<FlightCodeshareLeg> codeshareLegs;
    private final List<SBLMergedFlightSearchResultLeg> legs;
    private final boolean pfcEnabled;
    private final boolean bfcEnabled;
    private final String sharingPath;
    private final BigDecimal pricePerPerson;
    private final BigDecimal priceForAllTravelers;
    private final boolean isEnableSaveForLater;
    private final SearchResultPersonalizedRanking personalizedRanking;
    private final int durationMinutes;
    private final double mmHappinessRating;

    /**
     * Boxed so that a bag count can be absent (null), unlike the primitive fields around it;
     * ParcelUtils.readInteger and writeInteger carry them through parceling.
     */
    private final Integer numCarryOnBags;
    private final Integer numCheckedBags;
    private final boolean carryOnProhibited;
    private final BigDecimal addFirstCheckedBagPrice;
    private final BigDecimal addFirstCarryOnPrice;
    private final String flexibilityLabel;
    /**
     * Boxed Boolean copied as returned by the result; isStudent() turns null into false, so
     * callers never see the null.
     */
    private final Boolean isStudent;
    private final boolean showCovidBadge;

    public SBLMergedFlightSearchResult(SBLFlightPollResponse pollResponse, SBLFlightSearchResult result) {
        // Maps each leg from pollResponse.getLegsForResult into a merged leg, keeping the poll
        // response's order; blockingGet collects the full list synchronously before the
        // three-argument constructor runs.
        this(pollResponse, result, Observable.fromIterable(pollResponse.getLegsForResult(result)).map(leg -> new SBLMergedFlightSearchResultLeg(pollResponse, leg)).toList().blockingGet());
    }

    public SBLMergedFlightSearchResult(SBLFlightPollResponse pollResponse, SBLFlightSearchResult result, List<SBLMergedFlightSearchResultLeg> legs) {
        resultId = result.getResultId();
        isSplit = result.isSplit();
        fareFamilyBadge = result.getFareFamilyBadge();
        // Built from the legs argument with one FlightCodeshareLeg per leg in the same order, so
        // index i of getCodeshareLegs lines up with index i of getLegs.
        codeshareLegs = Observable.fromIterable(legs).map(leg -> new FlightCodeshareLeg(leg.getCodeShares())).toList().blockingGet();
        this.legs = legs;
        pfcEnabled = pollResponse.isPfcEnabled();
        // bfcEnabled takes its value from the poll response's checked-bag-fee flag, and pfcEnabled
        // from its isPfcEnabled flag; both are the same for every result built from one poll
        // response.
        bfcEnabled = pollResponse.areCheckedBagFeesEnabled();
        sharingPath = result.getSharingPath();
        pricePerPerson = result.getPricePerPerson();
        priceForAllTravelers = result.getPriceForAllTravelers();
        isEnableSaveForLater = result.isEnableSaveForLater();
        personalizedRanking = result.getPersonalizedRanking();
        // Duration is asked of the result with the poll response passed in, so it is computed with
        // poll-response data rather than read as a plain field.
        durationMinutes = result.getDurationMinutes(pollResponse);
        mmHappinessRating = result.getRating();
        numCarryOnBags = result.getNumCarryOnBags();
        numCheckedBags = result.getNumCheckedBags();
        carryOnProhibited = result.isCarryOnProhibited();
        addFirstCheckedBagPrice = result.getAddFirstCheckedBagPrice();
        addFirstCarryOnPrice = result.getAddFirstCarryOnPrice();
        flexibilityLabel = result.getFlexibilityLabel();
        isStudent = result.isStudent();
        showCovidBadge = result.showCovidBadge();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one method
     * must be added at the same position in the other, or every later read receives the wrong
     * value.
     */
    private SBLMergedFlightSearchResult(Parcel in) {
        resultId = in.readString();
        isSplit = ParcelUtils.readBoolean(in);
        fareFamilyBadge = in.readString();
        codeshareLegs = in.createTypedArrayList(FlightCodeshareLeg.CREATOR);
        legs = in.createTypedArrayList(SBLMergedFlightSearchResultLeg.CREATOR);
        pfcEnabled = ParcelUtils.readBoolean(in);
        bfcEnabled = ParcelUtils.readBoolean(in);
        sharingPath = in.readString();
        pricePerPerson = ParcelUtils.readBigDecimal(in);
        priceForAllTravelers = ParcelUtils.readBigDecimal(in);
        isEnableSaveForLater = ParcelUtils.readBoolean(in);
        personalizedRanking = ParcelUtils.readParcelable(in, SearchModalCreators.getSearchResultPersonalizedRankingCreator());
        durationMinutes = in.readInt();
        mmHappinessRating = in.readDouble();
        numCarryOnBags = ParcelUtils.readInteger(in);
        numCheckedBags = ParcelUtils.readInteger(in);
        carryOnProhibited = ParcelUtils.readBoolean(in);
        addFirstCheckedBagPrice = ParcelUtils.readBigDecimal(in);
        addFirstCarryOnPrice = ParcelUtils.readBigDecimal(in);
        flexibilityLabel = in.readString();
        isStudent = ParcelUtils.readBooleanObject(in);
        showCovidBadge = ParcelUtils.readBoolean(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order mirrors the Parcel constructor field by field, including the ParcelUtils helpers
     * for booleans, boxed values, BigDecimals and the nested ranking object.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(resultId);
        ParcelUtils.writeBoolean(out, isSplit);
        out.writeString(fareFamilyBadge);
        out.writeTypedList(codeshareLegs);
        out.writeTypedList(legs);
        ParcelUtils.writeBoolean(out, pfcEnabled);
        ParcelUtils.writeBoolean(out, bfcEnabled);
        out.writeString(sharingPath);
        ParcelUtils.writeBigDecimal(out, pricePerPerson);
        ParcelUtils.writeBigDecimal(out, priceForAllTravelers);
        ParcelUtils.writeBoolean(out, isEnableSaveForLater);
        ParcelUtils.writeParcelable(out, personalizedRanking, flags);
        out.writeInt(durationMinutes);
        out.writeDouble(mmHappinessRating);
        ParcelUtils.writeInteger(out, numCarryOnBags);
        ParcelUtils.writeInteger(out, numCheckedBags);
        ParcelUtils.writeBoolean(out, carryOnProhibited);
        ParcelUtils.writeBigDecimal(out, addFirstCheckedBagPrice);
        ParcelUtils.writeBigDecimal(out, addFirstCarryOnPrice);
        out.writeString(flexibilityLabel);
        ParcelUtils.writeBooleanObject(out, isStudent);
        ParcelUtils.writeBoolean(out, showCovidBadge);
    }

    public String getResultId() {
        return resultId;
    }

    /**
     * Precondition: legs holds at least one element; on an empty list List.get(0) throws
     * IndexOutOfBoundsException.
     */
    public SBLMergedFlightSearchResultLeg getFirstLeg() {
        return legs.get(0);
    }

    /**
     * For a single-leg result this returns the same leg as getFirstLeg.
     */
    public SBLMergedFlightSearchResultLeg getLastLeg() {
        return legs.get(legs.size() - 1);
    }

    public List<SBLMergedFlightSearchResultLeg> getLegs() {
        return legs;
    }

    @Override
    public String getSharingPath() {
        return sharingPath;
    }

    @Override
    public BigDecimal getPricePerPerson() {
        return pricePerPerson;
    }

    @Override
    public BigDecimal getPriceForAllTravelers() {
        return priceForAllTravelers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Compares exact classes, so an instance of a subclass is never equal to an instance of
        // this class.
        if (o == null || SBLMergedFlightSearchResult.class != o.getClass()) {
            return false;
        }

        SBLMergedFlightSearchResult that = (SBLMergedFlightSearchResult) o;
        // Only resultId is compared: two results with the same id but different prices or legs
        // count as equal. resultId is dereferenced directly, so it must be non-null.
        return resultId.equals(that.resultId);

    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the equals/hashCode contract.
        return resultId.hashCode();
    }

    /**
     * A LinkedHashSet drops duplicates while keeping first-seen order; for example, segments coded
     * AA, BA on the first leg and BA, AA on the second give [AA, BA]. If no leg has any segment,
     * the set stays empty and an IllegalStateException is thrown instead of returning an empty
     * list.
     */
    public List<String> getAirlineCodes() {
        Set<String> airlineCodes = new LinkedHashSet<>();
        for (SBLMergedFlightSearchResultLeg leg : getLegs()) {
            for (SBLMergedFlightSearchResultSegment segment : leg.getSegments()) {
                airlineCodes.add(segment.getAirlineCode());
            }
        }
        if (airlineCodes.isEmpty()) {
            throw new IllegalStateException("flights must have at least one airline code");
        }
        return new ArrayList<>(airlineCodes);
    }

    /**
     * Returns mmHappinessRating, which was copied from result.getRating() or read from the Parcel.
     */
    public double getRating() {
        return mmHappinessRating;
    }

    public boolean isPfcEnabled() {
        return pfcEnabled;
    }

    public boolean isBfcEnabled() {
        return bfcEnabled;
    }

    public boolean isEnableSaveForLater() {
        return isEnableSaveForLater;
    }

    public SearchResultPersonalizedRanking getPersonalizedRanking() {
        return personalizedRanking;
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

    public boolean isSplit() {
        return isSplit;
    }

    public String getFareFamilyBadge() {
        return fareFamilyBadge;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    /**
     * One entry per leg, in leg order; see the constructor that fills it.
     */
    public List<FlightCodeshareLeg> getCodeshareLegs() {
        return codeshareLegs;
    }

    public String getFlexibilityLabel() {
        return flexibilityLabel;
    }

    public boolean isStudent() {
        // Null means false: a result whose student flag was never set reads as not a student.
        return isStudent != null && isStudent;
    }

    /**
     * Airline names from all segments of all legs are de-duplicated in first-seen order and passed
     * to StringUtils.join with " / " as the separator string. For example, segments run by Alpha
     * Air, Beta Air and Alpha Air again give "Alpha Air / Beta Air".
     */
    public String getJoinedAirlineNames() {
        final Set<String> airlineNames = new LinkedHashSet<>();

        for (SBLMergedFlightSearchResultLeg leg : legs) {
            for (SBLMergedFlightSearchResultSegment legSegment : leg.getSegments()) {
                airlineNames.add(legSegment.getAirlineName());
            }
        }
        return StringUtils.join(" / ", airlineNames);
    }

    public boolean showCovidBadge() {
        return showCovidBadge;
    }
}
