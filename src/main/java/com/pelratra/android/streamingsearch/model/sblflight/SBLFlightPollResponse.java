/*
 * Holds one poll of a multi-leg flight search: airline and airport lookup tables, segments,
 * per-leg-number lists of legs, and whole trips, plus filter data and sort maps, all parcelable in
 * one fixed field order. Trips point to legs by position, and legs point back to trips and to
 * segments by position, so most queries are index walks across these lists. Leg-by-leg browsing
 * turns the legs the user already picked into the set of trips that contain them. It then lists
 * the candidate legs for the next leg number and pairs each with its cheapest trip that passes the
 * filter. A lazily built leg-id map, never parcelled, backs the lookups from leg id to position.
 */
package com.pelratra.android.streamingsearch.model.sblflight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.appbase.TravelerPriceBreakdown;
import com.pelratra.android.appbase.search.SearchDisplayMessageCreators;
import com.pelratra.android.common.SearchModalCreators;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.search.filters.model.ResultFilter2;
import com.pelratra.android.streamingsearch.model.Indexable;
import com.pelratra.android.streamingsearch.model.SearchModal;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.SearchResult;
import com.pelratra.android.streamingsearch.model.flight.AirportDetails;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchResultFilterBuckets;
import com.pelratra.android.streamingsearch.model.flight.PfcPaymentMethod;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterEvaluator;
import com.pelratra.android.streamingsearch.service.StreamingPollResponseSource;
import com.pelratra.android.streamingsearch.service.flight.FlightPollData;
import com.pelratra.android.streamingsearch.service.flight.SortOption;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.rxjava3.core.Observable;

/**
 * Complex multi leg flight search response
 */
public class SBLFlightPollResponse
        extends StreamingPollResponse
        implements StreamingPollResponseSource, Parcelable, FlightPollData {

    /**
     * Stands in a selected-leg index array for a leg slot the user has not picked yet;
     * getTripIndices skips such slots instead of narrowing by them.
     */
    private static final int EMPTY_LEG = -1;

    /**
     * Walks the sort map in order and keeps each trip the filter shows, so the result follows sort
     * order, not list order. For example, with three trips and sortmap [2, 0, 5, 1], index 5 is
     * set aside as invalid and the output is trips 2, 0, 1, minus any the filter hides. A null
     * list gives an empty result before the sort map is read.
     */
    private static List<SBLFlightSearchResult> RTfilteredSortedCopy(
            List<SBLFlightSearchResult> list,
            FlightFilterData filterData,
            List<Integer> sortmap,
            ResultFilter2<SBLFlightSearchResult> filter
    ) {
        if (list == null) {
            return Collections.emptyList();
        }

        List<SBLFlightSearchResult> result = new ArrayList<>();
        List<Integer> invalid = new ArrayList<>();
        for (int i : sortmap) {
            if (i >= list.size()) {
                invalid.add(i);
                continue;
            }
            SBLFlightSearchResult t = list.get(i);
            if (filter.shows(filterData, t)) {
                result.add(t);
                // Stores the trip's position in the full trip list on the result itself, so later
                // code can find it again after filtering has changed list positions.
                setIndex(t, i); // HACK
            }
        }

        // report sortmap indexes that have no matching result
        if (!invalid.isEmpty()) {
            // Every out-of-range index goes into one report after the loop, and the filtered list
            // is still returned rather than failing the call.
            CrashReporter.crashlyticsNoContext(
                    new IllegalStateException("More elements in sortmap than hotel or car or flight set. " +
                            "indexes: " + Arrays.toString(invalid.toArray())));
        }

        return result;
    }

    /**
     * Objects that do not implement Indexable are left unchanged.
     */
    private static void setIndex(Object object, int index) {
        if (object instanceof Indexable) {
            ((Indexable) object).setIndex(index);
        }
    }

    /**
     * Lets the flight filter evaluator judge a trip chosen by index: the caller points it at a
     * trip with get, and the filter buckets it reports are that trip's buckets.
     */
    public static class LegFilterContext implements SearchResult {

        private final List<SBLFlightSearchResult> trips;
        private final int legnum;

        /**
         * Null until get is called; getFilterBuckets unboxes it to index the list, so get must
         * come first.
         */
        private Integer selectedTrip;

        public LegFilterContext(List<SBLFlightSearchResult> trips, int legnum) {
            this.trips = trips;
            this.legnum = legnum;
        }

        /**
         * Reused across iterations by getFilteredSortedResults, which calls this with each trip id
         * before asking the filter.
         */
        public void get(Integer selectedTrip) {
            this.selectedTrip = selectedTrip;
        }

        @Override
        public FlightSearchResultFilterBuckets getFilterBuckets() {
            return trips.get(selectedTrip).getFilterBuckets();
        }

        /**
         * This context carries no index of its own, so setIndex below ignores what it is given.
         */
        @Override
        public Integer getIndex() {
            return null;
        }

        @Override
        public void setIndex(Integer index) {
        }

        public int getCurrentLeg() {
            return legnum;
        }
    }

    /**
     * Pairs a leg with the cheapest trip that uses it and passes the filter; prices are the trip's
     * prices. isSplit is true only when every such trip is split.
     */
    public static class LegTripSelection implements TravelerPriceBreakdown {
        private final SBLFlightSearchResultLeg leg;
        private final SBLFlightSearchResult trip;
        private final boolean isSplit;
        /**
         * The only mutable field; it is left out of equals and hashCode, so toggling it does not
         * change set or map membership.
         */
        private boolean isSelected;

        public LegTripSelection(SBLFlightSearchResultLeg leg, SBLFlightSearchResult trip, boolean isSplit) {
            this.leg = leg;
            this.trip = trip;
            this.isSplit = isSplit;
        }

        /**
         * Two selections are equal when leg and trip match; isSplit and isSelected are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof LegTripSelection)) {
                return false;
            }
            LegTripSelection other = (LegTripSelection) o;
            return ObjectUtils.eq(leg, other.leg) &&
                    ObjectUtils.eq(trip, other.trip);
        }

        public SBLFlightSearchResultLeg getLeg() {
            return leg;
        }

        @Override
        public BigDecimal getPriceForAllTravelers() {
            return trip.getPriceForAllTravelers();
        }

        @Override
        public BigDecimal getPricePerPerson() {
            return trip.getPricePerPerson();
        }

        public SBLFlightSearchResult getTrip() {
            return trip;
        }

        /**
         * Combines the same two fields as equals, keeping equal selections hash-equal.
         */
        @Override
        public int hashCode() {
            return HashUtils.updateHash(HashUtils.hashCode(leg), trip);
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean isSplit() {
            return isSplit;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    @SerializedName("airlines")
    private final Map<String, String> airlineNamesByCode;

    @SerializedName("airlineLogos")
    private final Map<String, String> airlineLogoPathsByCode;

    @SerializedName("airlineLogosHosts")
    private final Map<String, String> airlineLogoHostsByCode;

    @SerializedName("airportDetails")
    private final Map<String, AirportDetails> airportsByCode;

    /**
     * Indexed by segment id: the ids a leg lists in getSegmentIds are positions in this list.
     */
    @SerializedName("segSet")
    private final List<SBLFlightSearchResultSegment> segmentsById;

    /**
     * Outer index is the leg number within a trip; inner index is the leg id that a trip's getLegs
     * entry holds for that leg number.
     */
    @SerializedName("legSet")
    private final List<List<SBLFlightSearchResultLeg>> legsById;

    /**
     * A trip's position in this list is its trip id, the value legs list in getTripIds and sort
     * maps list in trip order.
     */
    @SerializedName("tripSet")
    private final List<SBLFlightSearchResult> trips;

    @SerializedName("filterData")
    private final FlightFilterData filterData;

    @SerializedName("numguests")
    private final int travelersCount;

    @SerializedName("paymentMethods")
    private final List<PfcPaymentMethod> paymentMethods;

    @SerializedName("paymentFeesEnabled")
    private final boolean paymentFeesEnabled;

    @SerializedName("baggageFeesEnabled")
    private final boolean checkedBagFeesEnabled;

    @SerializedName("carryOnFeesEnabled")
    private final boolean carryOnFeesEnabled;

    @SerializedName("isCuba")
    private final boolean cubaSearch;

    @SerializedName("shareURL")
    private final String sharePath;

    @SerializedName("sortMap")
    private final SBLSortMap sortMap;

    @SerializedName("displayMessages")
    private final List<SearchDisplayMessage> displayMessages;

    @SerializedName("modalDialogs")
    private final List<SearchModal> modalDialogs;

    /**
     * Maps leg id to its position in its leg-number list; transient and not written to the parcel,
     * so it is rebuilt on first use after restore.
     */
    private transient Map<String, Integer> legIdToIndex;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other misreads every later field.
     */
    private SBLFlightPollResponse(Parcel in) {
        super(in);
        airlineNamesByCode = ParcelUtils.createStringHashMap(in);
        airlineLogoPathsByCode = ParcelUtils.createStringHashMap(in);
        airlineLogoHostsByCode = ParcelUtils.createStringHashMap(in);
        airportsByCode = ParcelUtils.createTypedStringHashMap(in, AirportDetails.CREATOR);
        segmentsById = in.createTypedArrayList(SBLFlightSearchResultSegment.CREATOR);
        legsById = ParcelUtils.createTypedListArrayList(in, SBLFlightSearchResultLeg.CREATOR);
        trips = in.createTypedArrayList(SBLFlightSearchResult.CREATOR);
        filterData = ParcelUtils.readParcelable(in, FlightFilterData.CREATOR);
        travelersCount = in.readInt();
        paymentMethods = in.createTypedArrayList(PfcPaymentMethod.CREATOR);
        paymentFeesEnabled = ParcelUtils.readBoolean(in);
        checkedBagFeesEnabled = ParcelUtils.readBoolean(in);
        carryOnFeesEnabled = ParcelUtils.readBoolean(in);
        cubaSearch = ParcelUtils.readBoolean(in);
        sharePath = in.readString();
        sortMap = ParcelUtils.readParcelable(in, SBLSortMap.CREATOR);
        displayMessages = in.createTypedArrayList(SearchDisplayMessageCreators.getSearchDisplayMessageCreator());
        modalDialogs = in.createTypedArrayList(SearchModalCreators.getSearchModalCreator());
    }

    public static final Creator<SBLFlightPollResponse> CREATOR = new Creator<SBLFlightPollResponse>() {
        @Override
        public SBLFlightPollResponse createFromParcel(Parcel in) {
            return new SBLFlightPollResponse(in);
        }

        @Override
        public SBLFlightPollResponse[] newArray(int size) {
            return new SBLFlightPollResponse[size];
        }
    };

    /**
     * Every reference field of the result is null and every flag false; getRawResultsCount reports
     * 0 for it.
     */
    public static SBLFlightPollResponse createEmpty() {
        return new SBLFlightPollResponse();
    }

    @Override
    public boolean areCarryOnFeesEnabled() {
        return carryOnFeesEnabled;
    }

    @Override
    public boolean areCheckedBagFeesEnabled() {
        return checkedBagFeesEnabled;
    }

    /**
     * Walks the leg's segments in order and keeps each airline code once, in first-seen order;
     * segments flown by AA, BA, AA give [AA, BA].
     */
    public List<String> getAirlineCodes(SBLFlightSearchResultLeg leg) {
        Set<String> result = new LinkedHashSet<>();
        for(int id : leg.getSegmentIds()) {
            SBLFlightSearchResultSegment segment = segmentsById.get(id);
            result.add(segment.getAirlineCode());
        }
        // A leg with no segment ids yields no codes and is rejected here.
        if (result.isEmpty()) {
            throw new IllegalStateException("flights must have at least one airline code");
        }
        return new ArrayList<>(result);
    }

    /**
     * Joins the per-leg codes of every leg in the trip, in leg order, still keeping each code
     * once.
     */
    public List<String> getAirlineCodes(SBLFlightSearchResult result) {
        Set<String> result1 = new LinkedHashSet<>();
        for (SBLFlightSearchResultLeg leg : getLegsForResult(result)) { // for all flights in the trip
            result1.addAll(getAirlineCodes(leg));
        }
        return new ArrayList<>(result1);
    }

    public List<String> getAirlineCodes(LegTripSelection legTripSelection) {
        return getAirlineCodes(legTripSelection.getLeg());
    }

    /**
     * A logo URL is the host entry followed by the path entry for the same code, joined with no
     * separator.
     */
    public String getAirlineLogoUrl(String airlineCode) {
        return airlineLogoHostsByCode.get(airlineCode) + airlineLogoPathsByCode.get(airlineCode);
    }

    public List<String> getAirlineLogoUrls(List<String> airlineCodes) {
        List<String> result = new ArrayList<>(airlineCodes.size());
        for (String code : airlineCodes) {
            result.add(getAirlineLogoUrl(code));
        }
        return result;
    }

    public String getAirlineName(String airlineCode) {
        return airlineNamesByCode.get(airlineCode);
    }

    public List<String> getAirlineNames(List<String> airlineCodes) {
        List<String> result = new ArrayList<>(airlineCodes.size());
        for (String code : airlineCodes) {
            result.add(getAirlineName(code));
        }
        return result;
    }

    public Map<String, AirportDetails> getAirportDetails() {
        return airportsByCode;
    }

    /**
     * Falls back to the code itself when no airport details exist for it, so callers always get a
     * displayable string; getCityName does the same.
     */
    public String getAirportName(String airportCode) {
        AirportDetails airportDetails = airportsByCode.get(airportCode);
        if (airportDetails != null) {
            return airportDetails.getAirportName();
        }
        return airportCode;
    }

    public String getCityName(String airportCode) {
        AirportDetails airportDetails = airportsByCode.get(airportCode);
        if (airportDetails != null) {
            return airportDetails.getCityName();
        }
        return airportCode;
    }

    /**
     * Orders trips by the trip sort map chosen by the sort option before the inherited copy
     * applies the flight filter.
     */
    public List<SBLFlightSearchResult> getDefaultFilteredSortedResults(SortOption options) {
        List<Integer> sortKeys = sortMap.getTripSort(options.getTripSortMapKey());
        return defaultFilteredSortedCopy(
                trips,
                filterData,
                new FlightFilterEvaluator<>(),
                sortKeys);
    }

    public List<SearchDisplayMessage> getDisplayMessages() {
        return displayMessages;
    }

    /**
     * Passing null options makes getFilteredSortedResults take candidate legs from
     * getAvailableLegs instead of a sort map.
     */
    public List<LegTripSelection> getFilteredResults(List<SBLMergedFlightSearchResultLeg> selectedLegs, int legnum) {
        return getFilteredSortedResults(selectedLegs, legnum, null);
    }

    /**
     * Keeps the trip list's own order, no sort map involved; the blocking call makes this
     * synchronous on the caller's thread.
     */
    public List<SBLFlightSearchResult> getFilteredRoundTripResults() {
        if (CollectionUtils.isEmpty(trips)) {
            return Collections.emptyList();
        }

        FlightFilterEvaluator<SBLFlightSearchResult> filter = new FlightFilterEvaluator<>();
        return Observable.fromIterable(trips)
                .filter(i -> filter.shows(filterData, i))
                .toList()
                .blockingGet();
    }

    /**
     * Builds the choices for leg number legnum given the legs already picked. Each candidate leg
     * is kept only if at least one of its trips is still reachable from the picks and passes the
     * filter, and it is paired with the cheapest such trip. For example, a leg with trips 3 and 8,
     * where trip 3 is no longer reachable and trip 8 passes, yields one selection whose price is
     * trip 8's.
     */
    public List<LegTripSelection> getFilteredSortedResults(List<SBLMergedFlightSearchResultLeg> selectedLegs, int legnum, SortOption options) {
        if (CollectionUtils.isEmpty(legsById)) {
            return Collections.emptyList();
        }

        // The trip ids consistent with every non-null picked leg; with nothing picked this is
        // every trip.
        Set<Integer> matchingTripIds = getTripIndices(selectedLegs);
        List<SBLFlightSearchResultLeg> candidateLegs = options != null ?
                getSortedLegs(matchingTripIds, legnum, options) :
                getAvailableLegs(matchingTripIds, legnum);

        List<LegTripSelection> result = new ArrayList<>();
        final LegFilterContext filter_context = new LegFilterContext(trips, legnum);
        final FlightFilterEvaluator filter = new FlightFilterEvaluator();
        for (SBLFlightSearchResultLeg leg : candidateLegs) {
            SBLFlightSearchResult cheapest = null;
            boolean include_leg = false;
            // Starts true and drops to false as soon as any qualifying trip is not split, so it
            // stays true only when all qualifying trips are split.
            boolean is_split = true;
            for (int tripId : leg.getTripIds()) {
                // A trip id outside the trip list is reported and skipped, so one inconsistent
                // entry does not drop the whole leg.
                if (tripId < 0 || tripId >= trips.size()) {
                    CrashReporter.crashlyticsNoContext(new AssertionError("tripSet and legSet inconsistent: leg.tripId=" + tripId + " tripSet.size=" + trips.size()));
                    continue;
                }
                filter_context.get(tripId);
                // The filter sees the trip through the context set just above, so the context must
                // be pointed at tripId before this check.
                if (matchingTripIds.contains(tripId)
                        && filter.shows(filterData, filter_context)) {
                    include_leg = true;
                    SBLFlightSearchResult trip = trips.get(tripId);
                    if (!trip.isSplit()) {
                        is_split = false;
                    }
                    // Updated only for trips that qualified, so the first qualifying trip always
                    // seeds it and cheapest is non-null whenever include_leg is true.
                    cheapest = minByPrice(cheapest, trip);
                }
            }
            if (include_leg) {
                result.add(new LegTripSelection(leg, cheapest, is_split));
            }
        }
        return result;
    }

    public List<SBLFlightSearchResult> getFilteredSortedRoundTripResults(SortOption options) {
        return getFilteredSortedRoundTripResults(options, new FlightFilterEvaluator<>());
    }

    public List<SBLFlightSearchResult> getFilteredSortedRoundTripResults(
            SortOption options,
            ResultFilter2<SBLFlightSearchResult> filter
    ) {
        // Trip order comes from the sort map under the option's trip key; the caller's filter then
        // decides which trips remain.
        List<Integer> sortMapKeys = sortMap.getTripSort(options.getTripSortMapKey());
        return RTfilteredSortedCopy(
                trips,
                filterData,
                sortMapKeys,
                filter
        );
    }

    public List<SearchModal> getModalDialogs() {
        return modalDialogs;
    }

    @Override
    public FlightFilterData getFilterData() {
        return filterData;
    }

    @Override
    public List<PfcPaymentMethod> getPfcPaymentMethods() {
        return paymentMethods;
    }

    public SBLFlightSearchResultSegment getFlightSegment(int id) {
        return segmentsById.get(id);
    }

    /**
     * Position i in the trip's leg list is the leg number, and its value is the leg id within that
     * leg number's list.
     */
    public List<SBLFlightSearchResultLeg> getLegsForResult(SBLFlightSearchResult result) {
        List<SBLFlightSearchResultLeg> resultFlights = new ArrayList<>(result.getLegs().size());
        for (int i = 0; i < result.getLegs().size(); i++) {
            resultFlights.add(legsById.get(i).get(result.getLegs().get(i)));
        }
        return resultFlights;
    }

    public List<SBLFlightSearchResult> getRawResults() {
        return trips;
    }

    @Override
    public int getRawResultsCount() {
        return trips != null ? trips.size() : 0;
    }

    public List<SBLFlightSearchResultSegment> getSegments(SBLFlightSearchResultLeg leg) {
        List<SBLFlightSearchResultSegment> result = new ArrayList<>(leg.getSegmentIds().size());
        for (int segId : leg.getSegmentIds()) {
            result.add(segmentsById.get(segId));
        }
        return result;
    }

    @Override
    public String getSharingPath() {
        return sharePath;
    }

    public int getTravelersCount() {
        return travelersCount;
    }

    /**
     * Resolves a full set of picked legs to the one trip they describe. If the count is not
     * exactly one it is reported, but the first id is still used; with no match the iterator's
     * next throws NoSuchElementException.
     */
    public SBLFlightSearchResult getTrip(List<SBLMergedFlightSearchResultLeg> legs) {
        Set<Integer> indices = getTripIndices(legs);
        if (indices.size() != 1) {
            CrashReporter.crashlyticsNoContext(new AssertionError("expected exactly 1 matching flight, found " + indices));
        }
        return trips.get(indices.iterator().next());
    }

    public boolean hasBagFeesEnabled() {
        return checkedBagFeesEnabled || carryOnFeesEnabled;
    }

    /**
     * True at once when the search is complete; otherwise true only if some filtered trip has a
     * real price, as judged by the current flights price option.
     */
    public boolean hasResultsWithPricesOrSearchComplete() {
        if (isSearchComplete()) {
            return true;
        } else {
            List<SBLFlightSearchResult> results = getFilteredRoundTripResults();
            boolean hasResults = results.size() > 0;
            if (hasResults) {
                FlightsPriceOption opt = FlightsPriceOption.getFlightsPriceOption();
                for (SBLFlightSearchResult r : results) {
                    if (!opt.isInfoPrice(r)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isCubaSearch() {
        return cubaSearch;
    }

    @Override
    public boolean isPfcEnabled() {
        return paymentFeesEnabled;
    }

    /**
     * Checks by leg id through the cached map, so a leg carried over from an earlier poll can be
     * tested against this one.
     */
    public boolean verifyLegStillPresent(SBLMergedFlightSearchResultLeg leg) {
        cacheLegIdToIndexMap();
        return legIdToIndex.containsKey(leg.getId());
    }

    /**
     * Built once per instance and then reused; the leg lists are final, so the cached positions
     * stay valid for this instance.
     */
    private void cacheLegIdToIndexMap() {
        if (legIdToIndex == null) {
            legIdToIndex = new HashMap<>();
            for (List<SBLFlightSearchResultLeg> legs : legsById) {
                for (int legIndex = 0; legIndex < legs.size(); legIndex++) {
                    SBLFlightSearchResultLeg leg = legs.get(legIndex);
                    // Stores the position within that leg number's list, the same index
                    // legsById.get(legnum) expects.
                    legIdToIndex.put(leg.getId(), legIndex);
                }
            }
        }
    }

    /**
     * Backs createEmpty only; nothing is loaded, so all lookups built on these fields have nothing
     * to read.
     */
    private SBLFlightPollResponse(
    ) {
        super();
        airlineNamesByCode = null;
        airlineLogoPathsByCode = null;
        airlineLogoHostsByCode = null;
        airportsByCode = null;
        segmentsById = null;
        legsById = null;
        trips = null;
        filterData = null;
        travelersCount = 0;
        paymentMethods = null;
        paymentFeesEnabled = false;
        checkedBagFeesEnabled = false;
        carryOnFeesEnabled = false;
        cubaSearch = false;
        sharePath = null;
        sortMap = null;
        displayMessages = null;
        modalDialogs = null;
    }

    /**
     * Replaces the current pick only when it rounds strictly more expensive, so on a tie the
     * earlier trip wins; 120 then 120 keeps the first, 120 then 110 takes the second.
     */
    private SBLFlightSearchResult minByPrice(SBLFlightSearchResult value, SBLFlightSearchResult newValue) {
        return value == null || PriceUtils.compareCheapestRounded(value.getPriceForAllTravelers(), newValue.getPriceForAllTravelers()) > 0 ? newValue : value;
    }

    /**
     * For the first leg every leg is a candidate and the picked trips are not consulted. For later
     * legs each matching trip contributes the leg it uses at legnum, so a leg shared by several
     * matching trips appears once per trip.
     */
    private List<SBLFlightSearchResultLeg> getAvailableLegs(Set<Integer> matchingTripIds, int legnum) {
        List<SBLFlightSearchResultLeg> candidateLegs;
        if (legnum == 0) {
            candidateLegs = legsById.get(0);
        } else {
            candidateLegs = new ArrayList<>();
            for (int tripId : matchingTripIds) {
                if (tripId >= 0 && tripId < trips.size()) {
                    SBLFlightSearchResult trip = trips.get(tripId);
                    // The trip's leg id at this leg number indexes into that leg number's list in
                    // legsById.
                    int legId = trip.getLegs().get(legnum);
                    candidateLegs.add(legsById.get(legnum).get(legId));
                } else {
                    CrashReporter.crashlyticsNoContext(new AssertionError("tripSet and legSet inconsistent: leg.tripId=" + tripId + " tripSet.size=" + trips.size()));
                }
            }
        }
        return candidateLegs;
    }

    /**
     * Translates each picked leg to its position in its leg-number list, keeping slot order; a
     * null pick becomes EMPTY_LEG.
     */
    private int[] getLegIndexes(List<SBLMergedFlightSearchResultLeg> selectedLegs) {
        int[] legIndexes = new int[selectedLegs.size()];
        cacheLegIdToIndexMap();
        for (int legIndex = 0; legIndex < selectedLegs.size(); legIndex++) {
            SBLMergedFlightSearchResultLeg leg = selectedLegs.get(legIndex);
            if (leg == null) {
                legIndexes[legIndex] = EMPTY_LEG;
            } else {
                Integer result = legIdToIndex.get(leg.getId());
                if (result == null) {
                    // Logs the search id and every leg list as JSON before throwing, so the report
                    // shows which ids were present.
                    CrashReporter.crashlyticsLogExtra("searchId", getSearchId());
                    CrashReporter.crashlyticsLogExtra("legsById", new com.google.gson.Gson().toJson(legsById));
                    throw new LegNotFoundException("selected leg not found, "
                            + "legnum=" + legIndex + " legId=" + leg.getId() + " "
                            + "legsById.size=" + legsById.get(legIndex).size());
                }
                legIndexes[legIndex] = result;
            }
        }
        return legIndexes;
    }

    /**
     * Lists distinct legs at legnum that some matching trip uses, ordered either by the trip sort
     * map or by the leg sort map. With trips sorted [4, 1, 7] where trips 4 and 7 use leg 2 and
     * trip 1 uses leg 0, trip ordering gives legs [2, 0], since a leg takes the place of its first
     * trip.
     */
    private List<SBLFlightSearchResultLeg> getSortedLegs(Set<Integer> matchingTripIds, int legnum, SortOption options) {
        // sorted set trips -> legnum
        Set<Integer> candidateLegs = new LinkedHashSet<>();

        Set<Integer> matchingTripIdsOrSorted = matchingTripIds;
        // When the option has no leg ordering, matching trips are reordered by the trip sort map;
        // trips absent from that map drop out.
        if (!options.canSortByLeg()) {
            matchingTripIdsOrSorted = new LinkedHashSet<>(sortMap.getTripSort(options.getTripSortMapKey()));
            matchingTripIdsOrSorted.retainAll(matchingTripIds);
        }

        for (int tripId : matchingTripIdsOrSorted) {
            if (tripId >= 0 && tripId < trips.size()) {
                SBLFlightSearchResult trip = trips.get(tripId);
                int legId = trip.getLegs().get(legnum);
                candidateLegs.add(legId);
            } else {
                CrashReporter.crashlyticsNoContext(new AssertionError("tripSet and legSet inconsistent: leg.tripId=" + tripId + " tripSet.size=" + trips.size()));
            }
        }

        // With a leg ordering, the leg sort list for this leg number decides order, restricted to
        // legs reached from matching trips.
        if (options.canSortByLeg()) {
            List<Integer> legSort = sortMap.getLegSort(options.getLegSortMapKey(), legnum);
            legSort.retainAll(candidateLegs);
            candidateLegs = new LinkedHashSet<>(legSort);
        }

        // Turns the ordered leg ids into leg objects from this leg number's list.
        return Observable.fromIterable(candidateLegs)
                .map(legId -> legsById.get(legnum).get(legId))
                .toList()
                .blockingGet();
    }

    /**
     * Starts from every trip id in ascending order and narrows it by each picked leg's trip ids.
     * For example, picks [legA, null] where legA lists trips 1 and 3 give {1, 3}; a later pick
     * listing trips 3 and 5 would leave {3}.
     */
    private Set<Integer> getTripIndices(List<SBLMergedFlightSearchResultLeg> selectedLegs) {
        Set<Integer> tripIds = new LinkedHashSet<>(Observable.range(0, trips.size()).toList().blockingGet());

        // No picks at all means nothing to narrow, so every trip stays a match.
        if (selectedLegs.isEmpty()) {
            return tripIds;
        }

        int[] legIndexes = getLegIndexes(selectedLegs);

        for (int legnum = 0; legnum < legIndexes.length; legnum++) {
            int legId = legIndexes[legnum];
            if (legId != EMPTY_LEG) {
                // The outer list index here is the leg number, matching the slot the leg was
                // picked for.
                tripIds.retainAll(legsById.get(legnum).get(legId).getTripIds());
            }
        }
        return tripIds;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them; the transient leg-id map
     * is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeStringMap(dest, airlineNamesByCode);
        ParcelUtils.writeStringMap(dest, airlineLogoPathsByCode);
        ParcelUtils.writeStringMap(dest, airlineLogoHostsByCode);
        ParcelUtils.writeTypedStringMap(dest, airportsByCode, flags);
        dest.writeTypedList(segmentsById);
        ParcelUtils.writeTypedListList(dest, legsById);
        dest.writeTypedList(trips);
        ParcelUtils.writeParcelable(dest, filterData, flags);
        dest.writeInt(travelersCount);
        dest.writeTypedList(paymentMethods);
        ParcelUtils.writeBoolean(dest, paymentFeesEnabled);
        ParcelUtils.writeBoolean(dest, checkedBagFeesEnabled);
        ParcelUtils.writeBoolean(dest, carryOnFeesEnabled);
        ParcelUtils.writeBoolean(dest, cubaSearch);
        dest.writeString(sharePath);
        ParcelUtils.writeParcelable(dest, sortMap, flags);
        dest.writeTypedList(displayMessages);
        dest.writeTypedList(modalDialogs);
    }
}
