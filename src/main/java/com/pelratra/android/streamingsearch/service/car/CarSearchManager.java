/*
 * Runs two independent car-search pipelines, the main streaming search and the search by car type,
 * and each has its own current CarSearchState, LiveData and subscription. Starting a search
 * disposes the earlier subscription and derives a start state. It then subscribes to a polling
 * stream from CarPollObservables that is folded with scan through CarSearchState::onPollResponse.
 * SearchObserver takes each folded state, replaces the current state while keeping the chosen
 * sort, and posts it. The main search also fetches inline ads and runs an expiration timer: 20
 * minutes after a start, then 5 minutes after each postponeExpiration, until expireSearch marks
 * the state expired.
 */
package com.pelratra.android.streamingsearch.service.car;

import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.KAYAK;
import com.pelratra.android.booking.CarSearchUrls;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.vestigo.service.SearchIdListener;
import com.pelratra.android.frontdoor.SearchByCarTypeRequest;
import com.pelratra.android.preferences.currency.CurrencyRepository;
import com.pelratra.android.filters.label.SearchExecutionListener;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.model.inlineads.EmptyAdResponse;
import com.pelratra.android.streamingsearch.model.inlineads.KNInlineAdResponse;
import com.pelratra.android.streamingsearch.service.SearchTimings;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.PriceOptionTracker;

import app.rx.SchedulersProvider;

import java.time.format.DateTimeFormatter;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CarSearchManager {

    /**
     * Matches the 20-minute delay that startSearchInternal passes to subscribeExpiration.
     */
    private static final int INITIAL_EXPIRATION_MINUTES = 20;

    /**
     * Matches the 5-minute delay that postponeExpiration passes to subscribeExpiration.
     */
    private static final int SUBSEQUENT_EXPIRATION_MINUTES = 5;

    private Disposable inlineAdSubscription;

    /**
     * postValue is used on both LiveData fields, so updates are delivered on the main thread even
     * when they are posted from elsewhere.
     */
    private final MutableLiveData<CarSearchState> liveSearchState = new MutableLiveData<>();

    private final MutableLiveData<CarSearchState> liveCarTypeSearchState = new MutableLiveData<>();

    /**
     * Replaced rather than mutated by each broadcast state; restartSearch, postponeExpiration,
     * expireSearch and onError all build on it.
     */
    private CarSearchState currentState = CarSearchState.createNotStarted();

    private CarSearchState currentCarTypeState = CarSearchState.createNotStarted();

    private Disposable searchSubscription;

    private Disposable searchByCarTypeSubscription;

    private Disposable expirationSubscription;

    private void adjustYourFilters() {
        // The negated disjunction passes only when the response is non-null and successful, has
        // filter data, and has a non-empty list of your-filters.
        if (!(this.currentState.getPollResponse() == null || !this.currentState.getPollResponse().isSuccessful() || this.currentState.getPollResponse().getFilterData() == null || this.currentState.getPollResponse().getYourFilters().isEmpty())) {
            this.currentState.getPollResponse().getFilterData().adjustYourFilters(this.currentState.getPollResponse().getYourFilters());
        }
    }

    private String getAdApiLocation(CarSearchLocationParams carSearchLocationParams) {
        // With an airport code A and city id C this gives "A/C", and without an airport code it
        // gives just C. Locale.ROOT keeps the output the same on every device locale.
        return carSearchLocationParams.getAirportCode() != null ? String.format(Locale.ROOT, "%s/%s", carSearchLocationParams.getAirportCode(), carSearchLocationParams.getCityId()) : carSearchLocationParams.getCityId();
    }

    static CarSearchManager create() {
        CarSearchManager manager = new CarSearchManager();
        // Posting the not-started states here gives observers of both LiveData fields a value
        // before any search runs.
        manager.getSearchLiveState().postValue(manager.getSearchState());
        manager.getCarTypeLiveState().postValue(manager.currentCarTypeState);
        return manager;
    }

    private void handleSearchTimings(CarPollResponse carPollResponse) {
        Long searchCompleteElapsedMilliseconds;
        if (carPollResponse != null) {
            // A null elapsed value from SearchTimings skips the tracker call in every branch. An
            // error is reported only when error details exist.
            if (!carPollResponse.isSuccessful()) {
                Long searchCompleteElapsedMilliseconds2 = SearchTimings.markSearchComplete();
                if (searchCompleteElapsedMilliseconds2 != null && carPollResponse.getErrorDetails() != null) {
                    PriceOptionTracker.onSearchError(carPollResponse.getErrorDetails().getCode(), searchCompleteElapsedMilliseconds2);
                }
            } else if (carPollResponse.isSearchComplete()) {
                Long searchCompleteElapsedMilliseconds3 = SearchTimings.markSearchComplete();
                if (searchCompleteElapsedMilliseconds3 != null) {
                    PriceOptionTracker.onSearchComplete(searchCompleteElapsedMilliseconds3);
                }
            } else if (carPollResponse.isFirstPhaseComplete() && (searchCompleteElapsedMilliseconds = SearchTimings.markFirstPhaseComplete()) != null) {
                PriceOptionTracker.onFirstPhaseComplete(searchCompleteElapsedMilliseconds);
            }
        }
    }

    // Ads are fetched only for the first poll response and for a completed search with results
    private ObservableSource<CarSearchState> fetchAds(CarSearchApi carSearchApi, StreamingCarSearchRequest streamingCarSearchRequest, SchedulersProvider schedulersProvider, CarSearchState carSearchState) throws Throwable {
        if (!carSearchState.isFirstPollResponse() && !carSearchState.isSearchCompleteWithResults()) {
            return Observable.just(carSearchState);
        }
        // A failed ad request is reported and replaced with an EmptyAdResponse, so an ad error
        // never ends the search stream; the ad response is merged into the state with
        // onAdResponse.
        return performAdsRequest(carSearchApi, streamingCarSearchRequest, carSearchState.getPollResponse()).toObservable().onErrorResumeNext(e -> {
            CrashReporter.crashlytics(e);
            return Observable.just(new EmptyAdResponse());
        }).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main()).map(carSearchState::onAdResponse);
    }

    private void expireSearch() throws Throwable {
        // Runs from the expiration timer on the main scheduler.
        this.currentState = this.currentState.onExpired();
        postSearchUpdate();
    }

    private Single<KNInlineAdResponse> performAdsRequest(CarSearchApi carSearchApi, StreamingCarSearchRequest streamingCarSearchRequest, CarPollResponse carPollResponse) {
        // Dates are formatted as eight digits, year then month then day, with no separators.
        // oneWay is the negation of isRoundTrip, and the drop-off city is sent only for one-way
        // trips. The logo size is "WxH" in pixels, taken from the two dimension resources. The
        // cast widens the type so that EmptyAdResponse can stand in on failure.
        return carSearchApi.getCarAdsV2(carPollResponse.getSearchId(), DateTimeFormatter.BASIC_ISO_DATE.format(streamingCarSearchRequest.getPickupDate()), DateTimeFormatter.BASIC_ISO_DATE.format(streamingCarSearchRequest.getDropoffDate()), getAdApiLocation(streamingCarSearchRequest.getPickupLocation()), Integer.valueOf(streamingCarSearchRequest.getPickupTime().getHour()), Integer.valueOf(streamingCarSearchRequest.getDropoffTime().getHour()), Boolean.valueOf(!streamingCarSearchRequest.isRoundTrip()), streamingCarSearchRequest.isRoundTrip() ? null : getAdApiLocation(streamingCarSearchRequest.getDropoffLocation()), KAYAK.getApp().getResources().getDimensionPixelSize(R.dimen.car_inlinead_width) + "x" + KAYAK.getApp().getResources().getDimensionPixelSize(R.dimen.car_inlinead_height)).cast(KNInlineAdResponse.class);
    }

    private void startCarTypeProgress() {
        this.currentCarTypeState.getPollProgress().start();
    }

    private void releaseCarTypeReference() {
        // Disposing and then clearing the field makes repeated calls harmless.
        Disposable disposable = this.searchByCarTypeSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        this.searchByCarTypeSubscription = null;
    }

    /**
     * Leaves the car-type pipeline alone. It also resets currentState, so the next onSearchStart
     * builds from a fresh not-started state.
     */
    private void releaseReferences() {
        Disposable disposable = this.searchSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        Disposable disposable2 = this.inlineAdSubscription;
        if (disposable2 != null) {
            disposable2.dispose();
        }
        Disposable disposable3 = this.expirationSubscription;
        if (disposable3 != null) {
            disposable3.dispose();
        }
        this.searchSubscription = null;
        this.inlineAdSubscription = null;
        this.expirationSubscription = null;
        this.currentState = CarSearchState.createNotStarted();
    }

    private Disposable repollCarSearch(CarSearchState carSearchState, CarPollResponse carPollResponse, StreamingCarSearchRequest streamingCarSearchRequest) {
        // A debug setting switches to the search-specific OkHttp client. The same choice is made
        // in subscribeCarSearch.
        OkHttpClient okHttpClient = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isWhiskyDebugResultsFilterEnabled() ? ServiceFactory.getSearchOkHttpClient() : ServiceFactory.getOkHttpClient();
        CarSearchApi carSearchApi = ServiceFactory.newService(CarSearchApi.class, null, null, okHttpClient);
        String selectedCurrencyCode = org.koin.java.KoinJavaComponent.<CurrencyRepository>get(CurrencyRepository.class).getSelectedCurrencyCode();
        SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // Continues polling from an existing response with no ad fetch. Here subscribeOn(io) comes
        // after the scan, so polling and the scan run on io, and only the observer runs on main.
        return CarPollObservables.resumeCarPolling(carSearchApi, streamingCarSearchRequest, carPollResponse, selectedCurrencyCode).scan(carSearchState, CarSearchState::onPollResponse).observeOn(schedulersProvider.main()).subscribeOn(schedulersProvider.io()).subscribeWith(new SearchObserver(false));
    }

    private void startSearchProgress() {
        this.currentState.getPollProgress().start();
    }

    private Disposable subscribeByCarTypeSearch(SearchByCarTypeRequest searchByCarTypeRequest, CarSearchState carSearchState) {
        // Always uses the default client, fetches no ads and schedules no expiration.
        CarSearchApi carSearchApi = ServiceFactory.newService(CarSearchApi.class, null, null, ServiceFactory.getOkHttpClient());
        String selectedCurrencyCode = org.koin.java.KoinJavaComponent.<CurrencyRepository>get(CurrencyRepository.class).getSelectedCurrencyCode();
        SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // observeOn(main) comes before scan, so folding and the observer both run on the main
        // thread.
        return CarPollObservables.startCarTypeSearchStream(carSearchApi, searchByCarTypeRequest, selectedCurrencyCode).observeOn(schedulersProvider.main()).scan(carSearchState, CarSearchState::onPollResponse).subscribeWith(new SearchObserver(true));
    }

    private Disposable subscribeCarSearch(StreamingCarSearchRequest streamingCarSearchRequest, CarSearchState carSearchState) {
        OkHttpClient okHttpClient = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isWhiskyDebugResultsFilterEnabled() ? ServiceFactory.getSearchOkHttpClient() : ServiceFactory.getOkHttpClient();
        CarSearchApi carSearchApi = ServiceFactory.newService(CarSearchApi.class, null, null, okHttpClient);
        String selectedCurrencyCode = org.koin.java.KoinJavaComponent.<CurrencyRepository>get(CurrencyRepository.class).getSelectedCurrencyCode();
        SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // scan first emits the seed state itself, so the observer sees the start state at once.
        // concatMap keeps the states in order and holds later poll states back until each ad fetch
        // finishes.
        return CarPollObservables.startCarSearchStream(carSearchApi, streamingCarSearchRequest, selectedCurrencyCode).observeOn(schedulersProvider.main()).scan(carSearchState, CarSearchState::onPollResponse).concatMap(state -> fetchAds(carSearchApi, streamingCarSearchRequest, schedulersProvider, state)).subscribeWith(new SearchObserver(false));
    }

    /**
     * The delay is counted in minutes, and expireSearch is the action attached to it.
     */
    private Disposable subscribeExpiration(int delayMinutes) {
        SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // The timer runs on the main scheduler, and disposing the returned Disposable cancels a
        // pending expiration.
        return Completable.timer((long) delayMinutes, TimeUnit.MINUTES, schedulersProvider.main()).subscribe(() -> expireSearch());
    }

    void postCarTypeUpdate() {
        this.liveCarTypeSearchState.postValue(this.currentCarTypeState);
    }

    void postSearchUpdate() {
        // Filters are adjusted before the state is posted, so observers see the adjusted filter
        // data. The search id sent to the listener is null when there is no poll response.
        adjustYourFilters();
        org.koin.java.KoinJavaComponent.<SearchIdListener>get(SearchIdListener.class).newSearchId(this.currentState.getPollResponse() != null ? this.currentState.getPollResponse().getSearchId() : null);
        this.liveSearchState.postValue(this.currentState);
    }

    final CarSearchState getSearchState() {
        return this.currentState;
    }

    final MutableLiveData<CarSearchState> getCarTypeLiveState() {
        return this.liveCarTypeSearchState;
    }

    final MutableLiveData<CarSearchState> getSearchLiveState() {
        return this.liveSearchState;
    }

    public void startByCarTypeSearchInternal(SearchByCarTypeRequest searchRequest) {
        releaseCarTypeReference();
        // The car-type state is not reset first, so the start state is derived from the previous
        // car-type state by onCarTypeSearchStart.
        this.searchByCarTypeSubscription = subscribeByCarTypeSearch(searchRequest, this.currentCarTypeState.onCarTypeSearchStart(searchRequest));
    }

    public void startSearchInternal(StreamingCarSearchRequest streamingCarSearchRequest) {
        // Must run before onSearchStart below, because it resets currentState and disposes the old
        // search, ad and expiration subscriptions.
        releaseReferences();
        if (!(streamingCarSearchRequest.getPickupLocation() == null || streamingCarSearchRequest.getDropoffLocation() == null)) {
            // The search-execution listener is called only when both pickup and drop-off locations
            // are non-null.
            org.koin.java.KoinJavaComponent.<SearchExecutionListener>get(SearchExecutionListener.class).carsSearchExecuted(streamingCarSearchRequest.getPickupLocation(), streamingCarSearchRequest.getDropoffLocation());
        }
        this.searchSubscription = subscribeCarSearch(streamingCarSearchRequest, this.currentState.onSearchStart(streamingCarSearchRequest));
        this.expirationSubscription = subscribeExpiration(20);
    }

    void postponeExpiration() {
        // The pending timer is cancelled before a new one starts, so only one expiration is ever
        // scheduled from here.
        Disposable disposable = this.expirationSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        this.currentState = this.currentState.onPostponeExpiry();
        postSearchUpdate();
        this.expirationSubscription = subscribeExpiration(5);
    }

    void restartCarTypeSearch() {
        // The old subscription is disposed even when no request is stored, in which case nothing
        // restarts.
        Disposable disposable = this.searchByCarTypeSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        SearchByCarTypeRequest carTypeRequest = this.currentCarTypeState.getCarTypeRequest();
        if (carTypeRequest != null) {
            SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
            Completable.fromAction(() -> startCarTypeProgress()).subscribeOn(schedulersProvider.main()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
            // Seeding with the current car-type state keeps its earlier results while polling
            // starts again.
            this.searchByCarTypeSubscription = subscribeByCarTypeSearch(carTypeRequest, this.currentCarTypeState);
        }
    }

    void restartSearch() {
        // Only the search subscription is disposed; the expiration timer keeps running across the
        // restart.
        Disposable disposable = this.searchSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        StreamingCarSearchRequest request = this.currentState.getRequest();
        if (request != null) {
            SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
            // Progress is started through a Completable subscribed on the main scheduler, and any
            // exception is logged instead of thrown.
            Completable.fromAction(() -> startSearchProgress()).subscribeOn(schedulersProvider.main()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
            this.searchSubscription = subscribeCarSearch(request, this.currentState);
        }
    }

    /**
     * Serves both pipelines, and isCarTypeSearch selects which current state and LiveData it
     * updates.
     */
    private class SearchObserver extends io.reactivex.rxjava3.observers.DisposableObserver<CarSearchState> {
        private boolean isCarTypeSearch;

        SearchObserver(boolean isCarTypeSearch) {
            this.isCarTypeSearch = isCarTypeSearch;
        }

        private void trackCarTypeServiceError(SearchByCarTypeRequest carTypeRequest) {
            CrashReporter.crashlyticsLogExtra(CarSearchManager.class.getSimpleName(), "Search URL: " + CarSearchUrls.getCarTypeSearchUrl(carTypeRequest, null));
        }

        private void trackServiceError(StreamingCarSearchRequest carSearchRequest) {
            CrashReporter.crashlyticsLogExtra(CarSearchManager.class.getSimpleName(), "Search URL: " + CarSearchUrls.getUrl(carSearchRequest, null));
        }

        @Override
        public void onError(Throwable th) {
            if (this.isCarTypeSearch) {
                trackCarTypeServiceError(CarSearchManager.this.currentCarTypeState.getCarTypeRequest());
                CrashReporter.crashlytics(th);
                CarSearchManager carSearchManager = CarSearchManager.this;
                carSearchManager.currentCarTypeState = carSearchManager.currentCarTypeState.onError(KAYAK.getApp(), th);
                CarSearchManager.this.postCarTypeUpdate();
            } else {
                trackServiceError(CarSearchManager.this.currentState.getRequest());
                CrashReporter.crashlytics(th);
                CarSearchManager carSearchManager2 = CarSearchManager.this;
                carSearchManager2.currentState = carSearchManager2.currentState.onError(KAYAK.getApp(), th);
                CarSearchManager.this.postSearchUpdate();
            }
            PriceOptionTracker.onSearchFatal(th);
        }

        @Override
        public void onNext(CarSearchState carSearchState) {
            SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
            if (carSearchState.getUiState() == CarSearchUiState.ERROR) {
                Completable.fromAction(() -> carSearchState.getPollProgress().error()).subscribeOn(schedulersProvider.main()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
            } else if (carSearchState.getUiState() == CarSearchUiState.FIRST_PHASE_COMPLETE) {
                Completable.fromAction(() -> carSearchState.getPollProgress().end()).subscribeOn(schedulersProvider.main()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
            }
            // Only states that pass okayToBroadcast replace the current state. The previous sort
            // is copied onto the new state so that a sort chosen during polling survives the
            // replacement.
            if (StreamingPollResponse.okayToBroadcast(carSearchState.getPollResponse())) {
                if (this.isCarTypeSearch) {
                    CarSortOption sort = CarSearchManager.this.currentCarTypeState.getSort();
                    CarSearchManager.this.currentCarTypeState = carSearchState;
                    if (sort != null) {
                        CarSearchManager.this.currentCarTypeState.setSort(sort);
                    }
                    CarSearchManager.this.postCarTypeUpdate();
                } else {
                    CarSortOption sort2 = CarSearchManager.this.currentState.getSort();
                    CarSearchManager.this.currentState = carSearchState;
                    if (sort2 != null) {
                        CarSearchManager.this.currentState.setSort(sort2);
                    }
                    CarSearchManager.this.postSearchUpdate();
                }
            }
            CarSearchManager.this.handleSearchTimings(carSearchState.getPollResponse());
        }

        @Override
        public void onComplete() {
        }
    }
}
