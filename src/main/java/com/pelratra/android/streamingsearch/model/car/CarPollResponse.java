/*
 * Holds one poll answer of a streaming car search as parsed from JSON and passed on as a Parcel.
 * The results list is kept in server order, and sortMap gives, for each sort key, the result
 * positions in that sort's order; getSortedResults builds its lists from these positions. The
 * filtered getters then pass each sorted result through CarResultSorter against the response's own
 * filter data. mergeFiltersFromPrevious can update that filter data in place from an earlier
 * response. The Parcel constructor reads every field in exactly the order writeToParcel writes
 * them, after the superclass part.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.preferences.CarsPriceOption;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.service.StreamingPollResponseSource;
import com.pelratra.android.streamingsearch.service.car.CarSortOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Poll response of a car search: the cars found, their filters and sort orders, the rental days
 * the prices cover, and the rates to convert other currencies.
 */
public class CarPollResponse extends StreamingPollResponse implements StreamingPollResponseSource, Parcelable {

    @SerializedName("results")
    private final List<CarSearchResult> results;

    @SerializedName("filterData")
    private CarFilterData filterData;

    /**
     * Maps a sort key to a list of result positions, each an index into results; positions outside
     * the list are skipped when sorting.
     */
    @SerializedName("sortMap")
    private final Map<String, List<Integer>> sortMap;

    /**
     * Filled from the JSON field "nights" and exposed through getDaysCount.
     */
    @SerializedName("nights")
    private final int daysCount;

    /**
     * Keyed by agency provider code, the key that getAgencyLogo looks up.
     */
    @SerializedName("agencyLogos")
    private final Map<String, String> agencyLogos;

    @SerializedName("conversionRates")
    private final Map<String, Float> conversionRates;

    @SerializedName("carQueryInfo")
    private final CarQueryInfo carQueryInfo;

    @SerializedName("shareURL")
    private final String sharingPath;

    @SerializedName("displayMessages")
    private final List<SearchDisplayMessage> displayMessages;

    @SerializedName("cityCenter")
    private final LatLng cityCenter;

    @SerializedName("airportCoordinates")
    private final Map<String, CarAirportCoordinates> airportCoordinates;

    @SerializedName("isKoreanLocation")
    private final boolean koreanLocation;

    @SerializedName("vehicleTypeSearchResults")
    private final CarTypeSearchResults vehicleTypeSearchResults;

    /**
     * Every field starts as null, zero or false; Gson fills the ones present in the JSON, and
     * createEmpty returns an instance with all of them left at these values.
     */
    private CarPollResponse() {
        super();
        results = null;
        filterData = null;
        sortMap = null;
        daysCount = 0;
        agencyLogos = null;
        conversionRates = null;
        carQueryInfo = null;
        sharingPath = null;
        displayMessages = null;
        cityCenter = null;
        airportCoordinates = null;
        koreanLocation = false;
        vehicleTypeSearchResults = null;
    }

    /**
     * Reads in the order writeToParcel writes, superclass data first; a new field needs its read
     * and its write inserted at the same position.
     */
    private CarPollResponse(Parcel in) {
        super(in);
        results = in.createTypedArrayList(CarSearchResult.CREATOR);
        filterData = ParcelUtils.readParcelable(in, CarFilterData.CREATOR);
        sortMap = ParcelUtils.createStringListIntegerHashMap(in);
        daysCount = in.readInt();
        agencyLogos = ParcelUtils.createStringHashMap(in);
        HashMap<String, Float> rates = null;
        // A count of -1 stands for a null map, as writeToParcel writes it. Any negative count
        // leaves conversionRates null, while 0 gives an empty map.
        int ratesCount = in.readInt();
        if (ratesCount >= 0) {
            rates = new HashMap<>(ratesCount);
            for (int i = 0; i < ratesCount; i++) {
                rates.put(in.readString(), ParcelUtils.readFloat(in));
            }
        }
        conversionRates = rates;
        carQueryInfo = in.readParcelable(CarQueryInfo.class.getClassLoader());
        sharingPath = in.readString();
        displayMessages = in.createTypedArrayList(new SearchDisplayMessage.SearchDisplayMessageCreator());
        cityCenter = ParcelUtils.readParcelable(in, LatLng.CREATOR);
        airportCoordinates = ParcelUtils.createTypedStringHashMap(in, CarAirportCoordinates.CREATOR);
        koreanLocation = ParcelUtils.readBoolean(in);
        vehicleTypeSearchResults = ParcelUtils.readParcelable(in, CarTypeSearchResults.CREATOR);
    }

    /**
     * Stands in for a missing poll answer, so a stream of responses never carries null.
     */
    public static CarPollResponse createEmpty() {
        return new CarPollResponse();
    }

    @Override
    public int getRawResultsCount() {
        // A null results list counts as zero, so callers need no null check.
        return results == null ? 0 : results.size();
    }

    public List<CarSearchResult> getRawResults() {
        // Returns the stored list itself when there is one, not a copy, and an empty list instead
        // of null.
        return results == null ? Collections.emptyList() : results;
    }

    /**
     * Scans the results in server order and returns the first one whose result id matches, or null
     * when none does.
     */
    public CarSearchResult findResult(String resultId) {
        for (CarSearchResult result : getRawResults()) {
            if (ObjectUtils.eq(result.getResultId(), resultId)) {
                return result;
            }
        }
        return null;
    }

    public CarFilterData getFilterData() {
        return filterData;
    }

    public int getDaysCount() {
        return daysCount;
    }

    public Map<String, String> getAgencyLogos() {
        return agencyLogos;
    }

    /**
     * The logo path of the result's agency, keyed by its provider code; null when there is none.
     */
    public String getAgencyLogo(CarSearchResult result) {
        return agencyLogos == null ? null : agencyLogos.get(result.getAgency().getProviderCode());
    }

    public LatLng getCityCenter() {
        return cityCenter;
    }

    public Map<String, CarAirportCoordinates> getAirportCoordinates() {
        return airportCoordinates;
    }

    public boolean isKoreanLocation() {
        return koreanLocation;
    }

    public CarTypeSearchResults getVehicleTypeSearchResults() {
        return vehicleTypeSearchResults;
    }

    public Map<String, Float> getConversionRates() {
        return conversionRates;
    }

    public CarQueryInfo getCarQueryInfo() {
        return carQueryInfo;
    }

    @Override
    public String getSharingPath() {
        return sharingPath;
    }

    public List<SearchDisplayMessage> getDisplayMessages() {
        return displayMessages;
    }

    /**
     * All results in the order of the sort, each with its position in the unsorted list.
     */
    public List<CarSearchResult> getSortedResults(CarSortOption sort) {
        // With no sortMap, or no entry for this sort's key, the result is a copy of the raw list
        // in server order.
        List<Integer> keys = sortMap == null ? null : sortMap.get(sort.getSortMapKey());
        if (keys == null) {
            return new ArrayList<>(getRawResults());
        }
        List<CarSearchResult> sorted = new ArrayList<>(keys.size());
        // Each listed position within range adds its result and records that raw position on it
        // through setIndex. For three results and positions [2, 0, 5], the list holds result 2 and
        // then result 0, and position 5 is dropped. Results whose positions the key list omits do
        // not appear.
        for (int index : keys) {
            if (index >= 0 && index < getRawResultsCount()) {
                CarSearchResult result = results.get(index);
                result.setIndex(index);
                sorted.add(result);
            }
        }
        return sorted;
    }

    /**
     * The results in sort order that the current filter selection shows.
     */
    public List<CarSearchResult> getFilteredSortedResults(CarSortOption sort) {
        return getFilteredSortedResults(sort, CarResultSorter.getInstance());
    }

    /**
     * Keeps the sorted order and drops each result that the sorter hides under the current
     * selection; with no filter data or no sorter, every sorted result is returned.
     */
    public List<CarSearchResult> getFilteredSortedResults(CarSortOption sort, CarResultSorter sorter) {
        List<CarSearchResult> sorted = getSortedResults(sort);
        if (filterData == null || sorter == null) {
            return sorted;
        }
        List<CarSearchResult> filtered = new ArrayList<>();
        for (CarSearchResult result : sorted) {
            if (sorter.shows(filterData, result)) {
                filtered.add(result);
            }
        }
        return filtered;
    }

    /**
     * The results in sort order that the default filter selection shows.
     */
    public List<CarSearchResult> getDefaultFilteredSortedResults(CarSortOption sort) {
        // Works like getFilteredSortedResults, but tests each result against the default selection
        // of the shared sorter, so the user's current choices have no effect here.
        List<CarSearchResult> sorted = getSortedResults(sort);
        if (filterData == null) {
            return sorted;
        }
        List<CarSearchResult> filtered = new ArrayList<>();
        for (CarSearchResult result : sorted) {
            if (CarResultSorter.getInstance().showsByDefault(filterData, result)) {
                filtered.add(result);
            }
        }
        return filtered;
    }

    /**
     * True when the search is complete, or when a shown result has a price that is not an info
     * price.
     */
    public boolean hasResultsWithPricesOrSearchComplete() {
        // Once the search is complete the answer is true, whatever the results are.
        if (isSearchComplete()) {
            return true;
        }
        // The price option is read from preferences on each call. The scan uses the recommended
        // sort and the current filters, and it stops at the first result whose price is not an
        // info price.
        CarsPriceOption priceOption = PreferenceAccess.getCarsPriceOption();
        for (CarSearchResult result : getFilteredSortedResults(CarSortOption.RECOMMENDED)) {
            if (!priceOption.isInfoPrice(result)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Carries the user's filter selections of the previous response of the same search over to
     * this one, and returns this response.
     */
    public CarPollResponse mergeFiltersFromPrevious(CarPollResponse previous, StreamingCarSearchRequest request) {
        // Merges only when areMergeable accepts the pair and both sides carry filter data;
        // otherwise the new filter data stays as received. It returns this in either case, so the
        // call can be chained.
        if (areMergeable(previous, this) && previous.filterData != null && filterData != null) {
            filterData.mergeFrom(previous.filterData);
        }
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field writes follow the same order as the reads in the Parcel constructor, with the
        // superclass part first.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(results);
        ParcelUtils.writeParcelable(dest, filterData, flags);
        ParcelUtils.writeStringListIntegerMap(dest, sortMap);
        dest.writeInt(daysCount);
        ParcelUtils.writeStringMap(dest, agencyLogos);
        // -1 marks a null map so the reader can tell it from an empty one; each entry is written
        // as its key followed by its float value.
        if (conversionRates == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(conversionRates.size());
            for (Map.Entry<String, Float> entry : conversionRates.entrySet()) {
                dest.writeString(entry.getKey());
                ParcelUtils.writeFloat(dest, entry.getValue());
            }
        }
        dest.writeParcelable(carQueryInfo, flags);
        dest.writeString(sharingPath);
        dest.writeTypedList(displayMessages);
        ParcelUtils.writeParcelable(dest, cityCenter, flags);
        ParcelUtils.writeTypedStringMap(dest, airportCoordinates, flags);
        ParcelUtils.writeBoolean(dest, koreanLocation);
        ParcelUtils.writeParcelable(dest, vehicleTypeSearchResults, flags);
    }

    public static final Creator<CarPollResponse> CREATOR = new Creator<CarPollResponse>() {
        @Override
        public CarPollResponse createFromParcel(Parcel in) {
            return new CarPollResponse(in);
        }

        @Override
        public CarPollResponse[] newArray(int size) {
            return new CarPollResponse[size];
        }
    };
}
