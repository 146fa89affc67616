/*
 * Holds one hotel poll response, parsed by Gson and passed between Android components as a
 * Parcelable. Gson fills the final fields after the private no-argument constructor runs. The
 * Parcel constructor and writeToParcel must read and write the same fields in the same order,
 * after the superclass's part. getFilteredSortedResults walks the server's sort map, an index list
 * per sort key, over the raw hotels. It applies the filter and stamps each shown hotel with its
 * raw index, and the limited variant reuses it without a filter. Collection getters return empty
 * lists or maps instead of null.
 */
package com.pelratra.android.search.hotels.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.filters.model.HotelSearchResultFilter;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.TravelPolicySummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One poll response of a hotel search: the hotels found so far, the filters that apply to them,
 * the sort orders (as index lists into the hotels), and what the search was for.
 */
public class HotelPollResponse extends StreamingPollResponse {

    @SerializedName("hotelset")
    private final List<HotelSearchResult> results;

    @SerializedName("filterData")
    private final HotelFilterData filterData;

    @SerializedName("sortMap")
    private final Map<String, List<Integer>> sortMap;

    @SerializedName("numnights")
    private final int numNights;

    @SerializedName("numrooms")
    private final int numRooms;

    @SerializedName("cityCenter")
    private final LatLng cityCenter;

    @SerializedName("displayMessages")
    private final List<SearchDisplayMessage> displayMessages;

    @SerializedName("propertyTypeInfos")
    private final List<StayPropertyTypeInfo> propertyTypeInfos;

    @SerializedName("travelPolicySummary")
    private final TravelPolicySummary travelPolicySummary;

    @SerializedName("isCubaSearch")
    private final boolean cubaSearch;

    @SerializedName("isKoreanLocation")
    private final boolean koreanLocation;

    @SerializedName("starsProhibited")
    private final boolean starsProhibited;

    @SerializedName("shareURL")
    private final String sharingPath;

    /**
     * Lets Gson build an instance and fill the serialized fields from JSON.
     */
    private HotelPollResponse() {
        // Gson sets the fields reflectively after this constructor, so these defaults remain only
        // for keys missing from the JSON.
        super();
        results = null;
        filterData = null;
        sortMap = null;
        numNights = 0;
        numRooms = 0;
        cityCenter = null;
        displayMessages = null;
        propertyTypeInfos = null;
        travelPolicySummary = null;
        cubaSearch = false;
        koreanLocation = false;
        starsProhibited = false;
        sharingPath = null;
    }

    private HotelPollResponse(Parcel in) {
        super(in);
        // Reads must match the write order in writeToParcel field by field. Changing one side
        // without the other shifts every later value.
        results = in.createTypedArrayList(HotelSearchResult.CREATOR);
        filterData = ParcelUtils.readParcelable(in, HotelFilterData.CREATOR);
        sortMap = ParcelUtils.createStringListIntegerHashMap(in);
        numNights = in.readInt();
        numRooms = in.readInt();
        cityCenter = ParcelUtils.readParcelable(in, LatLng.CREATOR);
        displayMessages = in.createTypedArrayList(SearchDisplayMessage.CREATOR);
        propertyTypeInfos = in.createTypedArrayList(StayPropertyTypeInfo.CREATOR);
        travelPolicySummary = ParcelUtils.readParcelable(in, TravelPolicySummary.CREATOR);
        cubaSearch = ParcelUtils.readBoolean(in);
        koreanLocation = ParcelUtils.readBoolean(in);
        starsProhibited = ParcelUtils.readBoolean(in);
        sharingPath = in.readString();
    }

    @Override
    public int getRawResultsCount() {
        return results != null ? results.size() : 0;
    }

    public List<HotelSearchResult> getRawResults() {
        return results == null ? Collections.emptyList() : results;
    }

    /**
     * The hotels in the order of the given sort that the given filter shows, each with its index
     * in the raw results. Without a sort map for the sort the raw order is used; without filter
     * data every hotel shows.
     */
    public List<HotelSearchResult> getFilteredSortedResults(HotelFilterData filter, HotelSort sort) {
        List<HotelSearchResult> raw = getRawResults();
        // A null sort or a missing map falls back to raw order, and so does a sort whose key is
        // absent from the map. Example: order [2, 0, 5] over three hotels shows hotel 2, then
        // hotel 0, and skips 5.
        List<Integer> order = sortMap == null || sort == null ? null : sortMap.get(sort.getSortMapKey());
        List<HotelSearchResult> shown = new ArrayList<>();
        int count = order == null ? raw.size() : order.size();
        for (int i = 0; i < count; i++) {
            int index = order == null ? i : order.get(i);
            // Server indexes outside the raw list are skipped instead of throwing. In the example,
            // index 5 is past the three hotels, so it is dropped here.
            if (index < 0 || index >= raw.size()) {
                continue;
            }
            HotelSearchResult result = raw.get(index);
            if (filter == null || HotelSearchResultFilter.getInstance().shows(filter, result)) {
                // setIndex changes the shared result object, so the stored index is whichever was
                // set last. It is the hotel's position in the raw list, not in the shown list.
                result.setIndex(index);
                shown.add(result);
            }
        }
        return shown;
    }

    /**
     * At most limit hotels in the order of the given sort, whatever filter the user has set.
     */
    public List<HotelSearchResult> getLimitedSortedUnfilteredResults(HotelSort sort, int limit) {
        List<HotelSearchResult> sorted = getFilteredSortedResults(null, sort);
        // Copying detaches the result from the list that subList views. Example: 10 sorted hotels
        // and limit 3 give the first 3, while limit 12 returns all 10 as they are. A negative
        // limit gives an empty list, because size > limit holds and max clamps the end to 0.
        return sorted.size() > limit ? new ArrayList<>(sorted.subList(0, Math.max(limit, 0))) : sorted;
    }

    public HotelFilterData getFilterData() {
        return filterData;
    }

    public Map<String, List<Integer>> getSortMap() {
        return sortMap == null ? Collections.emptyMap() : sortMap;
    }

    public int getNumNights() {
        return numNights;
    }

    public int getNumRooms() {
        return numRooms;
    }

    public LatLng getCityCenter() {
        return cityCenter;
    }

    public List<SearchDisplayMessage> getDisplayMessages() {
        return displayMessages == null ? Collections.emptyList() : displayMessages;
    }

    public List<StayPropertyTypeInfo> getPropertyTypeInfos() {
        return propertyTypeInfos == null ? Collections.emptyList() : propertyTypeInfos;
    }

    public TravelPolicySummary getTravelPolicySummary() {
        return travelPolicySummary;
    }

    public boolean isCubaSearch() {
        return cubaSearch;
    }

    public boolean isKoreanLocation() {
        return koreanLocation;
    }

    public boolean isStarsProhibited() {
        return starsProhibited;
    }

    public String getSharingPath() {
        return sharingPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This order must mirror the Parcel constructor exactly. A field added here must be read
        // back at the same position there.
        dest.writeTypedList(results);
        ParcelUtils.writeParcelable(dest, filterData, flags);
        ParcelUtils.writeStringListIntegerMap(dest, sortMap);
        dest.writeInt(numNights);
        dest.writeInt(numRooms);
        ParcelUtils.writeParcelable(dest, cityCenter, flags);
        dest.writeTypedList(displayMessages);
        dest.writeTypedList(propertyTypeInfos);
        ParcelUtils.writeParcelable(dest, travelPolicySummary, flags);
        ParcelUtils.writeBoolean(dest, cubaSearch);
        ParcelUtils.writeBoolean(dest, koreanLocation);
        ParcelUtils.writeBoolean(dest, starsProhibited);
        dest.writeString(sharingPath);
    }

    public static final Parcelable.Creator<HotelPollResponse> CREATOR = new Parcelable.Creator<HotelPollResponse>() {
        @Override
        public HotelPollResponse createFromParcel(Parcel in) {
            return new HotelPollResponse(in);
        }

        @Override
        public HotelPollResponse[] newArray(int size) {
            return new HotelPollResponse[size];
        }
    };
}
