/*
 * Holds one poll result of a flight search as lookup tables plus a list of trips, and turns the
 * index and code references between them into objects. Trips lead to legs through legsById, and
 * legs lead to segments through segmentsById. Airline and airport lookups return null, or fall
 * back to the code, when their table is absent. getFilteredSortedResults combines the trips, the
 * filter data and a trip ordering taken from the sort map. Parceling writes the superclass state
 * first and then every field, and the Parcel constructor must read them back in the same sequence.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.common.SearchModalCreators;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.streamingsearch.model.SearchModal;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.TravelPolicySummary;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightSearchResultLeg;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightSearchResultSegment;
import com.pelratra.android.streamingsearch.model.sblflight.SBLSortMap;
import com.pelratra.android.streamingsearch.service.StreamingPollResponseSource;
import com.pelratra.android.streamingsearch.service.flight.FlightPollData;
import com.pelratra.android.streamingsearch.service.flight.SortOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Poll response of a flight search. Trips refer to legs by position per leg number, and legs to
 * segments by position; airlines and airports are keyed by their codes.
 */
public class FlightPollResponse extends StreamingPollResponse
        implements StreamingPollResponseSource, Parcelable, FlightPollData {

    @SerializedName("airlines")
    private final Map<String, String> airlineNamesByCode;

    @SerializedName("airlineLogos")
    private final Map<String, String> airlineLogoPathsByCode;

    /**
     * Host prefixes keyed by airline code, paired with airlineLogoPathsByCode; getAirlineLogoUrl
     * joins the two.
     */
    @SerializedName("airlineLogosHosts")
    private final Map<String, String> airlineLogoHostsByCode;

    @SerializedName("airportDetails")
    private final Map<String, AirportDetails> airportsByCode;

    /**
     * Flat list in which a segment's id is its index; getSegments looks up the ids a leg lists.
     */
    @SerializedName("segSet")
    private final List<SBLFlightSearchResultSegment> segmentsById;

    /**
     * One inner list per leg number. The outer index is the leg's place in a trip, and the inner
     * index is the value a trip stores for that place.
     */
    @SerializedName("legSet")
    private final List<List<SBLFlightSearchResultLeg>> legsById;

    @SerializedName("tripSet")
    private final List<FlightSearchResult> trips;

    @SerializedName("filterData")
    private final FlightFilterData filterData;

    /**
     * Number of travelers, 0 for a response created empty.
     */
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

    @SerializedName("containsPrivateFare")
    private final boolean containsPrivateFare;

    @SerializedName("shareURL")
    private final String sharePath;

    /**
     * Per-sort trip orderings. When this is null, no sort keys are passed to the filtering step.
     */
    @SerializedName("sortMap")
    private final SBLSortMap sortMap;

    @SerializedName("travelPolicySummary")
    private final TravelPolicySummary travelPolicySummary;

    @SerializedName("savingsInfo")
    private final List<SavingsInfo> savingsInfo;

    @SerializedName("displayMessages")
    private final List<SearchDisplayMessage> displayMessages;

    @SerializedName("modalDialogs")
    private final List<SearchModal> modalDialogs;

    /**
     * Empty response with null tables, zero travelers and every flag false. createEmpty exposes
     * it, and the null-guarded getters return empty lists, zero, null or the input code for it.
     */
    private FlightPollResponse() {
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
        containsPrivateFare = false;
        sharePath = null;
        sortMap = null;
        travelPolicySummary = null;
        savingsInfo = null;
        displayMessages = null;
        modalDialogs = null;
    }

    /**
     * Reads the superclass state first, then each field in the order writeToParcel uses. A change
     * to one side must be mirrored on the other, or later fields will be read from the wrong
     * bytes.
     */
    private FlightPollResponse(Parcel in) {
        super(in);
        airlineNamesByCode = ParcelUtils.createStringHashMap(in);
        airlineLogoPathsByCode = ParcelUtils.createStringHashMap(in);
        airlineLogoHostsByCode = ParcelUtils.createStringHashMap(in);
        airportsByCode = ParcelUtils.createTypedStringHashMap(in, AirportDetails.CREATOR);
        segmentsById = in.createTypedArrayList(SBLFlightSearchResultSegment.CREATOR);
        legsById = ParcelUtils.createTypedListArrayList(in, SBLFlightSearchResultLeg.CREATOR);
        trips = in.createTypedArrayList(FlightSearchResult.CREATOR);
        filterData = ParcelUtils.readParcelable(in, FlightFilterData.CREATOR);
        travelersCount = in.readInt();
        paymentMethods = in.createTypedArrayList(PfcPaymentMethod.CREATOR);
        paymentFeesEnabled = ParcelUtils.readBoolean(in);
        checkedBagFeesEnabled = ParcelUtils.readBoolean(in);
        carryOnFeesEnabled = ParcelUtils.readBoolean(in);
        containsPrivateFare = ParcelUtils.readBoolean(in);
        sharePath = in.readString();
        sortMap = ParcelUtils.readParcelable(in, SBLSortMap.CREATOR);
        // Unlike the other Parcelable fields, this one goes through Parcel's own readParcelable,
        // which needs a class loader to resolve the class name that the matching writeParcelable
        // stored.
        travelPolicySummary = in.readParcelable(TravelPolicySummary.class.getClassLoader());
        savingsInfo = in.createTypedArrayList(SavingsInfo.CREATOR);
        displayMessages = in.createTypedArrayList(new SearchDisplayMessage.SearchDisplayMessageCreator());
        modalDialogs = in.createTypedArrayList(SearchModalCreators.getSearchModalCreator());
    }

    public static FlightPollResponse createEmpty() {
        return new FlightPollResponse();
    }

    @Override
    public int getRawResultsCount() {
        // Counts all trips before filtering; a null trip list counts as 0.
        return trips != null ? trips.size() : 0;
    }

    public List<FlightSearchResult> getRawResults() {
        // When trips are present, this returns the stored list itself rather than a copy.
        return trips == null ? Collections.emptyList() : trips;
    }

    /**
     * The trips in the order of the given sort that the current filter selection shows.
     */
    public List<FlightSearchResult> getFilteredSortedResults(SortOption sort) {
        // sort must be non-null because its key is read first. Without a sort map the keys are
        // null, and the result is left to defaultFilteredSortedCopy, with FlightFilterEvaluator
        // applying filterData.
        List<Integer> sortKeys = sortMap == null ? null : sortMap.getTripSort(sort.getTripSortMapKey());
        return defaultFilteredSortedCopy(trips, filterData, new FlightFilterEvaluator<>(), sortKeys);
    }

    /**
     * The legs of a trip, one per leg number.
     */
    public List<SBLFlightSearchResultLeg> getLegsForResult(FlightSearchResult result) {
        // Entry i of the trip's leg list is an index into legsById.get(i). For example, leg values
        // [3, 0] give legsById.get(0).get(3) and then legsById.get(1).get(0). legsById must be
        // loaded and must hold a list for every leg number the trip has, or the lookups throw.
        List<SBLFlightSearchResultLeg> resultLegs = new ArrayList<>(result.getLegs().size());
        for (int i = 0; i < result.getLegs().size(); i++) {
            resultLegs.add(legsById.get(i).get(result.getLegs().get(i)));
        }
        return resultLegs;
    }

    public List<SBLFlightSearchResultSegment> getSegments(SBLFlightSearchResultLeg leg) {
        // Keeps the leg's segment order, so ids [5, 6] yield segmentsById.get(5) and then get(6).
        // A null segment list, or an id past its end, throws.
        List<SBLFlightSearchResultSegment> result = new ArrayList<>(leg.getSegmentIds().size());
        for (int segmentId : leg.getSegmentIds()) {
            result.add(segmentsById.get(segmentId));
        }
        return result;
    }

    public String getAirlineName(String airlineCode) {
        // Null when names were not sent or the code is unknown.
        return airlineNamesByCode == null ? null : airlineNamesByCode.get(airlineCode);
    }

    public String getAirlineLogoUrl(String airlineCode) {
        // Both tables must be present; otherwise no URL is built.
        if (airlineLogoPathsByCode == null || airlineLogoHostsByCode == null) {
            return null;
        }
        String path = airlineLogoPathsByCode.get(airlineCode);
        String host = airlineLogoHostsByCode.get(airlineCode);
        // The path decides the result: no path gives null, and a missing host leaves the path
        // alone. Host H and path P give H followed directly by P, with no separator added.
        return path == null ? null : (host == null ? "" : host) + path;
    }

    public Map<String, AirportDetails> getAirportDetails() {
        return airportsByCode;
    }

    /**
     * Falls back to the code when no details are known; getCityName does the same.
     */
    public String getAirportName(String airportCode) {
        // A missing table is treated like a missing entry, so the code itself comes back.
        AirportDetails details = airportsByCode == null ? null : airportsByCode.get(airportCode);
        return details != null ? details.getAirportName() : airportCode;
    }

    public String getCityName(String airportCode) {
        AirportDetails details = airportsByCode == null ? null : airportsByCode.get(airportCode);
        return details != null ? details.getCityName() : airportCode;
    }

    @Override
    public FlightFilterData getFilterData() {
        return filterData;
    }

    public int getTravelersCount() {
        return travelersCount;
    }

    @Override
    public List<PfcPaymentMethod> getPfcPaymentMethods() {
        return paymentMethods;
    }

    @Override
    public boolean isPfcEnabled() {
        return paymentFeesEnabled;
    }

    @Override
    public boolean areCheckedBagFeesEnabled() {
        return checkedBagFeesEnabled;
    }

    @Override
    public boolean areCarryOnFeesEnabled() {
        return carryOnFeesEnabled;
    }

    @Override
    public boolean hasBagFeesEnabled() {
        // True when either checked-bag or carry-on fees are enabled.
        return checkedBagFeesEnabled || carryOnFeesEnabled;
    }

    public boolean isContainsPrivateFare() {
        return containsPrivateFare;
    }

    @Override
    public String getSharingPath() {
        return sharePath;
    }

    public TravelPolicySummary getTravelPolicySummary() {
        return travelPolicySummary;
    }

    public List<SavingsInfo> getSavingsInfo() {
        return savingsInfo;
    }

    public List<SearchDisplayMessage> getDisplayMessages() {
        return displayMessages;
    }

    public List<SearchModal> getModalDialogs() {
        return modalDialogs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first because the Parcel constructor calls super(in) before
        // reading the fields below.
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
        ParcelUtils.writeBoolean(dest, containsPrivateFare);
        dest.writeString(sharePath);
        ParcelUtils.writeParcelable(dest, sortMap, flags);
        // Stores the class name with the object, which is why the read side passes a class loader.
        dest.writeParcelable(travelPolicySummary, flags);
        dest.writeTypedList(savingsInfo);
        dest.writeTypedList(displayMessages);
        dest.writeTypedList(modalDialogs);
    }

    /**
     * Rebuilds a response through the private Parcel constructor, so that constructor's read order
     * must keep matching writeToParcel.
     */
    public static final Creator<FlightPollResponse> CREATOR = new Creator<FlightPollResponse>() {
        @Override
        public FlightPollResponse createFromParcel(Parcel in) {
            return new FlightPollResponse(in);
        }

        @Override
        public FlightPollResponse[] newArray(int size) {
            return new FlightPollResponse[size];
        }
    };
}
