package com.pelratra.android.streamingsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.filters.model.ResultFilter2;
import com.pelratra.android.search.filters.model.StreamingFilterData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base of the streaming search poll responses: the search id, how far the search has come, how
 * long to wait before the next poll, and the error block when the search failed. Subclasses hold
 * the results.
 */
public abstract class StreamingPollResponse implements Parcelable {

    @SerializedName("searchid")
    private final String searchId;

    @SerializedName("searchComplete")
    private final boolean searchComplete;

    @SerializedName("firstPhaseComplete")
    private final boolean firstPhaseComplete;

    @SerializedName("sleep")
    private final Long pollSleepMillis;

    @SerializedName("currency")
    private final String currencyCode;

    @SerializedName("error")
    private final boolean error;

    @SerializedName("errorMessage")
    private final String errorMessage;

    @SerializedName("errorMessages")
    private final List<String> errorMessages;

    @SerializedName("errorDetails")
    private final ErrorDetails errorDetails;

    @SerializedName("yourFilters")
    private final List<StreamingPollYourFiltersEntry> yourFilters;

    /**
     * The saved trip event this response updates the price of; 0 for an ordinary search.
     */
    @SerializedName("tripEventId")
    private final int tripEventId;

    protected StreamingPollResponse() {
        searchId = null;
        searchComplete = false;
        firstPhaseComplete = false;
        pollSleepMillis = null;
        currencyCode = null;
        error = false;
        errorMessage = null;
        errorMessages = null;
        errorDetails = null;
        yourFilters = null;
        tripEventId = 0;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; subclasses read their own fields
     * after calling this.
     */
    protected StreamingPollResponse(Parcel in) {
        searchId = in.readString();
        searchComplete = ParcelUtils.readBoolean(in);
        firstPhaseComplete = ParcelUtils.readBoolean(in);
        pollSleepMillis = ParcelUtils.readLong(in);
        currencyCode = in.readString();
        error = ParcelUtils.readBoolean(in);
        errorMessage = in.readString();
        errorMessages = in.createStringArrayList();
        errorDetails = ParcelUtils.readParcelable(in, ErrorDetails.CREATOR);
        yourFilters = in.createTypedArrayList(StreamingPollYourFiltersEntry.CREATOR);
        tripEventId = in.readInt();
    }

    /**
     * A missing response counts as terminated, as does a failed or complete one: there is nothing
     * more to poll for.
     */
    public static boolean isSearchTerminated(StreamingPollResponse response) {
        return response == null || !response.isSuccessful() || response.isSearchComplete();
    }

    /**
     * Only an actual response is stored and broadcast; failed ones too, so that the error reaches
     * the screens.
     */
    public static boolean okayToBroadcast(StreamingPollResponse response) {
        return response != null;
    }

    /**
     * Two successful responses of the same search can have their client-side state (filters,
     * payment methods) carried over from one to the other.
     */
    public static boolean areMergeable(StreamingPollResponse previous, StreamingPollResponse next) {
        return previous != null && next != null
                && previous.isSuccessful() && next.isSuccessful()
                && previous.getSearchId() != null
                && ObjectUtils.eq(previous.getSearchId(), next.getSearchId());
    }

    /**
     * Walks the results in sort-map order and keeps those the default filter selection shows.
     * Each kept result that can hold one gets its position in the unsorted list. Sort-map entries
     * past the end of the list are reported once instead of failing. A null list or sort map gives
     * an empty list.
     */
    protected static <T> List<T> defaultFilteredSortedCopy(List<T> list, StreamingFilterData filterData,
                                                          ResultFilter2 filter, List<Integer> sortMap) {
        if (list == null || sortMap == null) {
            return Collections.emptyList();
        }
        List<T> result = new ArrayList<>();
        List<Integer> invalid = new ArrayList<>();
        for (int i : sortMap) {
            if (i >= list.size()) {
                invalid.add(i);
                continue;
            }
            T item = list.get(i);
            if (filterData == null || !(item instanceof SearchResult) || filter.showsByDefault(filterData, (SearchResult) item)) {
                result.add(item);
                if (item instanceof SearchResult) {
                    ((SearchResult) item).setIndex(i);
                } else if (item instanceof Indexable) {
                    ((Indexable<?>) item).setIndex(i);
                }
            }
        }
        if (!invalid.isEmpty()) {
            CrashReporter.crashlyticsNoContext(
                    new IllegalStateException("More elements in sortmap than result set. indexes: "
                            + Arrays.toString(invalid.toArray())));
        }
        return result;
    }

    public abstract int getRawResultsCount();

    /**
     * The filters of this response with the user's selections on them.
     */
    public abstract StreamingFilterData getFilterData();

    public String getSearchId() {
        return searchId;
    }

    public int getTripEventId() {
        return tripEventId;
    }

    public boolean isSearchComplete() {
        return searchComplete;
    }

    /**
     * A complete search has also completed its first phase.
     */
    public boolean isFirstPhaseComplete() {
        return firstPhaseComplete || searchComplete;
    }

    public Long getPollSleepMillis() {
        return pollSleepMillis;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public boolean isSuccessful() {
        return !error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<String> getErrorMessages() {
        return errorMessages;
    }

    public ErrorDetails getErrorDetails() {
        return errorDetails;
    }

    public List<StreamingPollYourFiltersEntry> getYourFilters() {
        return yourFilters == null ? Collections.emptyList() : yourFilters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchId);
        ParcelUtils.writeBoolean(dest, searchComplete);
        ParcelUtils.writeBoolean(dest, firstPhaseComplete);
        ParcelUtils.writeLong(dest, pollSleepMillis);
        dest.writeString(currencyCode);
        ParcelUtils.writeBoolean(dest, error);
        dest.writeString(errorMessage);
        dest.writeStringList(errorMessages);
        ParcelUtils.writeParcelable(dest, errorDetails, flags);
        dest.writeTypedList(yourFilters);
        dest.writeInt(tripEventId);
    }
}
