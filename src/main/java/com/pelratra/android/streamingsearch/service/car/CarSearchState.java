/*
 * Holds one immutable snapshot of a streaming car search: the request, the latest poll response,
 * the ad response, any fatal error, the UI phase, the sort and a copy of the filter state. Each
 * transition method returns a new instance. Start transitions build a fresh state, and the others
 * go through Builder, which copies the current fields and overrides a few. Some state does change
 * in place: setSort, the offline-dialog flag set by showErrorDialog, and resetFilters, which edits
 * the request and the live filter data. Getters return null or empty lists when there is no
 * successful poll response.
 */
package com.pelratra.android.streamingsearch.service.car;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.dialogs.NoInternetDialog;
import com.pelratra.android.frontdoor.SearchByCarTypeRequest;
import com.pelratra.android.preferences.CarsPriceOption;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarFilterData;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarResultSorter;
import com.pelratra.android.streamingsearch.model.car.CarSearchResult;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.model.inlineads.KNInlineAdResponse;
import com.pelratra.android.streamingsearch.results.list.SearchFailedDialog;
import com.pelratra.android.streamingsearch.results.list.SearchStartErrorDialog;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.streamingsearch.service.StreamingSearchProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class CarSearchState {

    /**
     * Kind of fatal error recorded by onError, or null. Start states leave it null, and Builder
     * carries it forward until a new search starts.
     */
    public final SearchFatalType fatal;

    /**
     * Each start constructor creates a new progress object. Builder passes the same object on to
     * every derived state.
     */
    private final StreamingSearchProgress pollProgress;
    private final KNInlineAdResponse adResponse;
    private final Throwable fatalCause;

    private final SearchByCarTypeRequest carTypeRequest;
    private final StreamingCarSearchRequest request;
    private final CarSearchUiState uiState;
    private final CarPollResponse pollResponse;

    /**
     * Not final, so setSort can change this instance. Later transitions copy whatever value it
     * holds at that moment.
     */
    private CarSortOption sort;
    /**
     * Deep copy of the filter data taken when each poll response arrives. evaluateFilterChanges
     * compares the live filter data in pollResponse against this snapshot.
     */
    private final CarFilterData activeFilterState;
    /**
     * True only in the state built from a first successful poll response. Builder starts it at
     * false, so the next transition of any kind clears it.
     */
    private final boolean isFirstResponse;

    /**
     * Set in place by showErrorDialog and copied to derived states, so the no-internet dialog
     * appears at most once until a start constructor resets it.
     */
    private boolean offlineDialogAlreadyShown;

    /**
     * Blank state before any search: no request, no response, null sort, SEARCH_NOT_STARTED.
     */
    private CarSearchState() {
        pollProgress = new StreamingSearchProgress();
        adResponse = null;
        fatal = null;
        fatalCause = null;

        offlineDialogAlreadyShown = false;

        request = null;
        carTypeRequest = null;
        uiState = CarSearchUiState.SEARCH_NOT_STARTED;
        pollResponse = null;

        sort = null;
        activeFilterState = null;
        isFirstResponse = false;
    }

    /**
     * Starts a new search and drops all prior response, ad and error data. The sort comes from the
     * request's default.
     */
    private CarSearchState(StreamingCarSearchRequest request) {
        pollProgress = new StreamingSearchProgress();
        adResponse = null;
        fatal = null;
        fatalCause = null;

        offlineDialogAlreadyShown = false;

        this.request = request;
        carTypeRequest = null;
        uiState = CarSearchUiState.SEARCH_STARTING;
        pollResponse = null;

        sort = request.getDefaultSortForSearch();
        activeFilterState = null;
        isFirstResponse = false;
    }

    /**
     * Car-type search start: request and sort both stay null, so sort-based results need a later
     * setSort.
     */
    private CarSearchState(SearchByCarTypeRequest carTypeRequest) {
        pollProgress = new StreamingSearchProgress();
        adResponse = null;
        fatal = null;
        fatalCause = null;

        offlineDialogAlreadyShown = false;

        request = null;
        this.carTypeRequest = carTypeRequest;
        uiState = CarSearchUiState.SEARCH_STARTING;
        pollResponse = null;

        sort = null;
        activeFilterState = null;
        isFirstResponse = false;
    }

    /**
     * Copies the builder's fields one for one; build is its only caller.
     */
    private CarSearchState(CarSearchState.Builder builder) {
        pollProgress = builder.pollProgress;
        adResponse = builder.adResponse;
        fatal = builder.fatal;
        fatalCause = builder.fatalCause;

        offlineDialogAlreadyShown = builder.offlineDialogAlreadyShown;

        request = builder.request;
        carTypeRequest = builder.carTypeRequest;
        uiState = builder.uiState;
        pollResponse = builder.pollResponse;

        sort = builder.sort;
        activeFilterState = builder.activeFilterState;
        isFirstResponse = builder.isFirstResponse;
    }

    /*
        Factory methods
        These return new CarSearchState instances based on the current CarSearchState.
     */

    public static CarSearchState createNotStarted() {
        return new CarSearchState();
    }

    /**
     * Reads nothing from the current instance; the result depends only on the given request.
     */
    public CarSearchState onSearchStart(StreamingCarSearchRequest request) {
        return new CarSearchState(request);
    }

    public CarSearchState onCarTypeSearchStart(SearchByCarTypeRequest request) {
        return new CarSearchState(request);
    }

    /**
     * Only the ad response changes; the poll response, phase and errors are kept.
     */
    public CarSearchState onAdResponse(KNInlineAdResponse knInlineAdResponse) {
        return new Builder(this)
                .setAdResponse(knInlineAdResponse)
                .build();
    }

    /**
     * Keeps the stored poll response and filters, so results stay readable while expired.
     */
    public CarSearchState onExpired() {
        return new Builder(this)
                .setUiState(CarSearchUiState.EXPIRED)
                .build();
    }

    /**
     * Valid only from EXPIRED. From any other phase it reports the phase name to the crash
     * reporter and returns this same instance. Otherwise it resumes at FIRST_PHASE_COMPLETE.
     */
    public CarSearchState onPostponeExpiry() {
        if (uiState != CarSearchUiState.EXPIRED) {
            CrashReporter.crashlyticsNoContext(new IllegalStateException(uiState.name()));
            return this;
        }
        return new Builder(this)
                .setUiState(CarSearchUiState.FIRST_PHASE_COMPLETE)
                .build();
    }

    /**
     * Whether the device is offline is checked at the moment of the error and passed, together
     * with the throwable, to SearchFatalType.fromThrowable. Any stored poll response is kept, so
     * isFatalOrPollError and the dialogs can still use it.
     */
    public CarSearchState onError(Context context, Throwable fatalCause) {
        final boolean isOfflineFatal = NetworkUtils.deviceIsOffline(context);
        final SearchFatalType fatal = SearchFatalType.fromThrowable(isOfflineFatal, fatalCause);
        return new Builder(this)
                .setUiState(CarSearchUiState.ERROR)
                .setFatal(fatal)
                .setFatalCause(fatalCause)
                .build();
    }

    /**
     * An expired-search error goes straight to onExpired, and that response is never stored.
     * Otherwise the phase comes from the response, and the response is stored after merging
     * filters from the previous response and the request. The filter snapshot is copied from the
     * incoming response, not the merged one. isFirstResponse needs both no earlier stored response
     * and success. Example: an unsuccessful first response gets stored, so a successful second one
     * yields false.
     */
    public CarSearchState onPollResponse(CarPollResponse pollResponse) {
        if (pollResponse.getErrorDetails() != null && pollResponse.getErrorDetails().isSearchExpiredError()) {
            return onExpired();
        }

        CarSearchUiState uiState = getUiState(pollResponse);
        boolean isFirstResponse = this.pollResponse == null && pollResponse.isSuccessful();

        return new Builder(this)
                .setUiState(uiState)
                .setPollResponse(pollResponse.mergeFiltersFromPrevious(this.pollResponse, request))
                .setActiveFilterState(updateActiveFilterState(pollResponse))
                .setIsFirstResponse(isFirstResponse)
                .build();
    }

    /**
     * Null response or null filter data gives null. Otherwise it returns a deep copy, so later
     * in-place edits to the live filters leave the snapshot unchanged.
     */
    private CarFilterData updateActiveFilterState(CarPollResponse pollResponse) {
        final CarFilterData filterData = pollResponse == null ? null : pollResponse.getFilterData();
        if (filterData == null) {
            return null;
        } else {
            return filterData.deepCopy();
        }
    }

    /**
     * With no live filter data, a change is reported only if a snapshot exists. Otherwise the live
     * data decides, compared against a snapshot that may be null.
     */
    public final boolean evaluateFilterChanges() {
        final CarPollResponse pollResponse = this.pollResponse;
        final CarFilterData filterData = pollResponse == null ? null : pollResponse.getFilterData();
        final CarFilterData activeFilterData = activeFilterState;

        if (filterData == null) {
            return activeFilterData != null;
        } else {
            return filterData.isStateChangedFrom(activeFilterData);
        }
    }

    /*
        API
     */

    public KNInlineAdResponse getAdResponse() {
        return adResponse;
    }

    public SearchByCarTypeRequest getCarTypeRequest() {
        return carTypeRequest;
    }

    /**
     * Builds a new list on each call and looks up ApplicationSettings through Koin each time. The
     * list is empty when fetching is disallowed or there are no messages. Messages whose
     * isNotEmpty is false are dropped.
     */
    public List<SearchDisplayMessage> getDisplayMessages() {
        final List<SearchDisplayMessage> results = new ArrayList<>();
        final ApplicationSettings applicationSettings = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
        if (applicationSettings.isDisplayMessagesFetchAllowed()
                && pollResponse != null
                && pollResponse.getDisplayMessages() != null) {
            for (SearchDisplayMessage displayMessage : pollResponse.getDisplayMessages()) {
                if (displayMessage.isNotEmpty()) {
                    results.add(displayMessage);
                }
            }
        }
        return results;
    }

    public Throwable getFatalCause() {
        return fatalCause;
    }

    public StreamingSearchProgress getPollProgress() {
        return pollProgress;
    }

    public CarPollResponse getPollResponse() {
        return pollResponse;
    }

    /**
     * Walks the filtered results in selectedOption order and returns the rounded display price of
     * the first one that the user's price option does not treat as an info price for the days
     * count. Returns null when there is no successful response or every result is an info price.
     */
    public String getPriceForFilteredCheapestResultForSort(Context context, CarSortOption selectedOption) {
        if (pollResponse != null && pollResponse.isSuccessful()) {
            final CarsPriceOption priceOption = PreferenceAccess.getCarsPriceOption();
            final List<CarSearchResult> results = pollResponse.getFilteredSortedResults(selectedOption);
            if (!results.isEmpty()) {
                for (CarSearchResult carSearchResult : results) {
                    if (!priceOption.isInfoPrice(carSearchResult, pollResponse.getDaysCount())) {
                        return priceOption.getRoundedDisplayPrice(
                                context,
                                carSearchResult,
                                pollResponse.getCurrencyCode(),
                                pollResponse.getDaysCount());
                    }
                }
            }
        }
        return null;
    }

    public StreamingCarSearchRequest getRequest() {
        return request;
    }

    public CarSortOption getSort() {
        return sort;
    }

    /**
     * Uses the shared sorter instance and this state's current sort.
     */
    public List<CarSearchResult> getSortedFilteredResults() {
        return getSortedFilteredResults(CarResultSorter.getInstance());
    }

    public CarSearchUiState getUiState() {
        return uiState;
    }

    public boolean isExpired() {
        return uiState == CarSearchUiState.EXPIRED;
    }

    /**
     * True for a recorded fatal, or for a stored poll response that was unsuccessful.
     */
    public boolean isFatalOrPollError() {
        return fatal != null
                || (getPollResponse() != null && !getPollResponse().isSuccessful());
    }

    public boolean isFirstPollResponse() {
        return isFirstResponse;
    }

    /**
     * Counts raw results, so filters that hide every result still count as complete with results.
     */
    public boolean isSearchCompleteWithResults() {
        return pollResponse != null && pollResponse.isSearchComplete() && pollResponse.getRawResultsCount() > 0;
    }

    /**
     * Works in place on shared objects and needs a non-null request. The activeFilterState
     * snapshot is not touched, so evaluateFilterChanges then reports the reset as a change.
     */
    public void resetFilters() {
        request.clearEncodedInitialFilterState();

        CarPollResponse pollResponse = this.pollResponse;
        CarFilterData filterData = pollResponse == null ? null : pollResponse.getFilterData();
        if (filterData != null) {
            filterData.reset();
        }
    }

    /**
     * A null sort throws NullPointerException with the given message.
     */
    public void setSort(CarSortOption sort) {
        //noinspection ConstantConditions
        this.sort = Objects.requireNonNull(sort, "not allowed to set a null sort");
    }

    public boolean shouldHideInterstitial() {
        return pollResponse != null && pollResponse.hasResultsWithPricesOrSearchComplete();
    }

    /**
     * Null-safe. Needs a successful poll response plus either no fatal or a fatal whose isSafe is
     * true.
     */
    public static boolean hasSafePollResponse(CarSearchState carSearchState) {
        return carSearchState != null
                && (carSearchState.fatal == null || carSearchState.fatal.isSafe())
                && carSearchState.getPollResponse() != null
                && carSearchState.getPollResponse().isSuccessful();
    }

    /**
     * Null-safe. True only when a fatal exists and that fatal is safe.
     */
    public static boolean isSafeFatal(CarSearchState carSearchState) {
        return carSearchState != null
                && carSearchState.fatal != null
                && carSearchState.fatal.isSafe();
    }

    /**
     * Checks in a fixed order: first a search-start error in the poll response, then offline (an
     * OFFLINE fatal or a live offline check), then the generic failure dialog. The generic dialog
     * uses the passed cause, not the stored fatalCause. The offline branch sets the flag in place,
     * so repeat calls on this state or later derived states show nothing.
     */
    public void showErrorDialog(Context context, FragmentManager fragmentManager, Throwable fatalCause) {
        final CarPollResponse pollResponse = getPollResponse();
        if (SearchStartErrorDialog.isSearchStartError(pollResponse)) {
            SearchStartErrorDialog.showWith(fragmentManager, pollResponse);
        } else if (fatal == SearchFatalType.OFFLINE || NetworkUtils.deviceIsOffline(context)) {
            if (!offlineDialogAlreadyShown) {
                NoInternetDialog.showWith(fragmentManager);
                offlineDialogAlreadyShown = true;
            }
        } else {
            SearchFailedDialog.showWith(fragmentManager, pollResponse, fatalCause);
        }
    }

    /**
     * Any unsuccessful response maps to ERROR. Otherwise it is FIRST_PHASE_COMPLETE once the
     * response says so, else SEARCH_STARTED.
     */
    private CarSearchUiState getUiState(CarPollResponse pollResponse) {
        if (!pollResponse.isSuccessful()) {
            return CarSearchUiState.ERROR;
        }
        return pollResponse.isFirstPhaseComplete() ? CarSearchUiState.FIRST_PHASE_COMPLETE : CarSearchUiState.SEARCH_STARTED;
    }

    /**
     * Returns an immutable empty list when there is no successful response.
     */
    public List<CarSearchResult> getSortedFilteredResults(CarResultSorter sorter) {
        if (pollResponse != null && pollResponse.isSuccessful()) {
            return pollResponse.getFilteredSortedResults(sort, sorter);
        }
        return Collections.emptyList();
    }

    /**
     * A builder for {@link CarSearchState} instances.
     */
    public static class Builder {

        private StreamingSearchProgress pollProgress;
        private KNInlineAdResponse adResponse;
        private SearchFatalType fatal;
        private Throwable fatalCause;

        private SearchByCarTypeRequest carTypeRequest;
        private StreamingCarSearchRequest request;
        private CarSearchUiState uiState;
        private CarPollResponse pollResponse;

        private CarSortOption sort;
        private CarFilterData activeFilterState;

        private boolean offlineDialogAlreadyShown;

        private boolean isFirstResponse;

        /**
         * Copies every field except isFirstResponse, which starts false, so the flag only survives
         * if the transition sets it again.
         */
        public Builder(CarSearchState state) {
            this.pollProgress = state.pollProgress;
            this.adResponse = state.adResponse;
            this.fatal = state.fatal;

            this.offlineDialogAlreadyShown = state.offlineDialogAlreadyShown;

            this.request = state.request;
            this.carTypeRequest = state.carTypeRequest;
            this.uiState = state.uiState;
            this.fatalCause = state.fatalCause;
            this.pollResponse = state.pollResponse;

            this.sort = state.sort;
            this.activeFilterState = state.activeFilterState;
            this.isFirstResponse = false;
        }

        public CarSearchState build() {
            return new CarSearchState(this);
        }

        public Builder setActiveFilterState(CarFilterData activeFilterState) {
            this.activeFilterState = activeFilterState;
            return this;
        }

        public Builder setAdResponse(KNInlineAdResponse response) {
            this.adResponse = response;
            return this;
        }

        public Builder setCarTypeRequest(SearchByCarTypeRequest carTypeRequest) {
            this.carTypeRequest = carTypeRequest;
            return this;
        }

        public Builder setFatal(SearchFatalType fatal) {
            this.fatal = fatal;
            return this;
        }

        public Builder setFatalCause(Throwable fatalCause) {
            this.fatalCause = fatalCause;
            return this;
        }

        public Builder setIsFirstResponse(boolean isFirstResponse) {
            this.isFirstResponse = isFirstResponse;
            return this;
        }

        public Builder setOfflineDialogAlreadyShown(boolean offlineDialogAlreadyShown) {
            this.offlineDialogAlreadyShown = offlineDialogAlreadyShown;
            return this;
        }

        public Builder setPollProgress(StreamingSearchProgress progress) {
            this.pollProgress = progress;
            return this;
        }

        public Builder setPollResponse(CarPollResponse pollResponse) {
            this.pollResponse = pollResponse;
            return this;
        }

        public Builder setRequest(StreamingCarSearchRequest request) {
            this.request = request;
            return this;
        }

        public Builder setSort(CarSortOption sort) {
            this.sort = sort;
            return this;
        }

        public Builder setUiState(CarSearchUiState uiState) {
            this.uiState = uiState;
            return this;
        }
    }
}
