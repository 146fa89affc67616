/*
 * Holds the state of one SBL flight search: the request, the latest poll response, the snapshot of
 * its filter data, the user's per-leg selections and the cached best and cheapest result ids. Each
 * new poll response goes through setPollResponseMergeWithPrevious, which carries earlier filter
 * and payment data forward, drops selected legs the response no longer has, and refreshes the
 * filter snapshot and cached ids. The result queries read from that response and yield null, false
 * or an empty list until it arrives. The whole state crosses process or component boundaries as a
 * Parcelable.
 */
package com.pelratra.android.streamingsearch.service.sblflight;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.preferences.AppPreferences;
import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.streamingsearch.model.SearchModal;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction;
import com.pelratra.android.streamingsearch.model.flight.PfcPaymentMethod;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightPollResponse;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightSearchResult;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightSearchResultLeg;
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResultLeg;
import com.pelratra.android.streamingsearch.service.flight.FlightFeeSettings;
import com.pelratra.android.streamingsearch.service.flight.SearchUiState;
import com.pelratra.android.streamingsearch.service.flight.AbstractFlightSearchState;
import com.pelratra.android.streamingsearch.service.flight.SortOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SBLFlightSearchState extends AbstractFlightSearchState<SBLFlightPollResponse> {

    /**
     * Which sort option we use to order the SBL data.
     */
    private SortOption sblSort = SortOption.EARLIEST_DEPARTURE;

    private final StreamingFlightSearchRequest request;

    private SBLFlightPollResponse pollResponse;

    private FlightPricePrediction pricePrediction;

    /**
     * Deep copy of the response's filter data taken at the last evaluation, so later changes to
     * the live filter data can be diffed against it.
     */
    private FlightFilterData activeFilterState;

    private final SearchUiState uiState;

    // cached search results
    private String cheapestResultId;
    private String bestResultId;
    /**
     * One slot per request leg, where null means the leg is not yet selected.
     */
    private List<SBLMergedFlightSearchResultLeg> selectedLegs;
    /**
     * Ranges from 0 to selectedLegs.size(); the value equal to the size means every leg has a
     * selection.
     */
    private int currentLegIndex;
    private FlightsPriceOption priceOptionsFlights;

    public static SBLFlightSearchState createNotStarted() {
        return new SBLFlightSearchState(null, SearchUiState.SEARCH_NOT_STARTED);
    }

    public static SBLFlightSearchState createStarted(final StreamingFlightSearchRequest request) {
        return new SBLFlightSearchState(request, SearchUiState.SEARCH_STARTED);
    }

    private SBLFlightSearchState(final StreamingFlightSearchRequest request, final SearchUiState uiState) {
        this.request = request;
        this.uiState = uiState;
        this.pollResponse = null;
        this.sort = getDefaultSort();
        this.pricePrediction = null;
        this.activeFilterState = null;
        // A not-started state has no request and so gets an empty list.
        this.selectedLegs = initSelectedLegs(request);
        this.currentLegIndex = 0;
    }

    private List<SBLMergedFlightSearchResultLeg> initSelectedLegs(final StreamingFlightSearchRequest request) {
        int legSize = request == null ? 0 : request.getLegs().size();
        // nCopies gives a fixed-size immutable list, so it is wrapped in an ArrayList to allow
        // set() on the slots. For a two-leg request the result is [null, null].
        return new ArrayList<>(Collections.nCopies(legSize, null));
    }

    @Override
    public boolean shouldHideInterstitial() {
        // The interstitial stays up until results with prices exist or the search has finished.
        return pollResponse != null && pollResponse.hasResultsWithPricesOrSearchComplete();
    }

    /**
     * Returns the first modal whose id is not in the stored set of shown ids, or null. It does not
     * add the id to that set, so it keeps returning the same modal until the id is recorded
     * elsewhere.
     */
    public SearchModal getUnShownSearchModal() {
        if (pollResponse == null) {
            return null;
        }

        List<SearchModal> modalDialogs = pollResponse.getModalDialogs();
        if (modalDialogs == null) {
            return null;
        }

        Set<String> shownIds = AppPreferences.getInstance().getFlightShownModalIds();
        for (SearchModal modalDialog : modalDialogs) {
            if (!shownIds.contains(modalDialog.getId())) {
                return modalDialog;
            }
        }

        return null;
    }

    public boolean isSearchComplete() {
        return pollResponse != null && pollResponse.isSearchComplete();
    }

    @Override
    public String getSearchId() {
        return pollResponse == null ? null : pollResponse.getSearchId();
    }

    @Override
    public boolean isFirstPhaseComplete() {
        return pollResponse != null && pollResponse.isFirstPhaseComplete();
    }

    @Override
    public FlightFeeSettings getFeesResponse() {
        // The poll response itself serves as the fee settings, so this is null before the first
        // poll.
        return pollResponse;
    }

    @Override
    public void setPriceOptionsFlights(FlightsPriceOption priceOptionsFlights) {
        this.priceOptionsFlights = priceOptionsFlights;
    }

    @Override
    public FlightsPriceOption getPriceOptionsFlights() {
        return priceOptionsFlights;
    }

    @Override
    public StreamingFlightSearchRequest getRequest() {
        return request;
    }

    @Override
    public FlightFilterData getFilterData() {
        return pollResponse == null ? null : pollResponse.getFilterData();
    }

    @Override
    public SBLFlightPollResponse getPollResponse() {
        return pollResponse;
    }

    public FlightPricePrediction getPricePrediction() {
        return pricePrediction;
    }

    public SearchUiState getUiState() {
        return uiState;
    }

    /**
     * When the two responses are mergeable, the previous response's filter data and payment
     * methods are merged into the new response's objects before the new response replaces the old.
     * Stale selected legs are then cleared. Last, the filter snapshot and cached ids are
     * refreshed, so getters see results consistent with the new response.
     */
    public void setPollResponseMergeWithPrevious(SBLFlightPollResponse newPollResponse) {
        final boolean mergeable = StreamingPollResponse.areMergeable(pollResponse, newPollResponse);
        if (mergeable) {
            // merge the filter data of the previous response into the new one
            FlightFilterData oldFilterData = newPollResponse.getFilterData();
            FlightFilterData newFilterData = this.pollResponse.getFilterData();
            if (oldFilterData != null && newFilterData != null) {
                oldFilterData.mergeFrom(newFilterData);
            }

            // merge the two payment method lists where the values match
            List<PfcPaymentMethod> oldOptions = newPollResponse.getPfcPaymentMethods();
            List<PfcPaymentMethod> newOptions = this.pollResponse.getPfcPaymentMethods();
            if (oldOptions != null && newOptions != null) {
                PfcPaymentMethod.mergeListsWhereValuesMatch(oldOptions, newOptions);
            }
        }

        this.pollResponse = newPollResponse;

        verifySelectedLegsAndResetIfMissing();

        evaluateChangesAndUpdateActiveFilterState();
    }

    public List<SearchDisplayMessage> getDisplayMessages() {
        List<SearchDisplayMessage> displayMessages = new ArrayList<>();
        // Settings are looked up from Koin on each call; when fetching is not allowed the result
        // is an empty, freshly built list.
        if (org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDisplayMessagesFetchAllowed()) {
            if (pollResponse != null && pollResponse.getDisplayMessages() != null) {
                for (SearchDisplayMessage displayMessage : pollResponse.getDisplayMessages()) {
                    // Messages with no content are skipped.
                    if (displayMessage.isNotEmpty()) {
                        displayMessages.add(displayMessage);
                    }
                }
            }
        }
        return displayMessages;
    }

    public SortOption getSblSort() {
        return sblSort;
    }

    public void setSblSort(final SortOption sblSort) {
        this.sblSort = sblSort;
    }


    /**
     * Wraps the chosen leg with the current poll response, stores it at index, then moves the
     * current index to the first empty slot. Example with 3 legs where only slot 2 is filled:
     * selecting index 0 moves the current index to 1; once all are filled it becomes 3.
     */
    public void selectLeg(int index, SBLFlightSearchResultLeg searchResultLeg) {
        SBLMergedFlightSearchResultLeg mergedResultLeg = new SBLMergedFlightSearchResultLeg(pollResponse, searchResultLeg);
        selectedLegs.set(index, mergedResultLeg);
        switchToFirstUnselectedLeg();
    }

    /**
     * Only empties the slot; the current leg index is left as it is.
     */
    public void clearLeg(int index) {
        selectedLegs.set(index, null);
    }

    private void switchToFirstUnselectedLeg() {
        for (int idx = 0; idx < selectedLegs.size(); idx++) {
            if (selectedLegs.get(idx) == null) {
                setCurrentLegIndex(idx);
                return;
            }
        }
        setCurrentLegIndex(selectedLegs.size());
    }

    private void verifySelectedLegsAndResetIfMissing() {
        for (int idx = 0; idx < selectedLegs.size(); idx++) {
            SBLMergedFlightSearchResultLeg leg = selectedLegs.get(idx);
            // Legs the new response no longer contains are emptied. currentLegIndex is not
            // adjusted here.
            if (leg != null && !pollResponse.verifyLegStillPresent(leg)) {
                selectedLegs.set(idx, null);
            }
        }
    }

    @Override
    public final boolean evaluateChangesAndUpdateActiveFilterState() {
        final FlightFilterData oldFilterState = activeFilterState;
        final FlightFilterData newFilterState = pollResponse == null ? null : pollResponse.getFilterData();
        boolean filterDataChanged;
        if (newFilterState == null) {
            // without new filter data, the state only changed if there was an old one
            filterDataChanged = oldFilterState != null;
        } else {
            // only diff the two states if the new state is available
            filterDataChanged = newFilterState.isStateChangedFrom(oldFilterState);
        }
        // A copy is kept so that reset or merge on the live filter data cannot change the baseline
        // used for the next comparison.
        activeFilterState = newFilterState == null ? null : newFilterState.deepCopy();
        // Cached best and cheapest ids depend on filters, so they must be recomputed after any
        // filter evaluation.
        clearBestResults();
        return filterDataChanged;
    }

    public List<SBLFlightSearchResult> getCheapestDefaultFilteredResults() {
        if (pollResponse == null || !pollResponse.isSuccessful()) {
            return Collections.emptyList();
        } else {
            return pollResponse.getDefaultFilteredSortedResults(SortOption.CHEAPEST);
        }
    }

    /**
     * True only when the raw results are not empty but filtering leaves no round-trip results; a
     * search with zero raw results returns false.
     */
    public boolean filtersHideAllResults() {
        SBLFlightPollResponse pollResponse = getPollResponse();
        return pollResponse != null &&
                pollResponse.getRawResultsCount() > 0 &&
                pollResponse.getFilteredRoundTripResults().isEmpty();
    }

    @Override
    public SortOption getDefaultSort() {
        return SortOption.RECOMMENDED;
    }

    /**
     * Needs a non-null request, which only createStarted or unparceling provides. The filter data
     * is reset before the broadcast so listeners see cleared filters. A new search is triggered
     * only if a client filter state was encoded in the request.
     */
    public void resetFilters(Context context) {
        request.clearEncodedDeeplinkFilterState();

        if (pollResponse != null && pollResponse.getFilterData() != null) {
            pollResponse.getFilterData().reset();
        }
        SBLFlightSearchBackgroundJob.broadcastCurrentState();

        if (StringUtils.hasText(request.getEncodedClientFilterState())) {
            request.clearEncodedClientFilterState();
            SBLFlightSearchBackgroundJob.updateSearch();
        }

        clearBestResults();
    }

    public void resetFiltersAndSorter(Context context) {
        this.sort = getDefaultSort();
        resetFilters(context);
    }

    private void clearBestResults() {
        cheapestResultId = null;
        bestResultId = null;
    }

    /**
     * Assumes a poll response exists; callers must check for null first.
     */
    List<SBLFlightSearchResult> getSortedRoundTripResults(SortOption optionSortStrategy) {
        return pollResponse.getFilteredSortedRoundTripResults(optionSortStrategy);
    }

    @Override
    public String getFilteredBestResultId() {
        // Computed lazily and cached until the next filter evaluation or reset. When no result
        // exists the id stays null, so the list is sorted again on each call.
        if (bestResultId == null && pollResponse != null && pollResponse.isSuccessful()) {
            List<SBLFlightSearchResult> resultList = pollResponse.getFilteredSortedRoundTripResults(SortOption.RECOMMENDED);
            SBLFlightSearchResult bestResult = resultList.isEmpty() ? null : resultList.get(0);
            bestResultId = bestResult != null ? bestResult.getResultId() : null;
        }
        return bestResultId;
    }

    @Override
    public String getFilteredCheapestResultId() {
        if (cheapestResultId == null && pollResponse != null && pollResponse.isSuccessful()) {
            // The cheapest pick comes from the inherited helper, given the CHEAPEST order and the
            // sponsored check as its predicate.
            SBLFlightSearchResult cheapestResult = getFilteredCheapestResult(getSortedRoundTripResults(SortOption.CHEAPEST),
                    SBLFlightSearchResult::isSponsored);
            cheapestResultId = cheapestResult != null ? cheapestResult.getResultId() : null;
        }
        return cheapestResultId;
    }

    @Override
    public String getPriceForFilteredCheapestResultForSort(final Context context, SortOption optionSortStrategy) {
        if (pollResponse != null && pollResponse.isSuccessful()) {
            final FlightsPriceOption flightsPriceOption = FlightsPriceOption.getFlightsPriceOption();
            // Walks results in the given sort order and formats the first one that is not an info
            // price; returns null when all are info prices or no successful response exists.
            for (SBLFlightSearchResult result : pollResponse.getFilteredSortedRoundTripResults(optionSortStrategy)) {
                if (!flightsPriceOption.isInfoPrice(result)) {
                    return flightsPriceOption.getRoundedPriceDisplay(context, pollResponse.getCurrencyCode(), result);
                }
            }
        }

        return null;
    }

    /**
     * The prediction can be set only once and never to null; a second call or a null argument
     * throws.
     */
    public void setPricePrediction(final FlightPricePrediction pricePrediction) {
        if (this.pricePrediction != null) {
            throw new IllegalStateException("can't set pricePrediction when one already exists");
        } else if (pricePrediction == null) {
            throw new NullPointerException("not allowed to set a null pricePrediction");
        }
        this.pricePrediction = pricePrediction;
    }

    public List<SBLMergedFlightSearchResultLeg> getSelectedLegs() {
        return selectedLegs;
    }

    public int getCurrentLegIndex() {
        return currentLegIndex;
    }

    public void setCurrentLegIndex(int currentLegIndex) {
        this.currentLegIndex = currentLegIndex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read order in the Parcel constructor must match this write order exactly, starting with
        // the superclass fields.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeParcelable(dest, request, flags);
        ParcelUtils.writeParcelable(dest, pollResponse, flags);
        ParcelUtils.writeEnum(dest, sort);
        ParcelUtils.writeParcelable(dest, pricePrediction, flags);
        ParcelUtils.writeParcelable(dest, activeFilterState, flags);
        ParcelUtils.writeEnum(dest, uiState);
        // Null slots for unselected legs are written in place, so the list keeps its size after
        // unparceling.
        dest.writeTypedList(selectedLegs);
        dest.writeInt(currentLegIndex);
        ParcelUtils.writeEnum(dest, sblSort);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel field by field. Cached result ids and priceOptionsFlights are not
     * parceled, so they start as null after restore.
     */
    private SBLFlightSearchState(Parcel source) {
        super(source);
        request = ParcelUtils.readParcelable(source, StreamingFlightSearchRequest.CREATOR);
        pollResponse = ParcelUtils.readParcelable(source, SBLFlightPollResponse.CREATOR);
        sort = ParcelUtils.readEnum(source, SortOption.class);
        pricePrediction = ParcelUtils.readParcelable(source, FlightPricePrediction.CREATOR);
        activeFilterState = ParcelUtils.readParcelable(source, FlightFilterData.CREATOR);
        uiState = ParcelUtils.readEnum(source, SearchUiState.class);
        selectedLegs = source.createTypedArrayList(SBLMergedFlightSearchResultLeg.CREATOR);
        currentLegIndex = source.readInt();
        sblSort = ParcelUtils.readEnum(source, SortOption.class);
    }

    public static final Parcelable.Creator<SBLFlightSearchState> CREATOR = new Parcelable.Creator<SBLFlightSearchState>() {
        @Override
        public SBLFlightSearchState createFromParcel(Parcel source) {
            return new SBLFlightSearchState(source);
        }

        @Override
        public SBLFlightSearchState[] newArray(int size) {
            return new SBLFlightSearchState[size];
        }
    };

}
