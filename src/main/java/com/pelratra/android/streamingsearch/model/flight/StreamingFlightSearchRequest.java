/*
 * Builds a flight search request with defaults filled in, then lets the results screen adjust its
 * mutable part (filter states, bag options, sort, cabin and site filters) while travelers, cabin
 * and legs stay fixed. Trip shape, first-leg values and return values are all derived from the leg
 * list on every call, and the first-leg accessors assume at least one leg. Persistence to
 * JobAttributes uses a flat key scheme: prefixed keys for travelers and for each leg, and numbered
 * keys for string lists. equals and hashCode cover the search inputs and the deeplink and client
 * filter states, but not the page type, encodedClientFilterStateIris, sort or the filter lists.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.pelratra.android.appbase.DateRangeFormatter;
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.common.models.FlexDateKey;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.cabin.CabinClass;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;
import com.pelratra.android.streamingsearch.service.flight.SortOption;
import com.pelratra.android.streamingsearch.params.FlightSearchTab;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Search request for flights: the travelers, the cabin and the legs, plus the filter state and
 * sort the results start with. It travels by Parcel and is stored in JobAttributes; the two
 * formats are written and read separately, so a new field goes into both.
 */
public class StreamingFlightSearchRequest implements Parcelable {

    /**
     * The shape of the trip, read from the legs.
     */
    public enum TripType {
        /**
         * Each constant carries the string resource for its tab label. getLabel resolves it
         * against the given Context.
         */
        ONEWAY(R.string.FLIGHT_SEARCH_TAB_LABEL_ONE_WAY),
        ROUNDTRIP(R.string.FLIGHT_SEARCH_TAB_LABEL_ROUND_TRIP),
        MULTICITY(R.string.FLIGHT_SEARCH_TAB_LABEL_MULTICITY);

        @StringRes
        private final int labelId;

        TripType(@StringRes int labelId) {
            this.labelId = labelId;
        }

        public String getLabel(Context context) {
            return context.getString(labelId);
        }

        /**
         * The search form tab of the same name.
         */
        public FlightSearchTab toPageType() {
            // Relies on FlightSearchTab having a constant with the same name. A missing name makes
            // valueOf throw IllegalArgumentException.
            return FlightSearchTab.valueOf(name());
        }
    }

    /**
     * Prefix handed to PtcParams, which builds its own keys from it on both write and read.
     */
    private static final String KEY_PTC_PREFIX = "_ptc";
    private static final String KEY_CABIN_CLASS = "StreamingFlightSearchRequest.KEY_CABIN_CLASS";
    private static final String KEY_LEGS_COUNT = "StreamingFlightSearchRequest.KEY_LEGS_COUNT";
    /**
     * A leg's prefix is this text plus its index, so the second leg is stored under "_leg1".
     */
    private static final String KEY_LEG_PREFIX = "_leg";
    private static final String KEY_DEEPLINK_FILTER_STATE = "StreamingFlightSearchRequest.KEY_DEEPLINK_FILTER_STATE";
    private static final String KEY_CLIENT_FILTER_STATE = "StreamingFlightSearchRequest.KEY_CLIENT_FILTER_STATE";
    private static final String KEY_CLIENT_FILTER_STATE_IRIS = "StreamingFlightSearchRequest.KEY_CLIENT_FILTER_STATE_IRIS";
    private static final String KEY_INCLUDE_CARRY_ON_FEE = "StreamingFlightSearchRequest.KEY_INCLUDE_CARRY_ON_FEE";
    private static final String KEY_CHECKED_BAGS_COUNT = "StreamingFlightSearchRequest.KEY_CHECKED_BAGS_COUNT";
    private static final String KEY_CARRY_ON_BAGS_COUNT = "StreamingFlightSearchRequest.KEY_CARRY_ON_BAGS_COUNT";
    private static final String KEY_SORT = "StreamingFlightSearchRequest.KEY_SORT";
    private static final String KEY_PAGE_TYPE = "StreamingFlightSearchRequest.KEY_PAGE_TYPE";
    private static final String KEY_CABIN_FILTER_DATA = "StreamingFlightSearchRequest.KEY_CABIN_FILTER_DATA";
    private static final String KEY_SITES_FILTER_DATA = "StreamingFlightSearchRequest.KEY_SITES_FILTER_DATA";

    @NonNull
    private final PtcParams ptcParams;
    @NonNull
    private final CabinClass cabinClass;
    /**
     * Never null. A null argument becomes an immutable empty list, and any other list is copied,
     * so later changes to the caller's list do not reach the request.
     */
    @NonNull
    private final List<StreamingFlightSearchRequestLeg> legs;
    private final SearchPageType pageType;
    private String encodedDeeplinkFilterState;
    private String encodedClientFilterState;
    private String encodedClientFilterStateIris;
    private boolean includeCarryOnFee;
    private int checkedBagsCount;
    private int carryOnBagsCount;
    private SortOption sort;
    /**
     * Null when nothing is picked. Neither selectedLabels nor readStringList ever produces an
     * empty list.
     */
    private List<String> cabinFilterData;
    private List<String> sitesFilterData;

    public StreamingFlightSearchRequest(@NonNull PtcParams ptcParams, @Nullable CabinClass cabinClass,
                                        @Nullable List<StreamingFlightSearchRequestLeg> legs, SearchPageType pageType) {
        // Starts with no deeplink filter state.
        this(ptcParams, cabinClass, legs, null, pageType);
    }

    public StreamingFlightSearchRequest(@NonNull PtcParams ptcParams, @Nullable CabinClass cabinClass,
                                        @Nullable List<StreamingFlightSearchRequestLeg> legs,
                                        @Nullable String encodedDeeplinkFilterState, SearchPageType pageType) {
        this.ptcParams = ptcParams;
        // A missing cabin falls back to economy, so getCabinClass can stay non-null.
        this.cabinClass = cabinClass == null ? CabinClass.ECONOMY : cabinClass;
        this.legs = legs == null ? Collections.emptyList() : new ArrayList<>(legs);
        this.encodedDeeplinkFilterState = encodedDeeplinkFilterState;
        // A missing page type falls back to FRONT_DOOR.
        this.pageType = pageType == null ? SearchPageType.FRONT_DOOR : pageType;
        // Sort always starts as RECOMMENDED. The other mutable fields keep Java defaults: null
        // strings and lists, false, and zero bag counts.
        this.sort = SortOption.RECOMMENDED;
    }

    private StreamingFlightSearchRequest(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them.
        ptcParams = ParcelUtils.readParcelable(in, PtcParams.CREATOR);
        cabinClass = ParcelUtils.readEnum(in, CabinClass.class);
        legs = in.createTypedArrayList(StreamingFlightSearchRequestLeg.CREATOR);
        pageType = ParcelUtils.readEnum(in, SearchPageType.class);
        encodedDeeplinkFilterState = in.readString();
        encodedClientFilterState = in.readString();
        encodedClientFilterStateIris = in.readString();
        includeCarryOnFee = ParcelUtils.readBoolean(in);
        checkedBagsCount = in.readInt();
        carryOnBagsCount = in.readInt();
        sort = ParcelUtils.readEnum(in, SortOption.class);
        cabinFilterData = in.createStringArrayList();
        sitesFilterData = in.createStringArrayList();
    }

    /**
     * Reverses writeToPersistableBundle.
     */
    public StreamingFlightSearchRequest(@NonNull JobAttributes attributes) {
        ptcParams = new PtcParams(attributes, KEY_PTC_PREFIX);
        // Unlike page type and sort, the cabin has no fallback. The key must hold a CabinClass
        // constant name, because Enum.valueOf rejects null and unknown names.
        cabinClass = CabinClass.valueOf(attributes.getString(KEY_CABIN_CLASS));
        // Legs are rebuilt from the count alone, using the same index-based prefixes the writer
        // used.
        int legsCount = attributes.getInt(KEY_LEGS_COUNT);
        legs = new ArrayList<>(legsCount);
        for (int i = 0; i < legsCount; i++) {
            legs.add(new StreamingFlightSearchRequestLeg(attributes, KEY_LEG_PREFIX + i));
        }
        String pageTypeName = attributes.getString(KEY_PAGE_TYPE);
        // A missing page type name falls back to FRONT_DOOR, as in the public constructor.
        pageType = pageTypeName == null ? SearchPageType.FRONT_DOOR : SearchPageType.valueOf(pageTypeName);
        encodedDeeplinkFilterState = attributes.getString(KEY_DEEPLINK_FILTER_STATE);
        encodedClientFilterState = attributes.getString(KEY_CLIENT_FILTER_STATE);
        encodedClientFilterStateIris = attributes.getString(KEY_CLIENT_FILTER_STATE_IRIS);
        // Stored as 1 or 0. Any value other than 1 reads back as false.
        includeCarryOnFee = attributes.getInt(KEY_INCLUDE_CARRY_ON_FEE) == 1;
        checkedBagsCount = attributes.getInt(KEY_CHECKED_BAGS_COUNT);
        carryOnBagsCount = attributes.getInt(KEY_CARRY_ON_BAGS_COUNT);
        String sortName = attributes.getString(KEY_SORT);
        // A missing sort name reads back as RECOMMENDED, so a request saved with a null sort comes
        // back with the default sort.
        sort = sortName == null ? SortOption.RECOMMENDED : SortOption.valueOf(sortName);
        cabinFilterData = readStringList(attributes, KEY_CABIN_FILTER_DATA);
        sitesFilterData = readStringList(attributes, KEY_SITES_FILTER_DATA);
    }

    /**
     * A count of zero or less gives null, so an empty list written by writeStringList reads back
     * as null. Otherwise items are read from key_0 through key_(count-1).
     */
    private static List<String> readStringList(JobAttributes attributes, String key) {
        int count = attributes.getInt(key);
        if (count <= 0) {
            return null;
        }
        List<String> values = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            values.add(attributes.getString(key + "_" + i));
        }
        return values;
    }

    /**
     * Writes the count under the key itself and item i under key + "_" + i. For two cabins, that
     * is 2 under KEY_CABIN_FILTER_DATA plus two keys ending in _0 and _1. A null list writes a
     * count of 0 and no items.
     */
    private static void writeStringList(JobAttributes attributes, String key, List<String> values) {
        int count = values == null ? 0 : values.size();
        attributes.putInt(key, count);
        for (int i = 0; i < count; i++) {
            attributes.putString(key + "_" + i, values.get(i));
        }
    }

    /**
     * Must write every key the JobAttributes constructor reads, using the same prefixes. Leg i
     * goes under "_leg" + i so the reader can rebuild the list from the count.
     */
    public void writeToPersistableBundle(@NonNull JobAttributes attributes) {
        ptcParams.writeToPersistableBundle(attributes, KEY_PTC_PREFIX);
        // Stored by constant name, which the reader passes to CabinClass.valueOf.
        attributes.putString(KEY_CABIN_CLASS, cabinClass.name());
        attributes.putInt(KEY_LEGS_COUNT, legs.size());
        for (int i = 0; i < legs.size(); i++) {
            legs.get(i).writeToPersistableBundle(attributes, KEY_LEG_PREFIX + i);
        }
        attributes.putString(KEY_PAGE_TYPE, pageType.name());
        attributes.putString(KEY_DEEPLINK_FILTER_STATE, encodedDeeplinkFilterState);
        attributes.putString(KEY_CLIENT_FILTER_STATE, encodedClientFilterState);
        attributes.putString(KEY_CLIENT_FILTER_STATE_IRIS, encodedClientFilterStateIris);
        attributes.putInt(KEY_INCLUDE_CARRY_ON_FEE, includeCarryOnFee ? 1 : 0);
        attributes.putInt(KEY_CHECKED_BAGS_COUNT, checkedBagsCount);
        attributes.putInt(KEY_CARRY_ON_BAGS_COUNT, carryOnBagsCount);
        // A null sort is written as a null name, and the reader turns that into RECOMMENDED.
        attributes.putString(KEY_SORT, sort == null ? null : sort.name());
        writeStringList(attributes, KEY_CABIN_FILTER_DATA, cabinFilterData);
        writeStringList(attributes, KEY_SITES_FILTER_DATA, sitesFilterData);
    }

    /**
     * One leg is a one-way trip; two legs that swap origin and destination a round trip; anything
     * else a multi-city trip.
     */
    @NonNull
    public TripType getTripType() {
        // Zero legs, or three or more, fall through to MULTICITY. Example: SFO→NYC then NYC→SFO is
        // a round trip, while SFO→NYC then BOS→SFO is multicity. Airport equality is whatever
        // FlightSearchAirportParams.equals decides.
        if (legs.size() == 1) {
            return TripType.ONEWAY;
        }
        if (legs.size() == 2) {
            StreamingFlightSearchRequestLeg first = legs.get(0);
            StreamingFlightSearchRequestLeg second = legs.get(1);
            if (ObjectUtils.eq(first.getOrigin(), second.getDestination())
                    && ObjectUtils.eq(first.getDestination(), second.getOrigin())) {
                return TripType.ROUNDTRIP;
            }
        }
        return TripType.MULTICITY;
    }

    public boolean isRoundTrip() {
        return getTripType() == TripType.ROUNDTRIP;
    }

    @NonNull
    public PtcParams getPtcParams() {
        return ptcParams;
    }

    @NonNull
    public CabinClass getCabinClass() {
        return cabinClass;
    }

    @NonNull
    public List<StreamingFlightSearchRequestLeg> getLegs() {
        return legs;
    }

    public SearchPageType getPageType() {
        return pageType;
    }

    /**
     * Needs at least one leg, since get(0) on an empty list throws IndexOutOfBoundsException. The
     * same holds for getDestination, getDepartureDate, getDepartureFlex and
     * getDepartureFlexPriceAlertId.
     */
    public FlightSearchAirportParams getOrigin() {
        return legs.get(0).getOrigin();
    }

    public FlightSearchAirportParams getDestination() {
        return legs.get(0).getDestination();
    }

    public LocalDate getDepartureDate() {
        return legs.get(0).getDepartureDate();
    }

    /**
     * The date of the way back of a round trip; null for other trips.
     */
    @Nullable
    public LocalDate getReturnDate() {
        // isRoundTrip guarantees exactly two legs, so get(1) is always in range here.
        // getReturnFlex and getReturnFlexPriceAlertId rely on the same guard.
        return isRoundTrip() ? legs.get(1).getDepartureDate() : null;
    }

    public DatePickerFlexibleDateOption getDepartureFlex() {
        return legs.get(0).getDepartureFlex();
    }

    @Nullable
    public DatePickerFlexibleDateOption getReturnFlex() {
        return isRoundTrip() ? legs.get(1).getDepartureFlex() : null;
    }

    public FlexDateKey getDepartureFlexPriceAlertId() {
        return legs.get(0).getDepartureFlex().getFlexDateKey();
    }

    @Nullable
    public FlexDateKey getReturnFlexPriceAlertId() {
        return isRoundTrip() ? legs.get(1).getDepartureFlex().getFlexDateKey() : null;
    }

    public boolean isFlexDated() {
        // True as soon as any leg is not EXACT. An empty leg list gives false.
        for (StreamingFlightSearchRequestLeg leg : legs) {
            if (leg.getDepartureFlex() != DatePickerFlexibleDateOption.EXACT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Price alerts cover one-way and round trips between two airports.
     */
    public boolean supportsPriceAlerts() {
        // The trip type is checked first. Because it returns MULTICITY for an empty list, the
        // short-circuit keeps getOrigin from running when there are no legs.
        return getTripType() != TripType.MULTICITY
                && getOrigin().getAirportCode() != null
                && getDestination().getAirportCode() != null;
    }

    /**
     * The day-of-week search suggests other weekdays for an exact-date round trip.
     */
    public boolean showDayOfWeekSearchBanner() {
        // Requires exact dates on both legs, since isFlexDated looks at every leg.
        return isRoundTrip() && !isFlexDated();
    }

    /**
     * The dates of the trip from its first to its last departure, formatted for a subtitle.
     */
    public String buildDateSummary(Context context) {
        LocalDate start = getDepartureDate();
        // For a one-way trip, start and end are the same date. For a multi-city trip, the range
        // ends at the last leg, not the second.
        LocalDate end = legs.get(legs.size() - 1).getDepartureDate();
        return new DateRangeFormatter(context, start, end).formatDates();
    }

    public String getEncodedDeeplinkFilterState() {
        return encodedDeeplinkFilterState;
    }

    public void setEncodedDeeplinkFilterState(String encodedDeeplinkFilterState) {
        this.encodedDeeplinkFilterState = encodedDeeplinkFilterState;
    }

    public void clearEncodedDeeplinkFilterState() {
        encodedDeeplinkFilterState = null;
    }

    public String getEncodedClientFilterState() {
        return encodedClientFilterState;
    }

    public void setEncodedClientFilterState(String encodedClientFilterState) {
        this.encodedClientFilterState = encodedClientFilterState;
    }

    /**
     * Clears both client states together, even though each has its own setter.
     */
    public void clearEncodedClientFilterState() {
        encodedClientFilterState = null;
        encodedClientFilterStateIris = null;
    }

    public String getEncodedClientFilterStateIris() {
        return encodedClientFilterStateIris;
    }

    public void setEncodedClientFilterStateIris(String encodedClientFilterStateIris) {
        this.encodedClientFilterStateIris = encodedClientFilterStateIris;
    }

    public boolean includeCarryOnFee() {
        return includeCarryOnFee;
    }

    public void setIncludeCarryOnFee(boolean includeCarryOnFee) {
        this.includeCarryOnFee = includeCarryOnFee;
    }

    public int getCheckedBagsCount() {
        return checkedBagsCount;
    }

    public void setCheckedBagsCount(int checkedBagsCount) {
        this.checkedBagsCount = checkedBagsCount;
    }

    public int getCarryOnBagsCount() {
        return carryOnBagsCount;
    }

    public void setCarryOnBagsCount(int carryOnBagsCount) {
        this.carryOnBagsCount = carryOnBagsCount;
    }

    public SortOption getSort() {
        return sort;
    }

    public void setSort(SortOption sort) {
        this.sort = sort;
    }

    /**
     * Cabins picked in the results filter; the search is then run for those cabins instead of the
     * requested one.
     */
    public void setCabinFilterData(List<OptionFilter> cabins) {
        // Stores only the labels of selected options. A null list, or one with nothing selected,
        // clears the field to null.
        cabinFilterData = selectedLabels(cabins);
    }

    public List<String> getCabinFilterData() {
        return cabinFilterData;
    }

    public void clearCabinFilterData() {
        cabinFilterData = null;
    }

    /**
     * Booking sites picked in the results filter, sent along with the search.
     */
    public void setSitesFilterData(List<OptionFilter> sites) {
        sitesFilterData = selectedLabels(sites);
    }

    public List<String> getSitesFilterData() {
        return sitesFilterData;
    }

    public void clearSitesFilterData() {
        sitesFilterData = null;
    }

    /**
     * Null input, or input with nothing selected, gives null. Otherwise the labels come back in
     * option order. Example: options economy (selected), premium (not) and business (selected)
     * give [economy, business].
     */
    private static List<String> selectedLabels(List<OptionFilter> options) {
        if (options == null) {
            return null;
        }
        List<String> labels = new ArrayList<>();
        for (OptionFilter option : options) {
            if (option.isSelected()) {
                labels.add(option.getLabel());
            }
        }
        return labels.isEmpty() ? null : labels;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StreamingFlightSearchRequest that = (StreamingFlightSearchRequest) o;
        // Page type, encodedClientFilterStateIris, sort and the cabin and site filter lists are
        // not compared, so two requests differing only in those are equal.
        return ObjectUtils.eq(ptcParams, that.ptcParams)
                && cabinClass == that.cabinClass
                && ObjectUtils.eq(legs, that.legs)
                && ObjectUtils.eq(encodedDeeplinkFilterState, that.encodedDeeplinkFilterState)
                && ObjectUtils.eq(encodedClientFilterState, that.encodedClientFilterState)
                && includeCarryOnFee == that.includeCarryOnFee
                && checkedBagsCount == that.checkedBagsCount
                && carryOnBagsCount == that.carryOnBagsCount;
    }

    @Override
    public int hashCode() {
        // Hashes only fields that equals also compares, so equal requests always hash alike.
        // Adding a field here that equals skips would break that rule.
        int result = 1;
        result = HashUtils.updateHash(result, ptcParams);
        result = HashUtils.updateHash(result, cabinClass);
        result = HashUtils.updateHash(result, legs);
        result = HashUtils.updateHash(result, encodedDeeplinkFilterState);
        result = HashUtils.updateHash(result, encodedClientFilterState);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ParcelUtils handles ptcParams and the enums, including sort, which setSort can leave
        // null.
        ParcelUtils.writeParcelable(dest, ptcParams, flags);
        ParcelUtils.writeEnum(dest, cabinClass);
        dest.writeTypedList(legs);
        ParcelUtils.writeEnum(dest, pageType);
        dest.writeString(encodedDeeplinkFilterState);
        dest.writeString(encodedClientFilterState);
        dest.writeString(encodedClientFilterStateIris);
        ParcelUtils.writeBoolean(dest, includeCarryOnFee);
        dest.writeInt(checkedBagsCount);
        dest.writeInt(carryOnBagsCount);
        ParcelUtils.writeEnum(dest, sort);
        // Android writes a null list as a null marker, and createStringArrayList returns null for
        // it, so a null filter list survives the Parcel round trip. An empty list comes back
        // empty.
        dest.writeStringList(cabinFilterData);
        dest.writeStringList(sitesFilterData);
    }

    /**
     * Used by the framework to rebuild requests from a Parcel through the private constructor.
     */
    public static final Creator<StreamingFlightSearchRequest> CREATOR = new Creator<StreamingFlightSearchRequest>() {
        @Override
        public StreamingFlightSearchRequest createFromParcel(Parcel in) {
            return new StreamingFlightSearchRequest(in);
        }

        @Override
        public StreamingFlightSearchRequest[] newArray(int size) {
            return new StreamingFlightSearchRequest[size];
        }
    };
}
