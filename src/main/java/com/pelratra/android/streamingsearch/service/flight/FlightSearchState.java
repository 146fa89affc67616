/*
 * Holds one flight search for the results screens and answers their questions from whichever
 * response it has. When an iris response is set it is used for completion, fees, airline logos,
 * display messages and result counts; otherwise the flight poll response is used, and empty or
 * null answers come back when neither is there. New responses arrive through the two merge
 * setters, which copy selections over from the previous response before replacing it. Filtering
 * and sorting of the flight results happen anew on each call against the current filter data.
 * Parceling keeps the request, UI state, flight response, price prediction and active filter
 * state, but neither the iris response nor the price option, so both are null after a restore
 * until set again.
 */
package com.pelratra.android.streamingsearch.service.flight;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.filter.item.CompositeFilterBase;
import com.pelratra.android.filters.flexdate.SearchResponse;
import com.pelratra.android.flights.generic.FilterType;
import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.q1.itemvisibility.DefaultFilterMerger;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterEvaluator;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchResult;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult;
import com.pelratra.android.streamingsearch.model.flight.PfcPaymentMethod;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;

import org.koin.java.KoinJavaComponent;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The state of a flight search as the results screens see it: the request, the latest poll
 * response (of the flight search or, with the iris search, the generic response), the sort, the
 * filters and the price prediction. The flight search manager broadcasts it after every change.
 */
public class FlightSearchState extends AbstractFlightSearchState<FlightPollResponse> implements Parcelable {

    /**
     * createNotStarted leaves it null, so the methods below check it before use.
     */
    private final StreamingFlightSearchRequest request;
    private final SearchUiState uiState;
    private FlightPollResponse pollResponse;
    /**
     * Transient, because writeToParcel does not write it; it is null in any restored state.
     */
    private transient SearchResponse irisPollResponse;
    private FlightPricePrediction pricePrediction;
    /**
     * A deep copy of the filter data the results were last evaluated with, compared by
     * evaluateChangesAndUpdateActiveFilterState; mapCurrentIrisFilterDataToV8 can also replace it.
     */
    private FlightFilterData activeFilterState;
    /**
     * Not parceled, so the price display methods return null after a restore until it is set
     * again.
     */
    private FlightsPriceOption priceOptionsFlights;

    public static FlightSearchState createNotStarted() {
        return new FlightSearchState(null, SearchUiState.SEARCH_NOT_STARTED);
    }

    public static FlightSearchState createStarted(StreamingFlightSearchRequest request) {
        return new FlightSearchState(request, SearchUiState.SEARCH_STARTED);
    }

    private FlightSearchState(StreamingFlightSearchRequest request, SearchUiState uiState) {
        this.request = request;
        this.uiState = uiState;
        // The request's own sort wins; without a request, or with no sort on it, the default
        // RECOMMENDED is used.
        this.sort = request != null && request.getSort() != null ? request.getSort() : getDefaultSort();
    }

    private FlightSearchState(Parcel in) {
        // Reads must follow writeToParcel exactly: superclass fields first, then request, UI
        // state, poll response, price prediction and active filter state.
        super(in);
        request = ParcelUtils.readParcelable(in, StreamingFlightSearchRequest.CREATOR);
        uiState = ParcelUtils.readEnum(in, SearchUiState.class);
        pollResponse = ParcelUtils.readParcelable(in, FlightPollResponse.CREATOR);
        pricePrediction = ParcelUtils.readParcelable(in, FlightPricePrediction.CREATOR);
        activeFilterState = ParcelUtils.readParcelable(in, FlightFilterData.CREATOR);
    }

    @Override
    public StreamingFlightSearchRequest getRequest() {
        return request;
    }

    public SearchUiState getUiState() {
        return uiState;
    }

    @Override
    public FlightPollResponse getPollResponse() {
        return pollResponse;
    }

    /**
     * The latest response of the iris search; it is not parceled and is null after a restore.
     */
    public SearchResponse getIrisPollResponse() {
        return irisPollResponse;
    }

    @Override
    public String getSearchId() {
        // The flight response wins here; the iris id is used only without it, and only when the
        // iris extras carry a search.
        if (pollResponse != null) {
            return pollResponse.getSearchId();
        }
        if (irisPollResponse != null && irisPollResponse.getSearchExtras().getSearch() != null) {
            return irisPollResponse.getSearchExtras().getSearch().getSearchId();
        }
        return null;
    }

    public String getCurrencyCode() {
        // Same order as getSearchId: the flight response first, then the iris extras.
        if (pollResponse != null) {
            return pollResponse.getCurrencyCode();
        }
        return irisPollResponse == null ? null : irisPollResponse.getSearchExtras().getCurrencyCode();
    }

    public boolean isSearchComplete() {
        // Here the iris response comes first, the reverse of getSearchId and getCurrencyCode.
        if (irisPollResponse != null) {
            return irisPollResponse.getSearchExtras().isComplete();
        }
        return pollResponse != null && pollResponse.isSearchComplete();
    }

    @Override
    public boolean isFirstPhaseComplete() {
        if (irisPollResponse != null) {
            return irisPollResponse.getSearchExtras().isFirstPhaseComplete();
        }
        return pollResponse != null && pollResponse.isFirstPhaseComplete();
    }

    /**
     * The iris search gives a usable state once a response has arrived.
     */
    public boolean isIrisSearchSafe() {
        return irisPollResponse != null;
    }

    @Override
    public void setPriceOptionsFlights(FlightsPriceOption priceOption) {
        this.priceOptionsFlights = priceOption;
    }

    @Override
    public FlightsPriceOption getPriceOptionsFlights() {
        return priceOptionsFlights;
    }

    @Override
    public FlightFilterData getFilterData() {
        return pollResponse == null ? null : pollResponse.getFilterData();
    }

    public Map<FilterType, CompositeFilterBase> getIrisFilterData() {
        return irisPollResponse == null ? null : irisPollResponse.getFilterMap();
    }

    /**
     * Carries the flight filter selections over onto the iris filters, so the iris results follow
     * the filters the user set.
     */
    public void updateIrisFilterData() {
        // Needs both responses. A null merge result leaves the iris response as it was; otherwise
        // it is rebuilt from the old one with the merged filter map.
        if (irisPollResponse != null && pollResponse != null) {
            Map<FilterType, CompositeFilterBase> merged = FlightFilterMapper.mergeV8ToIris(getFilterData(), (Map) irisPollResponse.getFilterMap());
            if (merged != null) {
                irisPollResponse = new SearchResponse(irisPollResponse, merged);
            }
        }
    }

    /**
     * Maps the iris filters back into flight filter data for the filter screens.
     */
    public void mapCurrentIrisFilterDataToV8() {
        // The first leg's departure date and the last leg's departure date bound the mapping; for
        // a one-leg trip both are the same date. Without an iris response or without legs,
        // activeFilterState stays unchanged.
        if (irisPollResponse != null && request != null && !request.getLegs().isEmpty()) {
            LocalDate first = request.getLegs().get(0).getDepartureDate();
            LocalDate last = request.getLegs().get(request.getLegs().size() - 1).getDepartureDate();
            activeFilterState = FlightFilterMapper.mapIrisToV8(irisPollResponse, first, last);
        }
    }

    @Override
    public FlightFeeSettings getFeesResponse() {
        // The iris response is wrapped, so callers get a FlightFeeSettings for either kind of
        // response.
        if (irisPollResponse != null) {
            return new ResponseFlightFeeSettings(irisPollResponse);
        }
        return pollResponse;
    }

    public boolean hasBaggageFeesEnabled() {
        // False when no response of either kind is present.
        FlightFeeSettings fees = getFeesResponse();
        return fees != null && fees.hasBagFeesEnabled();
    }

    public String getAirlineLogoUrl(String airlineCode) {
        if (irisPollResponse != null) {
            return irisPollResponse.getSearchExtras().getAirlineLogoUrl(airlineCode);
        }
        return pollResponse == null ? null : pollResponse.getAirlineLogoUrl(airlineCode);
    }

    public FlightPricePrediction getPricePrediction() {
        return pricePrediction;
    }

    public void setPricePrediction(FlightPricePrediction pricePrediction) {
        this.pricePrediction = pricePrediction;
    }

    /**
     * Takes a new poll response, keeping the filter selections and payment methods of the
     * previous response of the same search.
     */
    public void setPollResponseMergeWithPrevious(FlightPollResponse newPollResponse) {
        // Whether StreamingPollResponse.areMergeable accepts the pair decides if the previous
        // response's selections carry over; if not, the new response is taken as it is.
        if (StreamingPollResponse.areMergeable(pollResponse, newPollResponse)) {
            FlightFilterData newFilterData = newPollResponse.getFilterData();
            FlightFilterData oldFilterData = pollResponse.getFilterData();
            if (newFilterData != null && oldFilterData != null) {
                // Selections flow from the old data into the new data, so the new response keeps
                // what the user had picked.
                newFilterData.mergeFrom(oldFilterData);
            }
            List<PfcPaymentMethod> newOptions = newPollResponse.getPfcPaymentMethods();
            List<PfcPaymentMethod> oldOptions = pollResponse.getPfcPaymentMethods();
            if (newOptions != null && oldOptions != null) {
                PfcPaymentMethod.mergeListsWhereValuesMatch(newOptions, oldOptions);
            }
        }
        pollResponse = newPollResponse;
        // Runs after the swap, so the comparison uses the new response's filter data.
        evaluateChangesAndUpdateActiveFilterState();
    }

    /**
     * Takes a new iris response, keeping the filter selections of the previous one.
     */
    public void setIrisPollResponseAndMergeWithPrevious(SearchResponse newPollResponse) {
        if (irisPollResponse != null && newPollResponse != null) {
            // The previous filters are merged with the new ones by DefaultFilterMerger. The first
            // iris response, with nothing before it, is taken unchanged, and a null new response
            // clears the iris response.
            Map merged = new DefaultFilterMerger().mergeFilters((Map) irisPollResponse.getFilterMap(), (Map) newPollResponse.getFilterMap());
            newPollResponse = new SearchResponse(newPollResponse, merged);
        }
        irisPollResponse = newPollResponse;
    }

    /**
     * Remembers the filter state the results were last shown with; true when it changed.
     */
    @Override
    public final boolean evaluateChangesAndUpdateActiveFilterState() {
        FlightFilterData filterData = getFilterData();
        // True when filter data exists and either nothing was remembered yet or its state differs.
        // Without filter data it is false and the remembered state is kept.
        boolean changed = filterData != null && (activeFilterState == null || filterData.isStateChangedFrom(activeFilterState));
        if (changed) {
            // A deep copy, so later edits to the live filter data do not change what was
            // remembered.
            activeFilterState = filterData.deepCopy();
        }
        return changed;
    }

    @Override
    public boolean shouldHideInterstitial() {
        if (irisPollResponse != null) {
            // With an iris response, the interstitial hides once the first phase is done or any
            // result has arrived. With the flight response, it hides once the search is complete
            // or any raw result exists.
            return irisPollResponse.getSearchExtras().isFirstPhaseComplete() || !irisPollResponse.getResults().isEmpty();
        }
        return pollResponse != null && (pollResponse.isSearchComplete() || pollResponse.getRawResultsCount() > 0);
    }

    public void resetFilters(Context context) {
        if (request != null) {
            // The deeplink state is cleared so that later requests no longer send it.
            request.clearEncodedDeeplinkFilterState();
        }
        FlightFilterData filterData = getFilterData();
        if (filterData != null) {
            filterData.reset();
        }
        if (irisPollResponse != null) {
            FlightFilterMapper.reset(irisPollResponse.getFilterMap());
        }
        // The reset filters are broadcast first. A new search runs only when a client filter state
        // was set, and only after it is cleared, so updateSearch sends no filter state at all.
        StreamingFlightSearchBackgroundJob.broadcastCurrentState();
        if (request != null && request.getEncodedClientFilterState() != null) {
            request.clearEncodedClientFilterState();
            StreamingFlightSearchBackgroundJob.updateSearch();
        }
    }

    public List<SearchDisplayMessage> getDisplayMessages() {
        List<SearchDisplayMessage> displayMessages = new ArrayList<>();
        // With display message fetching off, the list stays empty. Otherwise the iris messages are
        // used when an iris response exists, else the flight response's messages, keeping only the
        // non-empty ones.
        if (KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDisplayMessagesFetchAllowed()) {
            List<SearchDisplayMessage> source = irisPollResponse != null ? irisPollResponse.getDisplayMessages()
                    : pollResponse == null ? null : pollResponse.getDisplayMessages();
            if (source != null) {
                for (SearchDisplayMessage displayMessage : source) {
                    if (displayMessage.isNotEmpty()) {
                        displayMessages.add(displayMessage);
                    }
                }
            }
        }
        return displayMessages;
    }

    // ---------------------------------------------------------------------------------------------
    // Results
    // ---------------------------------------------------------------------------------------------

    public List<FlightSearchResult> getFilteredSortedResultsForSort(SortOption sortOption) {
        // A fresh evaluator is made on each call.
        return getFilteredSortedResults(sortOption, new FlightFilterEvaluator<>());
    }

    /**
     * The results in the current sort that the given evaluator shows.
     */
    public List<FlightSearchResult> getFilteredSortedResultsForSort(FlightFilterEvaluator<FlightSearchResult> evaluator) {
        return getFilteredSortedResults(sort, evaluator);
    }

    /**
     * The results in the given sort that the given evaluator shows.
     */
    private List<FlightSearchResult> getFilteredSortedResults(SortOption sortOption, FlightFilterEvaluator<FlightSearchResult> evaluator) {
        // Empty, not null, when there is no flight response.
        List<FlightSearchResult> shown = new ArrayList<>();
        if (pollResponse == null) {
            return shown;
        }
        FlightFilterData filterData = getFilterData();
        for (FlightSearchResult result : pollResponse.getFilteredSortedResults(sortOption)) {
            // Without filter data every result in the sort is shown.
            if (filterData == null || evaluator.shows(filterData, result)) {
                shown.add(result);
            }
        }
        return shown;
    }

    public List<FlightSearchResult> getSortedFilteredResults() {
        return getFilteredSortedResultsForSort(sort);
    }

    public List<MergedFlightSearchResult> getFilteredSortedMergedResults() {
        return merge(getSortedFilteredResults());
    }

    public int getFilteredResultsCount() {
        if (irisPollResponse != null) {
            // The iris count comes from the sorter under the current sort; without an iris
            // response the flight results are counted.
            return FlightResultSorter.INSTANCE.getIrisSortedFilteredResults(irisPollResponse, sort).size();
        }
        return getSortedFilteredResults().size();
    }

    /**
     * True only when the search has results but the filters remove all of them; false when the
     * search returned nothing at all.
     */
    public boolean filtersHideAllResults() {
        if (irisPollResponse != null) {
            return !irisPollResponse.getResults().isEmpty() && getFilteredResultsCount() == 0;
        }
        // A response with zero raw results gives false here even though the filtered count is also
        // zero.
        return pollResponse != null && pollResponse.getRawResultsCount() > 0 && getFilteredResultsCount() == 0;
    }

    /**
     * The best recommended results the default filters show, at most limit of them.
     */
    public List<MergedFlightSearchResult> getRecommendedDefaultFilteredResults(int limit) {
        if (pollResponse == null) {
            return new ArrayList<>();
        }
        List<FlightSearchResult> results = new ArrayList<>();
        FlightFilterData filterData = getFilterData();
        FlightFilterEvaluator<FlightSearchResult> evaluator = new FlightFilterEvaluator<>();
        for (FlightSearchResult result : pollResponse.getFilteredSortedResults(SortOption.RECOMMENDED)) {
            // The check comes before adding, so the list is capped at limit; a limit of zero or
            // less gives an empty list.
            if (results.size() >= limit) {
                break;
            }
            // Uses showsByDefault, while getFilteredSortedResults uses shows.
            if (filterData == null || evaluator.showsByDefault(filterData, result)) {
                results.add(result);
            }
        }
        return merge(results);
    }

    public List<FlightSearchResult> getCheapestDefaultFilteredResults() {
        if (pollResponse == null) {
            return new ArrayList<>();
        }
        List<FlightSearchResult> results = new ArrayList<>();
        FlightFilterData filterData = getFilterData();
        FlightFilterEvaluator<FlightSearchResult> evaluator = new FlightFilterEvaluator<>();
        // Unlike the recommended list, this one has no limit and its results are not merged.
        for (FlightSearchResult result : pollResponse.getFilteredSortedResults(SortOption.CHEAPEST)) {
            if (filterData == null || evaluator.showsByDefault(filterData, result)) {
                results.add(result);
            }
        }
        return results;
    }

    public List<MergedFlightSearchResult> getIrisSortedFilteredResults() {
        // irisPollResponse is passed as it is, even when null.
        return FlightResultSorter.INSTANCE.getIrisSortedFilteredResults(irisPollResponse, sort);
    }

    public List<MergedFlightSearchResult> getIrisRecommendedDefaultFilteredResults(int limit) {
        return FlightResultSorter.INSTANCE.listTopResults(irisPollResponse, SortOption.RECOMMENDED, limit);
    }

    private List<MergedFlightSearchResult> merge(List<FlightSearchResult> results) {
        List<MergedFlightSearchResult> merged = new ArrayList<>(results.size());
        for (FlightSearchResult result : results) {
            // Every merged result is paired with the current flight response.
            merged.add(new MergedFlightSearchResult(pollResponse, result));
        }
        return merged;
    }

    @Override
    public SortOption getDefaultSort() {
        return SortOption.RECOMMENDED;
    }

    @Override
    public String getFilteredBestResultId() {
        // FlightSearchResult::isSponsored is passed as the predicate of the superclass pick over
        // the recommended list.
        FlightSearchResult best = getFilteredBestResult(getFilteredSortedResultsForSort(SortOption.RECOMMENDED), FlightSearchResult::isSponsored);
        return best == null ? null : best.getResultId();
    }

    @Override
    public String getFilteredCheapestResultId() {
        // Same pick as the best result, over the list sorted by CHEAPEST.
        FlightSearchResult cheapest = getFilteredCheapestResult(getFilteredSortedResultsForSort(SortOption.CHEAPEST), FlightSearchResult::isSponsored);
        return cheapest == null ? null : cheapest.getResultId();
    }

    @Override
    public String getPriceForFilteredCheapestResultForSort(Context context, SortOption sortOption) {
        FlightSearchResult cheapest = getFilteredCheapestResult(getFilteredSortedResultsForSort(sortOption), FlightSearchResult::isSponsored);
        // Null without a cheapest result, or without a price option, which is not parceled.
        if (cheapest == null || priceOptionsFlights == null) {
            return null;
        }
        // The price is rounded and shown in the currency that getCurrencyCode gives, from the
        // flight response or the iris extras.
        return priceOptionsFlights.getRoundedPriceDisplay(context, getCurrencyCode(), cheapest);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first, matching the order the parcel constructor reads.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeParcelable(dest, request, flags);
        ParcelUtils.writeEnum(dest, uiState);
        ParcelUtils.writeParcelable(dest, pollResponse, flags);
        ParcelUtils.writeParcelable(dest, pricePrediction, flags);
        ParcelUtils.writeParcelable(dest, activeFilterState, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FlightSearchState> CREATOR = new Parcelable.Creator<FlightSearchState>() {
        @Override
        public FlightSearchState createFromParcel(Parcel in) {
            return new FlightSearchState(in);
        }

        @Override
        public FlightSearchState[] newArray(int size) {
            return new FlightSearchState[size];
        }
    };
}
