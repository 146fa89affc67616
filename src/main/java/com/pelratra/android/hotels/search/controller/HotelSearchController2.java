/*
 * Holds the hotel search state in two live holders, one for searches targeted at USER and one for
 * cross-sell searches, and turns state changes into background search jobs. Each public action
 * reads the current primary snapshot through getValue, derives a new immutable snapshot with
 * HotelSearchDataBuilder.Builder, and hands it to internalUpdate. internalUpdate then moves to the
 * main scheduler, recomputes the no-or-low-results data, and lets applyStateUpdate store the
 * snapshot and submit a start, repoll or instasearch job when the status or request has changed.
 * Watch and unwatch calls save or forget entries through SavedForLaterService or create and remove
 * price alerts, and map errors to results in handleWatchError. Observers on the user, server
 * preferences and price alerts recompute watch state or restart the search, and the first primary
 * update also starts a repeating one-minute expiration check.
 */
package com.pelratra.android.hotels.search.controller;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Pair;

import com.google.gson.Gson;
import com.pelratra.android.core.account.UserTypeLiveEvent;
import com.pelratra.android.core.irisErrors.ApiErrorResponse;
import com.pelratra.android.core.jobs.JobScheduler;
import com.pelratra.android.core.session.InvalidLoginException;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.preferences.server.ServerCountryCodePreference;
import com.pelratra.android.preferences.server.ServerPreferences;
import com.pelratra.android.preferences.server.ServerPreferencesPreference;
import com.pelratra.android.pricealerts.PriceAlertsLiveData;
import com.pelratra.android.pricealerts.model.HotelsExactDatesPriceAlertDetails;
import com.pelratra.android.pricealerts.model.PriceAlert;
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest;
import com.pelratra.android.pricealerts.model.PriceAlertFrequency;
import com.pelratra.android.pricealerts.model.PriceAlertType;
import com.pelratra.android.pricealerts.repo.PriceAlertRepository;
import com.pelratra.android.ads.SavedForLaterService;
import com.pelratra.android.hotels.search.CrossSellLiveData;
import com.pelratra.android.hotels.search.MutableHotelSearchLiveData;
import com.pelratra.android.hotels.search.StatefulSearchHolder;
import com.pelratra.android.search.common.model.HotelResultItem;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.filters.model.filterstate.HotelFilterState;
import com.pelratra.android.search.hotels.job.AbsSearchBackgroundJob;
import com.pelratra.android.search.hotels.job.InstasearchVerificationJob;
import com.pelratra.android.search.hotels.job.NoOrLowResultsSimilarJob;
import com.pelratra.android.search.hotels.job.PollJob;
import com.pelratra.android.search.hotels.job.SearchExpirationCheckJob;
import com.pelratra.android.search.hotels.job.StartInstasearchJob;
import com.pelratra.android.search.hotels.job.StartSearchJob;
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates;
import com.pelratra.android.search.hotels.model.HotelSearchRequestPTC;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.search.hotels.model.HotelResultSource;
import com.pelratra.android.search.hotels.model.HotelSort;
import com.pelratra.android.search.hotels.model.ListVisibility;
import com.pelratra.android.search.hotels.model.SearchFailedException;
import com.pelratra.android.search.hotels.model.SearchStatus;
import com.pelratra.android.search.hotels.model.StayResult;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.search.hotels.model.WatchState;
import com.pelratra.android.streamingsearch.model.ApiVersion;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.streamingsearch.service.StreamingSearchUtils;
import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;
import retrofit2.Response;

public class HotelSearchController2 implements HotelSearchController, StatefulSearchHolder {

    /**
     * Key under which handleWatchError logs the parsed error body of an HTTP 400 that is not a
     * duplicate-alert error.
     */
    private static final String TAG_HTTP_REPORT = "HTTP_REPORT";
    /**
     * Error code looked for inside an HTTP 400 body; when it is present, handleWatchError returns
     * a duplicate result instead of the error.
     */
    private static final String DUPLICATE_ALERTS_ERROR_CODE = "DUPLICATE_ALERTS";

    /**
     * Primary search state. getValue reads it and substitutes a fresh empty snapshot whenever it
     * holds null or any type other than HotelSearchDataBuilder.
     */
    private final MutableHotelSearchLiveData hotelSearchLiveData;
    /**
     * State for requests whose target is not USER; applyStateUpdate routes those snapshots here
     * instead of to the primary holder.
     */
    private final CrossSellLiveData hotelSearchCrossSellLiveData;
    private final JobScheduler backgroundJobController;
    private final ApplicationSettings applicationSettings;
    private final SchedulersProvider schedulersProvider;
    private final PriceAlertRepository priceAlertsRepository;
    private final UserTypeLiveEvent userLiveData;
    /**
     * Stays null until the first primary state update. applyStateUpdate then assigns the repeating
     * timer once, and the null check keeps it from starting a second one.
     */
    private Disposable expirationCheckSubscription = null;
    private final PriceAlertsLiveData priceAlertsLiveData;
    private final Application application;
    private final SavedForLaterService saveForLaterSearchRepository;
    /**
     * Its value is compared with the snapshot's currency code in isSameCurrency, which decides
     * whether an identical request may keep its previous results.
     */
    private final ServerCountryCodePreference currencyLiveData;

    /**
     * Stores the collaborators, seeds the primary holder with an empty snapshot, and registers the
     * live-data observers on the main scheduler. serverPreferencesLiveData is only observed, not
     * kept as a field.
     */
    public HotelSearchController2(final MutableHotelSearchLiveData hotelSearchLiveData, final CrossSellLiveData hotelSearchCrossSellLiveData,
                                  final JobScheduler backgroundJobController, final ApplicationSettings applicationSettings, final SchedulersProvider schedulersProvider,
                                  final PriceAlertRepository priceAlertsRepository, final PriceAlertsLiveData priceAlertsLiveData,
                                  final UserTypeLiveEvent userLiveData, final ServerPreferencesPreference serverPreferencesLiveData,
                                  final Application application, final SavedForLaterService saveForLaterSearchRepository,
                                  final ServerCountryCodePreference currencyLiveData) {
        this.hotelSearchLiveData = hotelSearchLiveData;
        this.hotelSearchCrossSellLiveData = hotelSearchCrossSellLiveData;
        this.backgroundJobController = backgroundJobController;
        this.applicationSettings = applicationSettings;
        this.schedulersProvider = schedulersProvider;
        this.priceAlertsRepository = priceAlertsRepository;
        this.userLiveData = userLiveData;
        this.priceAlertsLiveData = priceAlertsLiveData;
        this.application = application;
        this.saveForLaterSearchRepository = saveForLaterSearchRepository;
        this.currencyLiveData = currencyLiveData;

        // postValue delivers the value asynchronously; until it lands, getValue falls back to a
        // new empty snapshot anyway, so callers never see null.
        hotelSearchLiveData.postValue(HotelSearchDataBuilder.Builder.newInstance().build());
        //Observe changes in user, server preferences and alerts on the main scheduler
        Completable.fromAction(() -> observeLiveData(userLiveData, serverPreferencesLiveData, priceAlertsLiveData))
                .subscribeOn(schedulersProvider.main())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
    }

    @Override
    public void clearFilters() {
        // Resets the filter data object that lives inside the poll response itself, not a copy,
        // and marks the change as user-made. With no poll response, the filter becomes null.
        final HotelSearchDataBuilder searchData = getValue();
        final HotelFilterData filterData = searchData.getPollResponse() == null ? null : searchData.getPollResponse().getFilterData();
        if (filterData != null) {
            filterData.setLastChangeSource(ResultSource.USER);
            filterData.reset();
        }
        final HotelSearchDataBuilder.Builder searchBuilder = HotelSearchDataBuilder.Builder.from(searchData).withFilter(filterData);
        // A repoll is requested only when the selected location differs from the active filter's
        // selected location; all other filter changes are posted without starting a job.
        if (isRepollRequired(filterData)) {
            // Unlike repoll(), which reports and finishes with a fatal, the filter actions throw
            // here because a repoll job cannot be built without the request.
            if (searchData.getRequest() == null) {
                throw new IllegalStateException("Current request not found for repoll");
            }
            applyRepoll(searchBuilder);
        }
        internalUpdate(searchBuilder.build());
    }

    @Override
    public void idleIfNotPerformingInstasearch() {
        // Leaves instasearch states untouched. Any other state is replaced by a fresh snapshot
        // that keeps only the request, the poll response when the status allows reuse, and the
        // active filters.
        final HotelSearchDataBuilder searchData = getValue();
        if (searchData.getStatus() == SearchStatus.INSTASEARCH_REQUESTED
                || searchData.getStatus() == SearchStatus.INSTASEARCH_FINISHED) {
            return;
        }
        final HotelSearchDataBuilder.Builder searchBuilder = HotelSearchDataBuilder.Builder.newInstance();
        searchBuilder.withRequest(searchData.getRequest());
        if (searchData.getStatus().isStateThatAllowsResponseReuse()) {
            searchBuilder.withPollResponse(searchData.getPollResponse());
        }
        // The filters are carried only when at least one is active, so a count of zero transfers
        // nothing; startSearch picks them up when it runs from an IDLE state.
        if (searchData.getActiveFilter() != null && searchData.getActiveFilter().getActiveFiltersCount() > 0) {
            // Deep-copied so that later edits to the live filter cannot change the filters being
            // carried over.
            searchBuilder.withTransferredFilters(searchData.getActiveFilter().deepCopy());
        }
        internalUpdate(searchBuilder.build());
    }

    @Override
    public void nop() {
        internalUpdate(getValue());
    }

    @Override
    public void postponeExpiration() {
        final HotelSearchDataBuilder searchData = getValue();
        if (searchData.getStatus().isClientExpiredState()) {
            startPostponingExpirationJob(searchData);
        }
    }

    @Override
    public void refreshSearch() {
        final HotelSearchDataBuilder searchData = getValue();
        final StreamingHotelSearchRequest request = searchData.getRequest();
        if (request == null) {
            return;
        }
        if (!searchData.getStatus().isStateThatAllowsRefresh()) {
            return;
        }
        // refreshUpdate is true only on this path; applyRepoll and startSearch both set it to
        // false. The start time is reset so that elapsed time is measured from the refresh.
        final HotelSearchDataBuilder.Builder searchBuilder = HotelSearchDataBuilder.Builder.from(searchData)
                .withStatus(SearchStatus.REPOLL_REQUESTED)
                .withRequest(request)
                .withCachedResultsAllowed(true)
                .withFatal(null)
                .withStartNanos(System.nanoTime())
                .withRefreshUpdate(true);
        // The alert list is reloaded alongside the refreshed search.
        priceAlertsRepository.fetchPriceAlerts(null);
        internalUpdate(searchBuilder.build());
    }

    @Override
    public void repoll() {
        final HotelSearchDataBuilder searchData = getValue();
        if (searchData.getStatus() == SearchStatus.IDLE) {
            return;
        }
        if (searchData.getRequest() == null) {
            CrashReporter.crashlytics(new IllegalStateException("Current request not found for repoll"));
            final HotelSearchDataBuilder.Builder searchBuilder = HotelSearchDataBuilder.Builder.newInstance();
            searchBuilder.withFatal(SearchFatalType.UNEXPECTED).withStatus(SearchStatus.SEARCH_FINISHED);
            internalUpdate(searchBuilder.build());
            return;
        }
        // Building from the current snapshot keeps the search id, filter and poll sleep that
        // startRepollJob needs to continue the same search.
        final HotelSearchDataBuilder.Builder searchBuilder = HotelSearchDataBuilder.Builder.from(searchData);
        applyRepoll(searchBuilder);
        priceAlertsRepository.fetchPriceAlerts(null);           //Refresh state of alerts
        internalUpdate(searchBuilder.build());
    }

    @Override
    public void resetYourFilters() {
        final HotelSearchDataBuilder searchData = getValue();
        final List<StreamingPollYourFiltersEntry> activeYourFilters = searchData.getActiveYourFilters();
        final HotelFilterData filterData = searchData.getActiveFilter() == null ? null : searchData.getActiveFilter().deepCopy();
        if (!activeYourFilters.isEmpty() && filterData != null) {
            for (final StreamingPollYourFiltersEntry yourFilter : activeYourFilters) {
                // Each entry is applied with false in the position where toggleYourFilter passes
                // the entry's new selected state.
                filterData.apply(yourFilter.getFilterSelections(), false, true, yourFilter.getLabel());
            }
            // FILTER_HISTORY marks the change as coming from your-filter entries rather than from
            // direct user edits.
            filterData.setLastChangeSource(ResultSource.FILTER_HISTORY);
            final HotelSearchDataBuilder.Builder searchBuilder = HotelSearchDataBuilder.Builder.from(searchData).withFilter(filterData);
            if (isRepollRequired(filterData)) {
                if (searchData.getRequest() == null) {
                    throw new IllegalStateException("Current request not found for repoll");
                }
                applyRepoll(searchBuilder);
            }
            internalUpdate(searchBuilder.build());
        }
    }

    @Override
    public void setFilter(final HotelFilterData filter) {
        filter.setLastChangeSource(ResultSource.USER);
        final HotelSearchDataBuilder searchData = getValue();
        final HotelSearchDataBuilder.Builder searchBuilder = HotelSearchDataBuilder.Builder.from(searchData).withFilter(filter);
        if (isRepollRequired(filter)) {
            if (searchData.getRequest() == null) {
                throw new IllegalStateException("Current request not found for repoll");
            }
            applyRepoll(searchBuilder);
        }
        internalUpdate(searchBuilder.build());
    }

    @Override
    public void setSort(final HotelSort sort) {
        internalUpdate(HotelSearchDataBuilder.Builder.from(getValue()).withSort(sort).build());
    }

    @Override
    public void startInstasearch(final HotelSearchRequest request, final String trigger) {
        final StreamingHotelSearchRequest newHotelsRequest = toNewHotelsArchitecture(request);
        internalUpdate(HotelSearchDataBuilder.Builder.newInstance()
                .withStatus(SearchStatus.INSTASEARCH_REQUESTED)
                .withRequest(newHotelsRequest)
                .withInstasearchTrigger(trigger)
                .withSort(getDefaultSortForSearch(newHotelsRequest))
                .build());
    }

    @Override
    public void startSearch(final HotelSearchRequest request) {
        startSearch(toNewHotelsArchitecture(request), false);
    }

    @Override
    public void startSearchTransferringFilters(final HotelSearchRequest request) {
        startSearch(toNewHotelsArchitecture(request), true);
    }

    @Override
    public void stopActivities() {
        internalUpdate(HotelSearchDataBuilder.Builder.newInstance().build());
    }

    @Override
    public Single<HotelSearchWatchResult> stopWatchingHotel(final String hotelId) {
        return getCurrentSearchForPriceAlertProcessing()                    //Find Search Id: we don't save hotels related to searches not having a search id
                .flatMapSingle(searchState -> forgetSavedSearch(hotelId, searchState))    //Forget saved
                .doOnSuccess(ignored -> refetchAlertsAfterUnwatch(ignored))               //Refresh state of Alerts since we deleted one
                .map(getSavedForLaterResponse -> HotelSearchWatchResult.success(getSavedForLaterResponse.getFirst(), getSavedForLaterResponse.getSecond()))
                .switchIfEmpty(Single.just(HotelSearchWatchResult.success()))
                .onErrorResumeNext(this::handleWatchError);
    }

    @Override
    public Single<HotelSearchWatchResult> stopWatchingSearch() {
        return getCurrentSearchForPriceAlertProcessing()                                                            //Find current search to get request
                .flatMapSingle(searchState -> stopWatchingSearchInternal(searchState))                                            //Perform forget
                .switchIfEmpty(Single.just(HotelSearchWatchResult.success()))
                .onErrorResumeNext(this::handleWatchError);
    }

    @Override
    public void toggleYourFilter(String yourFilterId) {
        final HotelSearchDataBuilder searchData = getValue();
        final List<StreamingPollYourFiltersEntry> activeYourFilters = searchData.getActiveYourFilters();
        final HotelFilterData filterData = searchData.getActiveFilter() == null ? null : searchData.getActiveFilter().deepCopy();
        if (!activeYourFilters.isEmpty() && filterData != null) {
            for (final StreamingPollYourFiltersEntry yourFilter : activeYourFilters) {
                if (yourFilterId.equals(yourFilter.getLabel())) {
                    final boolean newSelectedState = !yourFilter.isSelected();
                    filterData.apply(yourFilter.getFilterSelections(), newSelectedState, false, yourFilter.getLabel());
                    break;
                }
            }
            filterData.setLastChangeSource(ResultSource.FILTER_HISTORY);
            final HotelSearchDataBuilder.Builder searchBuilder = HotelSearchDataBuilder.Builder.from(searchData).withFilter(filterData);
            if (isRepollRequired(filterData)) {
                if (searchData.getRequest() == null) {
                    throw new IllegalStateException("Current request not found for repoll");
                }
                applyRepoll(searchBuilder);
            }
            internalUpdate(searchBuilder.build());
        }
    }

    @Override
    public void updateApprovalState(final String sendRequestId, final TripApprovalDetails tripApprovalDetails) {
        final HotelSearchState currentData = hotelSearchLiveData.getValue();
        if (currentData instanceof HotelSearchDataBuilder) {
            final HotelSearchDataBuilder.Builder builder = HotelSearchDataBuilder.Builder.from((HotelSearchDataBuilder) currentData);
            builder.withCustomApprovalDetails(sendRequestId, tripApprovalDetails);
            hotelSearchLiveData.postValue(builder.build());
        }
    }

    @Override
    public Single<HotelSearchWatchResult> watchHotel(final String hotelId) {
        return getCurrentSearchForPriceAlertProcessing()    //Find Search Id: we don't save hotels related to searches not having a search id
                .map(HotelSearchState::getSearchId)
                .flatMapSingle(searchId -> saveForLaterByHotel(hotelId, searchId))
                .doOnSuccess(ignored -> refetchAlertsAfterSave(ignored))               //Refresh state of Alerts since we added one
                .map(createSavedForLaterResponse -> HotelSearchWatchResult.success(createSavedForLaterResponse.getFirst(), createSavedForLaterResponse.getSecond()))
                .toSingle()
                .onErrorResumeNext(this::handleWatchError);
    }

    @Override
    public Single<HotelSearchWatchResult> watchSearch() {
        return getCurrentSearchForPriceAlertProcessing()                                                            //Find current search to get request
                .flatMapSingle(searchState -> watchSearchInternal(searchState))                                                   //Perform save
                .map(ignored -> HotelSearchWatchResult.success())
                .toSingle()
                .onErrorResumeNext(this::handleWatchError);
    }

    /**
     * Cross-sell requests start from a new snapshot and skip the alert reload. Other requests are
     * built from the current snapshot, and its poll response, sort and filter are kept or dropped
     * according to its status and whether the request repeats with the same currency.
     */
    private void startSearch(final StreamingHotelSearchRequest request, final boolean filtered) {
        final boolean crossSell = isCrossSell(request);
        if (!crossSell) {
            priceAlertsRepository.fetchPriceAlerts(null);
        }
        // Null only for cross-sell; every later read of it is guarded by the cross-sell flag, so
        // it is never dereferenced when null.
        final HotelSearchDataBuilder currentSearchData = crossSell ? null : getValue();
        HotelFilterData filterToApply;
        if (crossSell || !filtered) {
            filterToApply = null;
        } else {
            // Active filters are carried over only with a safe poll response and at least one
            // active filter, and always as a deep copy.
            if (!currentSearchData.isSafePollResponseAvailable() || currentSearchData.getActiveFilter() == null || currentSearchData.getActiveFilter().getActiveFiltersCount() == 0) {
                filterToApply = null;
            } else {
                filterToApply = currentSearchData.getActiveFilter().deepCopy();
            }
            // From IDLE, the filters stored earlier by idleIfNotPerformingInstasearch take
            // precedence over the active-filter copy.
            if (currentSearchData.getStatus() == SearchStatus.IDLE && currentSearchData.getTransferredFilters() != null) {
                filterToApply = currentSearchData.getTransferredFilters();
            }
        }
        // A repeat requires an equal request and a stored currency code equal to the current
        // preference value. A snapshot without a currency code never counts as the same request.
        final boolean sameRequest = !crossSell && request.equals(currentSearchData.getRequest()) && isSameCurrency();
        final HotelSearchDataBuilder.Builder searchBuilder = crossSell ? HotelSearchDataBuilder.Builder.newInstance() : HotelSearchDataBuilder.Builder.from(currentSearchData);
        // Ad placement, fatal and refresh flag are cleared for every new search. Because the
        // status becomes SEARCH_REQUESTED, applyStateUpdate starts a job whenever the previous
        // status or request differs.
        searchBuilder.withStatus(SearchStatus.SEARCH_REQUESTED)
                .withRequest(request)
                .withCachedResultsAllowed(true)
                .withAdPositioningRules(null)
                .withInlineAds(null)
                .withFatal(null)
                .withRefreshUpdate(false)
                .withStartNanos(System.nanoTime())
                .withTransferredFilters(filterToApply);
        if (crossSell) {
            searchBuilder.withPollResponse(null);
            searchBuilder.withSort(getDefaultSortForSearch(request)).withFilter(null);
        } else {
            switch (currentSearchData.getStatus()) {
                // From IDLE, previous results survive only for a repeated request; sort goes back
                // to default and the filter is cleared.
                case IDLE: {
                    if (!sameRequest) {
                        searchBuilder.withPollResponse(null);
                    }
                    searchBuilder.withSort(getDefaultSortForSearch(request)).withFilter(null);
                }
                break;
                // Expired instasearch results are never reused: poll response and filter are
                // dropped and the default sort is used.
                case INSTASEARCH_EXPIRED:
                case INSTASEARCH_CLIENT_EXPIRED: {
                    searchBuilder.withPollResponse(null).withSort(getDefaultSortForSearch(request)).withFilter(null);
                }
                break;
                // After expiry or a pending repoll, results are dropped, but a repeated request
                // keeps its sort and filter.
                case SEARCH_EXPIRED:
                case SEARCH_CLIENT_EXPIRED:
                case REPOLL_REQUESTED: {
                    searchBuilder.withPollResponse(null).withSort(sameRequest ? currentSearchData.getSort() : getDefaultSortForSearch(request))
                            .withFilter(sameRequest ? currentSearchData.getFilter() : null);
                }
                break;
                // For example, resubmitting the same query in the same currency after
                // SEARCH_FINISHED with no fatal keeps the poll response, sort and filter, and
                // startSearchJob may then choose the verification job.
                case SEARCH_REQUESTED:
                case SEARCH_FIRST_PHASE_FINISHED:
                case SEARCH_FINISHED: {
                    if (!sameRequest || currentSearchData.getFatal() != null) {
                        searchBuilder.withPollResponse(null);
                    }
                    searchBuilder.withSort(sameRequest ? currentSearchData.getSort() : getDefaultSortForSearch(request))
                            .withFilter(sameRequest ? currentSearchData.getFilter() : null);
                }
                break;
                // Any other status, such as INSTASEARCH_REQUESTED or INSTASEARCH_FINISHED, keeps
                // whatever poll response the builder already carries, with default sort and no
                // filter.
                default:
                    searchBuilder.withSort(getDefaultSortForSearch(request)).withFilter(null);
            }
        }
        internalUpdate(searchBuilder.build());
    }

    @Override
    public Pair<HotelSearchDataBuilder, HotelSearchDataBuilder> getCurrentStateData() {
        final HotelSearchState searchData = hotelSearchCrossSellLiveData.getValue();
        final HotelSearchState validOrNewCrossSell = searchData instanceof HotelSearchDataBuilder ?
                searchData : HotelSearchDataBuilder.Builder.newInstance().build();
        return Pair.create(getValue(), (HotelSearchDataBuilder) validOrNewCrossSell);
    }

    @Override
    public void newStateData(final Pair<HotelSearchDataBuilder, HotelSearchDataBuilder> newData) {
        if (newData.first != null) {
            hotelSearchLiveData.postValue(newData.first);
        } else if (newData.second != null) {
            hotelSearchCrossSellLiveData.postValue(newData.second);
        }
    }

    @Override
    public Single<HotelSearchWatchResult> stopWatchingHotel(final String searchId, final int savedForLaterId) {
        if (applicationSettings.isPriceAlertsAllowed()) {
            return saveForLaterSearchRepository.forgetSavedForLater(searchId, savedForLaterId)
                    .doOnSuccess(this::refetchAlertsAfterForget)                                                              //Refresh state of Alerts since we deleted one
                    .map(getSavedForLaterResponse -> HotelSearchWatchResult.success(getSavedForLaterResponse.getFirst(), getSavedForLaterResponse.getSecond()))
                    .onErrorResumeNext(this::handleWatchError);
        } else {
            return Single.error(new IllegalArgumentException("User tried to forget saved event when Price Alerts are disabled"))
                    .onErrorResumeNext(this::handleWatchError);
        }
    }

    @Override
    public Single<HotelSearchWatchResult> watchHotel(final String latitude, final String longitude, final String locationSdsId) {
        return getCurrentSearchForPriceAlertProcessing()    //Find Search Id: we don't save hotels related to searches not having a search id
                .map(HotelSearchState::getSearchId)
                .flatMapSingle(searchId -> saveForLaterWithDetails(latitude, longitude, locationSdsId, searchId))
                .doOnSuccess(ignored -> refetchAlertsAfterWatchHotel(ignored))               //Refresh state of Alerts since we added one
                .map(createSavedForLaterResponse -> HotelSearchWatchResult.success(createSavedForLaterResponse.getFirst(), createSavedForLaterResponse.getSecond()))
                .toSingle()
                .onErrorResumeNext(this::handleWatchError);
    }

    @Override
    public Single<HotelSearchWatchResult> stopWatchingHotel(final String searchId, final String hotelId) {
        if (applicationSettings.isPriceAlertsAllowed()) {
            return saveForLaterSearchRepository.forgetSavedForLater(searchId, hotelId)
                    .doOnSuccess(this::refetchAlertsAfterForgetHotel)                                                              //Refresh state of Alerts since we deleted one
                    .map(getSavedForLaterResponse -> HotelSearchWatchResult.success(getSavedForLaterResponse.getFirst(), getSavedForLaterResponse.getSecond()))
                    .onErrorResumeNext(this::handleWatchError);
        } else {
            return Single.error(new IllegalArgumentException("User tried to forget saved event when Price Alerts are disabled"))
                    .onErrorResumeNext(this::handleWatchError);
        }
    }

    /**
     * This and the other refetch helpers ignore the repository's result and only reload the alert
     * list after a save or forget succeeds.
     */
    private void refetchAlertsAfterForgetHotel(final kotlin.Pair<?, ?> unused) {
        priceAlertsRepository.fetchPriceAlerts(null);
    }

    /**
     * The repository takes the search id first and the hotel id second, the reverse of this
     * method's parameters.
     */
    private SingleSource<? extends kotlin.Pair<?, ?>> saveForLaterByHotel(final String hotelId, final String id) {
        return saveForLaterSearchRepository.saveForLater(id, hotelId);
    }

    private void refetchAlertsAfterSave(final kotlin.Pair<?, ?> unused) {
        priceAlertsRepository.fetchPriceAlerts(null);
    }

    private void refetchAlertsAfterForget(final kotlin.Pair<?, ?> unused) {
        priceAlertsRepository.fetchPriceAlerts(null);
    }

    /**
     * The state has already passed canWatchSearch, so its search id is non-null here.
     */
    private SingleSource<? extends kotlin.Pair<?, ?>> forgetSavedSearch(final String hotelId, final HotelSearchState searchState) {
        return saveForLaterSearchRepository.forgetSavedForLater(searchState.getSearchId(), hotelId);
    }

    private void refetchAlertsAfterUnwatch(final kotlin.Pair<?, ?> unused) {
        priceAlertsRepository.fetchPriceAlerts(null);
    }

    /**
     * The search id goes first in the repository call, followed by the location details.
     */
    private SingleSource<? extends kotlin.Pair<?, ?>> saveForLaterWithDetails(final String latitude, final String longitude, final String locationSdsId, final String id) {
        return saveForLaterSearchRepository.saveForLater(id, latitude, longitude, locationSdsId);
    }

    private void refetchAlertsAfterWatchHotel(final kotlin.Pair<?, ?> unused) {
        priceAlertsRepository.fetchPriceAlerts(null);
    }

    /**
     * Leaves request and search id untouched. Because applyStateUpdate reacts only to changes,
     * calling this again while already REPOLL_REQUESTED with the same request submits no new job.
     */
    private void applyRepoll(final HotelSearchDataBuilder.Builder searchBuilder) {
        searchBuilder.withStatus(SearchStatus.REPOLL_REQUESTED)
                .withCachedResultsAllowed(true)
                .withRefreshUpdate(false)
                .withFatal(null);
    }

    /**
     * Streaming requests are returned as they are. Any other request is rebuilt field by field, so
     * fields not passed to the constructor do not reach the new request.
     */
    private StreamingHotelSearchRequest toNewHotelsArchitecture(final HotelSearchRequest request) {
        if (request instanceof StreamingHotelSearchRequest) {
            return (StreamingHotelSearchRequest) request;
        } else {
            return new StreamingHotelSearchRequest(request.getLocation(), request.getPtc().getRoomCount(), request.getPtc().getAdultCount(),
                    request.getPtc().getChildCount(),
                    request.getDates().getCheckIn(), request.getDates().getCheckOut(), request.getDeepLinkFilterState(),
                    request.getPtc().getChildAges(), request.getTarget(), request.getPageType(),
                    request.getPinnedResultId());
        }
    }

    /**
     * CLOSEST is used when the location has a base address, a landmark id, or is a target
     * location. Any other request, including one with a null location, gets FEATURED.
     */
    private HotelSort getDefaultSortForSearch(final StreamingHotelSearchRequest request) {
        return request.getLocation() != null
                && (request.getLocation().getBaseAddress() != null || request.getLocation().getLandmarkId() != null
                || request.getLocation().isTargetLocation())
                ? HotelSort.CLOSEST : HotelSort.FEATURED;
    }

    /**
     * Compares the currency of the stored results with the preference value; false when the
     * snapshot has no currency code yet.
     */
    private boolean isSameCurrency() {
        final HotelSearchDataBuilder searchData = getValue();
        final String currencyCode = searchData.getCurrencyCode();
        return currencyCode != null && currencyCode.equals(currencyLiveData.getValue());
    }

    /**
     * Only the selected location of the filters' location section is compared; a null filter or a
     * null location section counts as no selection. With both sides null, no repoll is required.
     */
    private boolean isRepollRequired(final HotelFilterData filterData) {
        final HotelFilterData currentFilter = getValue().getActiveFilter();
        final String currentLocationSelected = currentFilter == null || currentFilter.getLocation() == null ?
                null : currentFilter.getLocation().getSelectedLocation();
        final String newLocationSelected = filterData == null || filterData.getLocation() == null ?
                null : filterData.getLocation().getSelectedLocation();
        return !ObjectUtils.eq(currentLocationSelected, newLocationSelected);
    }

    /**
     * Never returns null, so callers can read the status and other fields without checks.
     */
    private HotelSearchDataBuilder getValue() {
        final HotelSearchState rawValue = hotelSearchLiveData.getValue();
        return rawValue instanceof HotelSearchDataBuilder ? (HotelSearchDataBuilder) rawValue : HotelSearchDataBuilder.Builder.newInstance().build();
    }

    /**
     * The live value is read lazily at subscription time. A null value completes the Maybe empty,
     * as does a state that fails canWatchSearch.
     */
    private Maybe<HotelSearchState> getCurrentSearchForPriceAlertProcessing() {
        return Maybe.fromCallable(hotelSearchLiveData::getValue)
                .filter(this::canWatchSearch);
    }

    /**
     * Requires a request location and price alerts being allowed; this decides whether watch state
     * is computed at all.
     */
    private boolean canWatchHotel(final StreamingHotelSearchRequest request) {
        return request.getLocation() != null
                && applicationSettings.isPriceAlertsAllowed();
    }

    @SuppressLint("CheckResult")
    private void handlePriceAlertsUpdate(final List<? extends PriceAlert> priceAlerts) {
        Maybe.fromCallable(hotelSearchLiveData::getValue)
                .filter(searchState -> searchState instanceof HotelSearchDataBuilder)
                .flatMap(searchState -> {
                    // Assumes that requests held in builder snapshots are streaming requests; an
                    // empty Maybe skips the rest when there is no request.
                    final StreamingHotelSearchRequest request = (StreamingHotelSearchRequest) searchState.getRequest();
                    return request == null ? Maybe.empty() : Maybe.just(request);
                })
                .filter(this::canWatchHotel)
                .flatMap(request -> processPriceAlerts(priceAlerts, request))
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .subscribe(this::applyWatchState, RxUtils.rx3LogExceptions(), this::clearWatchState);
    }

    /**
     * Applies the result only if the stored request still equals the one it was computed for; a
     * search started meanwhile keeps its own state.
     */
    private void applyWatchState(final WatchSnapshot watchSnapshot) {
        final HotelSearchState currentSearchState = hotelSearchLiveData.getValue();
        if (currentSearchState instanceof HotelSearchDataBuilder
                && currentSearchState.getRequest() != null
                && currentSearchState.getRequest().equals(watchSnapshot.currentRequest)) {
            final HotelSearchDataBuilder.Builder builder = HotelSearchDataBuilder.Builder.from((HotelSearchDataBuilder) currentSearchState);
            builder.withWatchState(watchSnapshot.searchWatchState);
            builder.withWatchedHotelIds(watchSnapshot.matchingHotelIds);
            hotelSearchLiveData.postValue(builder.build());
        } //Otherwise we'd be applying the calculated state to a different request
    }

    /**
     * Clears the watched hotel ids and sets the state back to UNDETERMINED when no watch state can
     * be computed for the current search.
     */
    private void clearWatchState() {
        final HotelSearchState currentSearchState = hotelSearchLiveData.getValue();
        if (currentSearchState instanceof HotelSearchDataBuilder) {
            final HotelSearchDataBuilder.Builder builder = HotelSearchDataBuilder.Builder.from((HotelSearchDataBuilder) currentSearchState);
            builder.withWatchState(WatchState.UNDETERMINED);
            builder.withWatchedHotelIds(null);
            hotelSearchLiveData.postValue(builder.build());
        }
    }

    /**
     * Adapts the single result to the Maybe expected by flatMap in handlePriceAlertsUpdate.
     */
    private MaybeSource<WatchSnapshot> processPriceAlerts(final List<? extends PriceAlert> priceAlerts, final StreamingHotelSearchRequest request) {
        return generatePriceAlertsProcessingResult(priceAlerts, request).toMaybe();
    }

    /**
     * UNDETERMINED without a location, without a city id, or with a check-in not in the future.
     * WATCHED when a matching alert carries the request's hotel id, otherwise NOT_WATCHED. For
     * example, a future-dated request for city C and hotel H with a matching alert for H is
     * WATCHED.
     */
    private Single<WatchSnapshot> generatePriceAlertsProcessingResult(final List<? extends PriceAlert> priceAlerts, final StreamingHotelSearchRequest request) {
        final List<PriceAlert> matchingAlerts = findMatchingAlerts(priceAlerts, request);
        final List<PriceAlert> matchingAlertsWithHotelIds = extractAlertsWithHotelId(matchingAlerts);
        final WatchState watchState;
        boolean exactDatesAlertFound = false;
        // The cast is valid because findMatchingAlerts keeps only HOTELS_EXACT_DATES alerts.
        if (request.getLocation() != null && request.getDates().isCheckInInTheFuture()) {
            for (final PriceAlert priceAlert : matchingAlerts) {
                final HotelsExactDatesPriceAlertDetails details = (HotelsExactDatesPriceAlertDetails) priceAlert.getDetails();
                if (ObjectUtils.eq(request.getLocation().getHotelId(), details.getHotelId())) {
                    exactDatesAlertFound = true;
                    break;
                }
            }
        }
        // The search loop does not check the city id, so a found alert still yields UNDETERMINED
        // when the city id is missing.
        if (request.getLocation() == null || request.getLocation().getCityId() == null || !request.getDates().isCheckInInTheFuture()) {
            watchState = WatchState.UNDETERMINED;
        } else if (exactDatesAlertFound) {
            watchState = WatchState.WATCHED;
        } else {
            watchState = WatchState.NOT_WATCHED;
        }
        return findHotelsThatHaveTripsEvent(matchingAlertsWithHotelIds)
                .map(matchingHotelIds -> new WatchSnapshot(request, matchingHotelIds, watchState));
    }

    /**
     * Keeps only matching alerts tied to a specific hotel; these are the candidates for upcoming
     * trips events.
     */
    private List<PriceAlert> extractAlertsWithHotelId(final List<PriceAlert> matchingAlerts) {
        final List<PriceAlert> result = new ArrayList<>();
        for (final PriceAlert alert : matchingAlerts) {
            if (((HotelsExactDatesPriceAlertDetails) alert.getDetails()).getHotelId() != null) {
                result.add(alert);
            }
        }
        return result;
    }

    /**
     * Collects the alert ids into a set, asks the repository which of them have an upcoming trips
     * event, and maps the returned ids back to hotel ids. An empty list sends an empty set.
     */
    private Single<Set<String>> findHotelsThatHaveTripsEvent(final List<PriceAlert> matchingAlertsWithHotelIds) {
        return Observable.fromIterable(matchingAlertsWithHotelIds)
                .map(PriceAlert::getId)
                .collectInto(new HashSet<>(), Set::add)
                .flatMap(saveForLaterSearchRepository::findAlertsThatHaveUpcomingTripsEvent)
                .map(ids -> {
                    final Set<String> matchingHotelIds = new HashSet<>();
                    for (final PriceAlert alert : matchingAlertsWithHotelIds) {
                        if (ids.contains(alert.getId())) {
                            final HotelsExactDatesPriceAlertDetails details = (HotelsExactDatesPriceAlertDetails) alert.getDetails();
                            matchingHotelIds.add(details.getHotelId());
                        }
                    }
                    return matchingHotelIds;
                });
    }

    /**
     * Watching needs a search id, a request with a location, and price alerts allowed; the watch
     * and unwatch flows all filter on this.
     */
    private boolean canWatchSearch(final HotelSearchState searchState) {
        return searchState.getSearchId() != null && searchState.getRequest() != null
                && searchState.getRequest().getLocation() != null
                && applicationSettings.isPriceAlertsAllowed();
    }

    /**
     * Checks in order: a Retrofit error while offline, an invalid login, then an HTTP 400 whose
     * body holds the duplicate code. Anything else stays an error. Every error except
     * NoSuchElementException is reported, including those mapped to results.
     */
    private Single<HotelSearchWatchResult> handleWatchError(final Throwable error) {
        Single<HotelSearchWatchResult> handled = Single.error(error);
        final boolean isDeviceOffline = NetworkUtils.deviceIsOffline(application);
        if (NetworkUtils.isRetrofitError(error) && isDeviceOffline) {
            handled = Single.just(HotelSearchWatchResult.offline());
        } else if (error instanceof InvalidLoginException) {
            handled = Single.just(HotelSearchWatchResult.invalidLogin());
        } else if (error instanceof HttpException) {
            final Response<?> response = ((HttpException) error).response();
            // Only 400 responses are inspected; other HTTP codes stay errors.
            if (response.code() == 400) {
                final ApiErrorResponse errorResponse = ApiErrorResponse.fromResponse(response);
                if (errorResponse != null && errorResponse.containsError(DUPLICATE_ALERTS_ERROR_CODE)) {
                    handled = Single.just(HotelSearchWatchResult.duplicate());
                } else {
                    CrashReporter.crashlyticsLogExtra(TAG_HTTP_REPORT, errorResponse);
                }
            }
        }
        // NoSuchElementException comes from toSingle on an unwatchable search in watchHotel or
        // watchSearch, which is an expected outcome and not worth a crash report.
        if (!(error instanceof NoSuchElementException)) {
            CrashReporter.crashlytics(error);
        }
        return handled;
    }

    @SuppressLint("CheckResult")
    private void internalUpdate(final HotelSearchDataBuilder searchData) {
        Single.just(searchData)
                .observeOn(schedulersProvider.main())
                .map(this::updateNoOrLowResults)
                .subscribe(this::applyStateUpdate, RxUtils.rx3LogExceptions());
    }

    /**
     * Clears the similar-results data for cross-sell requests, hidden no-or-low-results lists, or
     * snapshots without a search id. Otherwise it drops cached similar ids when the filter changed
     * since they were found, records the filter, and submits a job with the visible hotel ids.
     */
    private HotelSearchDataBuilder updateNoOrLowResults(final HotelSearchDataBuilder searchData) {
        final HotelSearchDataBuilder.Builder searchBuilder = HotelSearchDataBuilder.Builder.from(searchData);
        // A null request is not treated as cross-sell here, whereas applyStateUpdate does not
        // treat a null request as primary.
        final boolean requestedForCrossSell = searchData.getRequest() != null && searchData.getRequest().getTarget() != HotelResultSource.USER;
        if (requestedForCrossSell
                || searchData.getNoOrLowResultsStatus() == ListVisibility.NOT_VISIBLE
                || searchData.getSearchId() == null) {
            searchBuilder.withFilterUsedToFindNoOrLowSimilarResults(null).withNoOrLowSimilarResultIds(null);
        } else {
            // Cached ids are dropped when no filter was recorded yet or the current filter's state
            // differs from the recorded one; a null current filter keeps them.
            if (searchData.getFilter() != null && ((searchData.getFilterUsedToFindNoOrLowSimilarResults() == null) || searchData.getFilter().isStateChangedFrom(searchData.getFilterUsedToFindNoOrLowSimilarResults()))) {
                searchBuilder.withNoOrLowSimilarResultIds(null);
            }
            searchBuilder.withFilterUsedToFindNoOrLowSimilarResults(searchData.getFilter());
            final List<String> hotelIds = new ArrayList<>();
            // Only stay results contribute hotel ids; ads and other list items are skipped.
            for (final HotelResultItem resultItem : searchData.getVisibleResultsWithAds()) {
                if (resultItem instanceof StayResult) {
                    final StayResult stayResult = (StayResult) resultItem;
                    hotelIds.add(stayResult.getHotelId());
                }
            }
            // The job is submitted on every update that reaches this branch, even when the filter
            // did not change.
            backgroundJobController.submitJob(new NoOrLowResultsSimilarJob(searchData.getSearchId(), hotelIds));
        }
        return searchBuilder.build();
    }

    private void applyStateUpdate(final HotelSearchDataBuilder searchData) {
        // Only a request targeted at USER counts as primary; a missing request or any other target
        // goes to the cross-sell holder.
        final boolean isPrimary = searchData.getRequest() != null && searchData.getRequest().getTarget() == HotelResultSource.USER;
        // The previous state is captured before overwriting it so that status and request
        // transitions can be detected; the cross-sell holder may still be null.
        final HotelSearchState currentState = isPrimary ? getValue() : hotelSearchCrossSellLiveData.getValue();
        if (isPrimary) {
            hotelSearchLiveData.setValue(searchData);
        } else {
            hotelSearchCrossSellLiveData.setValue(searchData);
        }
        // Jobs start only on a transition: no previous state, a new status, or a different
        // request. For example, REPOLL_REQUESTED followed by REPOLL_REQUESTED for the same request
        // starts nothing.
        if (currentState == null || currentState.getStatus() != searchData.getStatus() || !ObjectUtils.eq(currentState.getRequest(), searchData.getRequest())) {
            switch (searchData.getStatus()) {
                // A missing request is reported and the snapshot rewritten as finished with an
                // UNEXPECTED fatal into the same holder; otherwise a start or verification job is
                // chosen in startSearchJob.
                case SEARCH_REQUESTED: {
                    if (searchData.getRequest() == null) {
                        final IllegalStateException exception = new IllegalStateException("Request missing for search");
                        CrashReporter.crashlyticsNoContext(new SearchFailedException(currentState.getFailureExplanation(), exception));
                        final HotelSearchDataBuilder builder = HotelSearchDataBuilder.Builder.from(searchData).withStatus(SearchStatus.SEARCH_FINISHED)
                                .withFatal(SearchFatalType.UNEXPECTED)
                                .build();
                        if (isPrimary) {
                            hotelSearchLiveData.setValue(builder);
                        } else {
                            hotelSearchCrossSellLiveData.setValue(builder);
                        }
                    } else {
                        startSearchJob(searchData.getRequest(), searchData.isCachedResultsAllowed(), searchData.getCurrencyCode(),
                                searchData.isSafePollResponseAvailable(), searchData.getActiveFilter());
                    }
                }
                break;
                // Carries the search id and last poll sleep so that startRepollJob can continue
                // the existing search instead of starting over.
                case REPOLL_REQUESTED: {
                    if (searchData.getRequest() == null) {
                        final IllegalStateException exception = new IllegalStateException("Request missing for repoll");
                        CrashReporter.crashlyticsNoContext(new SearchFailedException(currentState.getFailureExplanation(), exception));
                        // This rewrite always targets the primary holder.
                        hotelSearchLiveData.setValue(HotelSearchDataBuilder.Builder.from(searchData).withStatus(SearchStatus.SEARCH_FINISHED)
                                .withFatal(SearchFatalType.UNEXPECTED).build());
                    } else {
                        startRepollJob(searchData.getRequest(), searchData.isCachedResultsAllowed(), searchData.getCurrencyCode(),
                                searchData.isSafePollResponseAvailable(), searchData.getSearchId(), searchData.getPollSleepMillis(),
                                searchData.getActiveFilter());
                    }
                }
                break;
                // Instasearch needs both a request and a trigger; without them the state is
                // finished with an UNEXPECTED fatal.
                case INSTASEARCH_REQUESTED: {
                    if (searchData.getRequest() == null || searchData.getInstasearchTrigger() == null) {
                        final IllegalStateException exception = new IllegalStateException("Request or trigger missing for instasearch");
                        CrashReporter.crashlyticsNoContext(new SearchFailedException(currentState.getFailureExplanation(), exception));
                        final HotelSearchDataBuilder builder = HotelSearchDataBuilder.Builder.from(searchData)
                                .withStatus(SearchStatus.INSTASEARCH_FINISHED)
                                .withFatal(SearchFatalType.UNEXPECTED)
                                .build();
                        hotelSearchLiveData.setValue(builder);
                    } else {
                        startInstasearchJob(searchData.getRequest(), searchData.getInstasearchTrigger());
                    }
                }
                break;
                default:
            }
        } else if (searchData.getStatus() == SearchStatus.INSTASEARCH_REQUESTED &&
                !ObjectUtils.eq(searchData.getRequest(), currentState.getRequest())) {
            if (searchData.getRequest() == null || searchData.getInstasearchTrigger() == null) {
                final IllegalStateException exception = new IllegalStateException("Request or trigger missing for instasearch");
                CrashReporter.crashlyticsNoContext(new SearchFailedException(currentState.getFailureExplanation(), exception));
                final HotelSearchDataBuilder builder = HotelSearchDataBuilder.Builder.from(searchData)
                        .withStatus(SearchStatus.INSTASEARCH_FINISHED)
                        .withFatal(SearchFatalType.UNEXPECTED)
                        .build();
                hotelSearchLiveData.setValue(builder);
            } else {
                startInstasearchJob(searchData.getRequest(), searchData.getInstasearchTrigger());
            }
        }
        // Started on the first primary update only. Each one-minute tick submits an expiration
        // check for the current primary state.
        if (expirationCheckSubscription == null && isPrimary) {
            expirationCheckSubscription =
                    Observable.timer(1, TimeUnit.MINUTES, schedulersProvider.main())
                            .repeat()
                            .subscribe(l -> submitExpirationCheck(l), RxUtils.rx3LogExceptions());
        }
    }

    /**
     * A verification job is used when the request is not cross-sell, cached results are allowed,
     * the poll response is safe to reuse, and the selected currency equals the results currency;
     * otherwise a fresh StartSearchJob is used. The filter state is sent as Gson JSON, with a
     * default state when there is no filter.
     */
    private void startSearchJob(final StreamingHotelSearchRequest request, final boolean resultsAllowed, final String resultsCurrency,
                                final boolean globalRecencyAllowsReuse, final HotelFilterData filter) {
        final String selectedCurrencyCode = applicationSettings.getSelectedCurrencyCode();
        final boolean shouldPerformVerification = !isCrossSell(request) && resultsAllowed && globalRecencyAllowsReuse && selectedCurrencyCode.equals(resultsCurrency);
        final String pollFilterStateJson = new Gson().toJson(filter == null ?
                new HotelFilterState(applicationSettings.isMetric()) : filter.generateFilterState(applicationSettings.isMetric()));
        final ApiVersion apiVersion = StreamingSearchUtils.getFilterHistorySetting();
        final AbsSearchBackgroundJob searchBackgroundJob = shouldPerformVerification ? new InstasearchVerificationJob(request, pollFilterStateJson, apiVersion) :
                new StartSearchJob(request, request.getTarget(), pollFilterStateJson, apiVersion);
        backgroundJobController.submitJob(searchBackgroundJob);
    }

    /**
     * With the same reuse and currency conditions, minus the cross-sell check, a PollJob continues
     * the given search id, delayed by the last poll sleep or the default delay; otherwise the
     * search starts afresh.
     */
    private void startRepollJob(final StreamingHotelSearchRequest request, final boolean resultsAllowed, final String resultsCurrency,
                                final boolean globalRecencyAllowsReuse, final String searchToRepoll, final Long lastPollSleep, final HotelFilterData newFilter) {
        final String selectedCurrencyCode = applicationSettings.getSelectedCurrencyCode();
        final boolean shouldPerformVerification = resultsAllowed && globalRecencyAllowsReuse && selectedCurrencyCode.equals(resultsCurrency);
        final String pollFilterStateJson = new Gson().toJson(newFilter == null ?
                new HotelFilterState(applicationSettings.isMetric()) : newFilter.generateFilterState(applicationSettings.isMetric()));
        final ApiVersion apiVersion = StreamingSearchUtils.getFilterHistorySetting();
        final AbsSearchBackgroundJob searchBackgroundJob = shouldPerformVerification
                ? new PollJob(searchToRepoll, pollFilterStateJson, request, false, StreamingSearchUtils.getPollDelayOrDefault(lastPollSleep), apiVersion) :
                new StartSearchJob(request, request.getTarget(), pollFilterStateJson, apiVersion);
        backgroundJobController.submitJob(searchBackgroundJob);
    }

    /**
     * Instasearch always sends a default filter state, so no user filter reaches it.
     */
    private void startInstasearchJob(final StreamingHotelSearchRequest request, final String trigger) {
        final HotelFilterState filterState = new HotelFilterState(applicationSettings.isMetric());
        final String filterStateJson = new Gson().toJson(filterState);
        final ApiVersion apiVersion = StreamingSearchUtils.getFilterHistorySetting();
        final AbsSearchBackgroundJob startInstasearchJob = new StartInstasearchJob(request, trigger, filterStateJson, apiVersion);
        backgroundJobController.submitJob(startInstasearchJob);
    }

    /**
     * Only the two client-expired statuses are moved back to their finished status with a
     * postponed expiration. Any other status returns without an update.
     */
    private void startPostponingExpirationJob(final HotelSearchDataBuilder searchData) {
        final HotelSearchDataBuilder.Builder searchBuilder = searchBuilder(searchData).withPostponedSearchExpiration().withRefreshUpdate(false);
        switch (searchData.getStatus()) {
            case SEARCH_CLIENT_EXPIRED: {
                searchBuilder.withStatus(SearchStatus.SEARCH_FINISHED);
            }
            break;
            case INSTASEARCH_CLIENT_EXPIRED: {
                searchBuilder.withStatus(SearchStatus.INSTASEARCH_FINISHED);
            }
            break;
            default:
                return;
        }
        internalUpdate(searchBuilder.build());
    }

    /**
     * Starts from the given snapshot, or from a fresh one when it is null.
     */
    private HotelSearchDataBuilder.Builder searchBuilder(final HotelSearchDataBuilder state) {
        return state == null ? HotelSearchDataBuilder.Builder.newInstance() : HotelSearchDataBuilder.Builder.from(state);
    }

    /**
     * Restarts the search only for statuses that require it; refreshSearch re-checks the request
     * and status itself.
     */
    private void serverPreferencesUpdated(final ServerPreferences serverPreferences) {
        final HotelSearchState currentSearch = hotelSearchLiveData.getValue();
        if (currentSearch != null && currentSearch.getRequest() != null && currentSearch.getStatus().isStateThatRequiresRefreshOnServerPreferencesUpdate()) {
            refreshSearch();
        }
    }

    /**
     * A user change triggers a repoll only when there is a request and the status requires one.
     */
    private void userUpdated(final User user) {
        final HotelSearchState currentSearch = hotelSearchLiveData.getValue();
        if (currentSearch != null && currentSearch.getRequest() != null && currentSearch.getStatus().isStateThatRequiresRepollOnUserUpdate()) {
            repoll();
        }
    }

    /**
     * A null request is not cross-sell; any target other than USER is.
     */
    private boolean isCrossSell(StreamingHotelSearchRequest newSearch) {
        return newSearch != null && newSearch.getTarget() != HotelResultSource.USER;
    }

    /**
     * observeForever needs no lifecycle owner and must be called on the main thread, which is why
     * the constructor schedules this call on main. The observers stay registered for as long as
     * the controller lives.
     */
    private void observeLiveData(final UserTypeLiveEvent userLiveData, final ServerPreferencesPreference serverPreferencesLiveData,
                                 final PriceAlertsLiveData priceAlertsLiveData) {
        userLiveData.observeForever(this::userUpdated);
        serverPreferencesLiveData.observeForever(this::serverPreferencesUpdated);
        priceAlertsLiveData.observeForever(this::handlePriceAlertsUpdate);
    }

    /**
     * The tick count is ignored; each check uses the primary snapshot's expiration at that moment.
     */
    private void submitExpirationCheck(final Long lastTime) {
        backgroundJobController.submitJob(new SearchExpirationCheckJob(getValue().getSearchExpiration()));
    }

    /**
     * A search for a single hotel is forgotten as a saved hotel. Otherwise the alert matching the
     * request is looked up in the last known alert list and removed, and success is returned after
     * completion.
     */
    private SingleSource<HotelSearchWatchResult> stopWatchingSearchInternal(final HotelSearchState searchState) {
        final String hotelId = searchState.getRequest().getLocation().getHotelId();
        if (hotelId != null) {
            return stopWatchingHotel(searchState.getSearchId(), hotelId);
        }
        return Single.just((StreamingHotelSearchRequest) searchState.getRequest())
                .map(this::findMatchingAlertId)
                .flatMapCompletable(priceAlertsRepository::removePriceAlert)
                .toSingleDefault(HotelSearchWatchResult.success());
    }

    /**
     * Returns the first exact-dates alert that matches the request's dates, rooms and guests and
     * has no hotel id; null when the alert list has not been loaded or nothing matches.
     */
    private String findMatchingAlertId(final StreamingHotelSearchRequest request) {
        final List<? extends PriceAlert> alerts = priceAlertsLiveData.getValue();
        if (alerts == null) {
            return null;
        }
        for (final PriceAlert msPriceAlert : alerts) {
            if (msPriceAlert.getDetails() instanceof HotelsExactDatesPriceAlertDetails) {
                final HotelsExactDatesPriceAlertDetails details = (HotelsExactDatesPriceAlertDetails) msPriceAlert.getDetails();
                if (isAlertMatchingHotelRequest(details, request) && details.getHotelId() == null) {
                    return msPriceAlert.getId();
                }
            }
        }
        return null;
    }

    /**
     * A single-hotel search is saved as a hotel and followed by an alert reload; any other search
     * creates a price alert for the current user. The wildcard type covers both branches, and the
     * caller discards the value.
     */
    private SingleSource<? extends Serializable> watchSearchInternal(final HotelSearchState searchState) {
        final StreamingHotelSearchRequest request = (StreamingHotelSearchRequest) searchState.getRequest();
        if (request.getLocation().getHotelId() != null) {
            //A search for a single hotel is saved as a hotel
            return saveForLaterSearchRepository.saveForLater(searchState.getSearchId(), searchState.getRequest().getLocation().getHotelId())
                    .doOnSuccess(this::refetchAlertsAfterCreate);
        } else {
            // Pairs the request with the current user, since the creation request needs the user's
            // signed-in state.
            return Single.just(Pair.create(request, userLiveData.getValue()))
                    .map(this::buildAlertRequest)
                    .flatMap(priceAlertsRepository::createPriceAlert);
        }
    }

    private void refetchAlertsAfterCreate(final kotlin.Pair<?, ?> unused) {
        priceAlertsRepository.fetchPriceAlerts(null);
    }

    /**
     * Only reached when the request has no hotel id, so the hotel id passed on is null in
     * practice.
     */
    private PriceAlertCreationRequest buildAlertRequest(final Pair<StreamingHotelSearchRequest, User> userAndSearchRequest) {
        return createPriceAlertCreationRequest(userAndSearchRequest.first, userAndSearchRequest.second, userAndSearchRequest.first.getLocation() == null ? null : userAndSearchRequest.first.getLocation().getHotelId());
    }

    /**
     * Builds a weekly alert in the selected currency for the request's dates, room count and guest
     * count. A missing city id is sent as an empty string.
     */
    private PriceAlertCreationRequest createPriceAlertCreationRequest(final StreamingHotelSearchRequest request, final User user, final String hotelId) {
        return new PriceAlertCreationRequest(
                user.isSignedIn(),
                PriceAlertFrequency.WEEKLY, applicationSettings.getSelectedCurrencyCode(),
                request.getDates().getCheckIn(), request.getDates().getCheckOut(),
                request.getLocation() != null && request.getLocation().getCityId() != null ? request.getLocation().getCityId() : "", hotelId,
                request.getPtc().getRoomCount(), request.getPtc().getGuestCount(),
                null, null
        );
    }

    /**
     * Result of a watch-state computation made off the main thread. It carries the request it was
     * computed for so that applyWatchState can drop it when the search has changed.
     */
    private static class WatchSnapshot {

        private final StreamingHotelSearchRequest currentRequest;
        private final Set<String> matchingHotelIds;
        private final WatchState searchWatchState;

        private WatchSnapshot(final StreamingHotelSearchRequest currentRequest, final Set<String> matchingHotelIds, final WatchState searchWatchState) {
            this.currentRequest = currentRequest;
            this.matchingHotelIds = matchingHotelIds;
            this.searchWatchState = searchWatchState;
        }
    }

    /**
     * Dates, room count and guest count must all match. The hotel id is compared only when the
     * request has one, so a request without a hotel id also matches alerts for individual hotels.
     */
    private boolean isAlertMatchingHotelRequest(final HotelsExactDatesPriceAlertDetails details,
                                                final StreamingHotelSearchRequest request) {
        final HotelSearchRequestDates dates = request.getDates();
        final HotelSearchRequestPTC ptc = request.getPtc();
        final HotelSearchLocationParams location = request.getLocation();
        final String locationHotelId = location == null ? null : location.getHotelId();
        return ObjectUtils.eq(details.getCheckInDate(), dates.getCheckIn())
                && ObjectUtils.eq(details.getCheckOutDate(), dates.getCheckOut())
                && ObjectUtils.eq(details.getRoomCount(), ptc.getRoomCount())
                && ObjectUtils.eq(details.getGuestCount(), ptc.getGuestCount())
                && (locationHotelId == null
                || locationHotelId.equals(details.getHotelId()));
    }

    /**
     * A null alert list yields an empty list. Only HOTELS_EXACT_DATES alerts are considered, which
     * makes the detail casts used elsewhere valid.
     */
    private List<PriceAlert> findMatchingAlerts(final List<? extends PriceAlert> priceAlerts,
                                                final StreamingHotelSearchRequest request) {
        final List<PriceAlert> matchingAlerts = new ArrayList<>();
        if (priceAlerts != null) {
            for (final PriceAlert msPriceAlert : priceAlerts) {
                if (msPriceAlert.getType() == PriceAlertType.HOTELS_EXACT_DATES
                        && isAlertMatchingHotelRequest((HotelsExactDatesPriceAlertDetails) msPriceAlert.getDetails(), request)) {
                    matchingAlerts.add(msPriceAlert);
                }
            }
        }
        return matchingAlerts;
    }
}
