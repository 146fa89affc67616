/*
 * Builds one display model for a flight result from any of three source shapes, each with its own
 * constructor; it can also copy an existing model or rebuild one from a Parcel. Each source
 * constructor copies what the source has and fills fixed defaults for what it lacks. It also wraps
 * every source leg in a MergedFlightSearchResultLeg of the same shape and gathers operating
 * airline names into a LinkedHashSet, so each carrier appears once, in first-seen order. Fields
 * are final and read through getters, and equality and hashing use only the search id and result
 * id.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.appbase.TravelerPriceBreakdown;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.filters.flexdate.SearchResponse;
import com.pelratra.android.flights.generic.GenericFlightResult;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.streamingsearch.model.TravelPolicy;
import com.pelratra.android.streamingsearch.model.common.PersonalizedRankingProvider;
import com.pelratra.android.streamingsearch.model.common.SearchResultPersonalizedRanking;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightPollResponse;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightSearchResultLeg;
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResult;
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResultLeg;
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResultSegment;
import com.pelratra.android.streamingsearch.service.StreamingPollResponseSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A flight result as the results list shows it: the trip with its legs, segments, airlines and
 * airports resolved from the response it came in, either a flight poll response or a generic
 * search response.
 */
public class MergedFlightSearchResult implements TravelerPriceBreakdown, PersonalizedRankingProvider,
        StreamingPollResponseSource, Parcelable {

    private final String searchId;
    private final String resultId;
    private final String encodedTripId;
    private final String sharingPath;
    private final BigDecimal pricePerPerson;
    private final BigDecimal priceForAllTravelers;
    private final BigDecimal cheapestUnfilteredPrice;
    private final BigDecimal addFirstCarryOnPrice;
    private final BigDecimal addFirstCheckedBagPrice;
    /**
     * Two of the three source constructors fill both ratings from one source value, so the ratings
     * can differ only for results built from a FlightPollResponse.
     */
    private final double rating;
    private final double mmHappinessRating;
    /**
     * 0 for a generic result that has no legs.
     */
    private final int durationMinutes;
    private final Integer numCarryOnBags;
    private final Integer numCheckedBags;
    private final boolean carryOnProhibited;
    private final String fareFamilyBadge;
    private final String flexibilityLabel;
    private final boolean split;
    private final boolean sponsored;
    private final String sponsoredTrackUrl;
    private final boolean student;
    private final boolean otaFast;
    private final boolean cheapestOptionPrivateRate;
    private final boolean showCovidBadge;
    private final boolean saveForLaterEnabled;
    private final String bookingId;
    private final TravelPolicy travelPolicy;
    private final TripApprovalDetails approvalDetails;
    private final SearchResultPersonalizedRanking personalizedRanking;
    /**
     * Distinct operating airline names, in order of first appearance across the legs.
     */
    private final List<String> operatingAirlineNames;
    /**
     * Filled only from generic results, one entry per leg that has a disclosure; the other two
     * source constructors leave it empty.
     */
    private final List<String> conditionalOperatingAirlineDisclosures;
    private final List<MergedFlightSearchResultLeg> legs;

    /**
     * Resolves the trip through the poll response. response.getLegsForResult picks this result's
     * legs, and each becomes a MergedFlightSearchResultLeg built with the same response. Operating
     * airline codes become names through response.getAirlineName, legs with a null code list add
     * none, and the disclosures list stays empty.
     */
    public MergedFlightSearchResult(FlightPollResponse response, FlightSearchResult result) {
        searchId = response.getSearchId();
        resultId = result.getResultId();
        encodedTripId = result.getEncodedTripId();
        sharingPath = result.getSharingPath();
        pricePerPerson = result.getPricePerPerson();
        priceForAllTravelers = result.getPriceForAllTravelers();
        cheapestUnfilteredPrice = result.getCheapestUnfilteredPrice();
        addFirstCarryOnPrice = result.getAddFirstCarryOnPrice();
        addFirstCheckedBagPrice = result.getAddFirstCheckedBagPrice();
        rating = result.getRating();
        mmHappinessRating = result.getMmHappinessRating();
        durationMinutes = result.getDurationMinutes();
        numCarryOnBags = result.getNumCarryOnBags();
        numCheckedBags = result.getNumCheckedBags();
        carryOnProhibited = result.isCarryOnProhibited();
        fareFamilyBadge = result.getFareFamilyBadge();
        flexibilityLabel = result.getFlexibilityLabel();
        split = result.isSplit();
        sponsored = result.isSponsored();
        sponsoredTrackUrl = result.getSponsoredTrackUrl();
        student = result.isStudent();
        otaFast = result.isOtaFast();
        cheapestOptionPrivateRate = result.isCheapestOptionPrivateRate();
        showCovidBadge = result.isShowCovidBadge();
        saveForLaterEnabled = result.isSaveForLaterEnabled();
        bookingId = result.getBookingId();
        travelPolicy = result.getTravelPolicy();
        approvalDetails = result.getApprovalDetails();
        personalizedRanking = result.getPersonalizedRanking();
        legs = new ArrayList<>();
        // The LinkedHashSet drops a carrier already seen while keeping first-seen order; e.g.
        // codes [X, Y] on the first leg and [Y] on the second give the names of X then Y.
        Set<String> operatingAirlines = new LinkedHashSet<>();
        for (SBLFlightSearchResultLeg leg : response.getLegsForResult(result)) {
            legs.add(new MergedFlightSearchResultLeg(response, leg));
            if (leg.getOperatingAirlines() != null) {
                for (String code : leg.getOperatingAirlines()) {
                    operatingAirlines.add(response.getAirlineName(code));
                }
            }
        }
        operatingAirlineNames = new ArrayList<>(operatingAirlines);
        conditionalOperatingAirlineDisclosures = new ArrayList<>();
    }

    /**
     * Adapts a generic search result, reading search-wide values from response.getSearchExtras(),
     * which is dereferenced without a check and so must not be null. Values the generic result
     * lacks get fixed defaults: no sponsor tracking address and no personalized ranking, otaFast
     * and cheapestOptionPrivateRate false, and saveForLaterEnabled true.
     */
    public MergedFlightSearchResult(SearchResponse response, GenericFlightResult result) {
        // With no search object the searchId is null; equals then tells such results apart by
        // resultId alone.
        searchId = response.getSearchExtras().getSearch() == null ? null : response.getSearchExtras().getSearch().getSearchId();
        resultId = result.getId();
        // The result's one id serves as both the result id and the encoded trip id.
        encodedTripId = result.getId();
        sharingPath = response.getSearchExtras().getSearchUrl();
        // All three prices come from the same single price, so per-person, all-traveler and
        // cheapest unfiltered prices are equal for this source.
        pricePerPerson = BigDecimal.valueOf(result.getPrice());
        priceForAllTravelers = BigDecimal.valueOf(result.getPrice());
        cheapestUnfilteredPrice = BigDecimal.valueOf(result.getPrice());
        // A negative add-on price means none is known and becomes null; e.g. -1 gives null, while
        // 0 gives a BigDecimal zero, which is a real free-bag price.
        addFirstCarryOnPrice = result.getAddFirstCarryOnPrice() < 0 ? null : BigDecimal.valueOf(result.getAddFirstCarryOnPrice());
        addFirstCheckedBagPrice = result.getAddFirstCheckedBagPrice() < 0 ? null : BigDecimal.valueOf(result.getAddFirstCheckedBagPrice());
        rating = result.getScore();
        mmHappinessRating = result.getScore();
        // The result's own duration is read only when it has at least one leg; a result without
        // legs gets 0.
        durationMinutes = result.getLegs().isEmpty() ? 0 : result.getDurationMinutes();
        // Bag counts follow the same rule: a negative count becomes null and 0 stays 0.
        numCarryOnBags = result.getCarryOnBagsCount() < 0 ? null : result.getCarryOnBagsCount();
        numCheckedBags = result.getCheckedBagsCount() < 0 ? null : result.getCheckedBagsCount();
        carryOnProhibited = result.isCarryOnProhibited();
        fareFamilyBadge = result.getFareFamily();
        flexibilityLabel = result.getFlexibilityLabel();
        split = result.isHackerFare();
        sponsored = result.isSponsored();
        sponsoredTrackUrl = null;
        student = result.isStudent();
        otaFast = false;
        cheapestOptionPrivateRate = false;
        showCovidBadge = result.getShowCovidBadge();
        saveForLaterEnabled = true;
        bookingId = result.getCheapestProviderBookingId();
        travelPolicy = result.getTravelPolicy();
        approvalDetails = result.getApprovalDetails();
        personalizedRanking = null;
        legs = new ArrayList<>();
        Set<String> operatingAirlines = new LinkedHashSet<>();
        List<String> disclosures = new ArrayList<>();
        // Each leg adds its operating airlines, looked up by code in the response's airline list,
        // and its localized disclosure if it has one. Unlike the names, disclosures are not
        // deduplicated: two legs with the same text add it twice, in leg order.
        for (GenericFlightResult.Leg leg : result.getLegs()) {
            legs.add(new MergedFlightSearchResultLeg(leg));
            if (leg.getOperatingAirlineCodes() != null) {
                for (String code : leg.getOperatingAirlineCodes()) {
                    operatingAirlines.add(airlineName(response, code));
                }
            }
            if (leg.getLocalizedOperationalDisclosures() != null) {
                disclosures.add(leg.getLocalizedOperationalDisclosures());
            }
        }
        operatingAirlineNames = new ArrayList<>(operatingAirlines);
        conditionalOperatingAirlineDisclosures = disclosures;
    }

    /**
     * A search-by-leg result already merged with its poll response; the fields that kind of result
     * does not carry stay empty.
     */
    public MergedFlightSearchResult(SBLFlightPollResponse response, SBLMergedFlightSearchResult result) {
        searchId = response.getSearchId();
        resultId = result.getResultId();
        encodedTripId = null;
        sharingPath = result.getSharingPath();
        pricePerPerson = result.getPricePerPerson();
        priceForAllTravelers = result.getPriceForAllTravelers();
        // cheapestUnfilteredPrice equals pricePerPerson for these results, so comparing the two
        // never shows a difference.
        cheapestUnfilteredPrice = result.getPricePerPerson();
        addFirstCarryOnPrice = result.getAddFirstCarryOnPrice();
        addFirstCheckedBagPrice = result.getAddFirstCheckedBagPrice();
        rating = result.getRating();
        mmHappinessRating = result.getRating();
        durationMinutes = result.getDurationMinutes();
        numCarryOnBags = result.getNumCarryOnBags();
        numCheckedBags = result.getNumCheckedBags();
        carryOnProhibited = result.isCarryOnProhibited();
        fareFamilyBadge = result.getFareFamilyBadge();
        flexibilityLabel = result.getFlexibilityLabel();
        split = result.isSplit();
        sponsored = false;
        sponsoredTrackUrl = null;
        student = result.isStudent();
        otaFast = false;
        cheapestOptionPrivateRate = false;
        showCovidBadge = result.showCovidBadge();
        saveForLaterEnabled = result.isEnableSaveForLater();
        bookingId = null;
        travelPolicy = null;
        approvalDetails = null;
        personalizedRanking = result.getPersonalizedRanking();
        legs = new ArrayList<>();
        Set<String> operatingAirlines = new LinkedHashSet<>();
        // Operating airlines come straight from each segment's name, with null names skipped,
        // instead of from codes looked up in the response. Each leg's getSegments() is iterated
        // without a null check, so every leg must supply a list, even an empty one.
        for (SBLMergedFlightSearchResultLeg leg : result.getLegs()) {
            legs.add(new MergedFlightSearchResultLeg(leg));
            for (SBLMergedFlightSearchResultSegment segment : leg.getSegments()) {
                if (segment.getOperatingAirlineName() != null) {
                    operatingAirlines.add(segment.getOperatingAirlineName());
                }
            }
        }
        operatingAirlineNames = new ArrayList<>(operatingAirlines);
        conditionalOperatingAirlineDisclosures = new ArrayList<>();
    }

    /**
     * A copy of source, for results that stand for a group of similar results.
     */
    public MergedFlightSearchResult(MergedFlightSearchResult source) {
        searchId = source.searchId;
        resultId = source.resultId;
        encodedTripId = source.encodedTripId;
        sharingPath = source.sharingPath;
        pricePerPerson = source.pricePerPerson;
        priceForAllTravelers = source.priceForAllTravelers;
        cheapestUnfilteredPrice = source.cheapestUnfilteredPrice;
        addFirstCarryOnPrice = source.addFirstCarryOnPrice;
        addFirstCheckedBagPrice = source.addFirstCheckedBagPrice;
        rating = source.rating;
        mmHappinessRating = source.mmHappinessRating;
        durationMinutes = source.durationMinutes;
        numCarryOnBags = source.numCarryOnBags;
        numCheckedBags = source.numCheckedBags;
        carryOnProhibited = source.carryOnProhibited;
        fareFamilyBadge = source.fareFamilyBadge;
        flexibilityLabel = source.flexibilityLabel;
        split = source.split;
        sponsored = source.sponsored;
        sponsoredTrackUrl = source.sponsoredTrackUrl;
        student = source.student;
        otaFast = source.otaFast;
        cheapestOptionPrivateRate = source.cheapestOptionPrivateRate;
        showCovidBadge = source.showCovidBadge;
        saveForLaterEnabled = source.saveForLaterEnabled;
        bookingId = source.bookingId;
        travelPolicy = source.travelPolicy;
        approvalDetails = source.approvalDetails;
        personalizedRanking = source.personalizedRanking;
        // The three lists are shared with source, not copied, so a change made through one
        // result's getter shows in the other. The policy, approval details and ranking objects are
        // shared the same way.
        operatingAirlineNames = source.operatingAirlineNames;
        conditionalOperatingAirlineDisclosures = source.conditionalOperatingAirlineDisclosures;
        legs = source.legs;
    }

    /**
     * Reads fields in the order writeToParcel writes them; any mismatch shifts every later field
     * onto the wrong bytes.
     */
    private MergedFlightSearchResult(Parcel in) {
        searchId = in.readString();
        resultId = in.readString();
        encodedTripId = in.readString();
        sharingPath = in.readString();
        pricePerPerson = ParcelUtils.readBigDecimal(in);
        priceForAllTravelers = ParcelUtils.readBigDecimal(in);
        cheapestUnfilteredPrice = ParcelUtils.readBigDecimal(in);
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
        travelPolicy = ParcelUtils.readParcelable(in, TravelPolicy.CREATOR);
        // Parcel.readParcelable needs a class loader that can find the concrete class named in the
        // stream.
        approvalDetails = in.readParcelable(TripApprovalDetails.class.getClassLoader());
        personalizedRanking = in.readParcelable(SearchResultPersonalizedRanking.class.getClassLoader());
        operatingAirlineNames = in.createStringArrayList();
        conditionalOperatingAirlineDisclosures = in.createStringArrayList();
        // Legs are rebuilt one by one through MergedFlightSearchResultLeg.CREATOR, matching
        // writeTypedList on the write side.
        legs = in.createTypedArrayList(MergedFlightSearchResultLeg.CREATOR);
    }

    /**
     * Returns the name of the first airline in the response extras whose code matches, scanning
     * the list anew for each code. When the list is null or holds no match, the code itself is
     * returned, so an unknown carrier still shows as its code rather than null.
     */
    private static String airlineName(SearchResponse response, String code) {
        if (response.getSearchExtras().getAirlines() != null) {
            for (com.pelratra.android.flights.generic.Airline airline : response.getSearchExtras().getAirlines()) {
                if (ObjectUtils.eq(airline.getCode(), code)) {
                    return airline.getName();
                }
            }
        }
        return code;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getResultId() {
        return resultId;
    }

    public String getEncodedTripId() {
        return encodedTripId;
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

    public BigDecimal getCheapestUnfilteredPrice() {
        return cheapestUnfilteredPrice;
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
     * The address that counts an impression of this sponsored result; null when there is none.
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

    public List<String> getOperatingAirlineNames() {
        return operatingAirlineNames;
    }

    public List<String> getConditionalOperatingAirlineDisclosures() {
        return conditionalOperatingAirlineDisclosures;
    }

    public List<MergedFlightSearchResultLeg> getLegs() {
        return legs;
    }

    /**
     * Throws IndexOutOfBoundsException when there are no legs, which a generic result with an
     * empty leg list produces; callers need at least one leg.
     */
    public MergedFlightSearchResultLeg getFirstLeg() {
        return legs.get(0);
    }

    /**
     * With one leg this returns the same leg as getFirstLeg; an empty list throws here too.
     */
    public MergedFlightSearchResultLeg getLastLeg() {
        return legs.get(legs.size() - 1);
    }

    /**
     * The airlines of all legs, each once, in leg order.
     */
    public List<String> getAirlineNames() {
        // Example: legs with airlines [A, B] and [B, C] give [A, B, C].
        Set<String> names = new LinkedHashSet<>();
        for (MergedFlightSearchResultLeg leg : legs) {
            names.addAll(leg.getAirlineNames());
        }
        return new ArrayList<>(names);
    }

    /**
     * Merges each leg's logo list the same way getAirlineNames merges names, so a logo shared by
     * several legs appears once; a new list is built on each call.
     */
    public List<String> getAirlineLogoUrls() {
        Set<String> logos = new LinkedHashSet<>();
        for (MergedFlightSearchResultLeg leg : legs) {
            logos.addAll(leg.getAirlineLogos());
        }
        return new ArrayList<>(logos);
    }

    /**
     * Uses each leg's toString, which reads that leg's first and last segments, so a leg without
     * segments makes this throw.
     */
    public String legsToString() {
        return legs.toString();
    }

    /**
     * Two results are equal when they share search id and result id, whatever their prices or
     * legs; e.g. the copy constructor's output equals its source. Subclass instances also pass the
     * instanceof test.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MergedFlightSearchResult)) {
            return false;
        }
        MergedFlightSearchResult that = (MergedFlightSearchResult) o;
        return ObjectUtils.eq(searchId, that.searchId) && ObjectUtils.eq(resultId, that.resultId);
    }

    @Override
    public int hashCode() {
        // Combines the same two ids as equals, counting null as 0, so equal results hash alike;
        // e.g. with both ids null the hash is 31 * 0 + 0 = 0.
        int result = searchId == null ? 0 : searchId.hashCode();
        return 31 * result + (resultId == null ? 0 : resultId.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the Parcel format and must match the Parcel constructor field for field.
     * A new field needs its write and its read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchId);
        dest.writeString(resultId);
        dest.writeString(encodedTripId);
        dest.writeString(sharingPath);
        ParcelUtils.writeBigDecimal(dest, pricePerPerson);
        ParcelUtils.writeBigDecimal(dest, priceForAllTravelers);
        ParcelUtils.writeBigDecimal(dest, cheapestUnfilteredPrice);
        ParcelUtils.writeBigDecimal(dest, addFirstCarryOnPrice);
        ParcelUtils.writeBigDecimal(dest, addFirstCheckedBagPrice);
        dest.writeDouble(rating);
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
        // travelPolicy uses the ParcelUtils pair, while the next two use Parcel's own
        // writeParcelable, which records the class name. Each must be read back with its matching
        // reader.
        ParcelUtils.writeParcelable(dest, travelPolicy, flags);
        dest.writeParcelable(approvalDetails, flags);
        dest.writeParcelable(personalizedRanking, flags);
        dest.writeStringList(operatingAirlineNames);
        dest.writeStringList(conditionalOperatingAirlineDisclosures);
        dest.writeTypedList(legs);
    }

    /**
     * Android looks up this field by name to rebuild results from a Parcel; newArray supplies
     * typed arrays for parcelled arrays.
     */
    public static final Creator<MergedFlightSearchResult> CREATOR = new Creator<MergedFlightSearchResult>() {
        @Override
        public MergedFlightSearchResult createFromParcel(Parcel in) {
            return new MergedFlightSearchResult(in);
        }

        @Override
        public MergedFlightSearchResult[] newArray(int size) {
            return new MergedFlightSearchResult[size];
        }
    };
}
