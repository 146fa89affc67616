package com.pelratra.android.trips.summaryhelpers;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.core.CacheResult;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.database.room.flighttracker.RoomEventsStore;
import com.pelratra.android.trips.models.stats.OverallTravelStats;
import com.pelratra.android.trips.models.summaries.TripOwnerProfileUrlsResponse;
import com.pelratra.android.trips.models.summaries.TripSummariesResponse;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.network.api.TripSummariesApi;
import com.pelratra.android.trips.database.TripSummaryDatabaseDelegate;
import com.pelratra.android.trips.util.TripsFileCache;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Repository that provides an access for trip summaries api, trip summaries database delegate, etc
 */
public class TripSummariesRepository {

    private final TripSummariesApi service;
    private final TripSummaryDatabaseDelegate dbDelegate;
    private final Context context;
    /**
     * Set true just before a cache check or network fetch starts and cleared when it finishes or
     * fails. While true, getTravelStats drops new requests.
     */
    private volatile boolean travelStatsUpdating;

    public TripSummariesRepository(final TripSummariesApi service, final TripSummaryDatabaseDelegate dbDelegate, final Context context) {
        this.service = service;
        this.dbDelegate = dbDelegate;
        this.context = context;
    }

    public static TripSummariesRepository newInstance(final Context context) {
        final TripSummariesApi service = ServiceFactory.newService(TripSummariesApi.class);
        final TripSummaryDatabaseDelegate dbDelegate = new RoomEventsStore(context);
        return new TripSummariesRepository(service, dbDelegate, context);
    }

    /**
     * Refresh list of trips summaries from the api and map each of owner profile picture urls
     *
     * @see TripSummary#setOwnerProfilePicUrl(String)
     */
    public Single<List<TripSummary>> refreshTripsSummaries() {
        // Summaries and owner profile URLs are requested together and joined by
        // mergeAndSaveSummaries. An error in the summaries request is not handled here.
        return Single.zip(
                service.getSummaries(),
                service.getOwnerProfileUrls().onErrorResumeNext(throwable -> {
                    CrashReporter.crashlytics(throwable);
                    return Single.just(new TripOwnerProfileUrlsResponse());
                }),
                this::mergeAndSaveSummaries
        );
    }

    /**
     * Get the travel stats
     */
    public void getTravelStats(final MutableLiveData<OverallTravelStats> liveData, final boolean refresh) {
        // A request made during an in-flight fetch returns at once without touching liveData,
        // which keeps its previous value.
        if (travelStatsUpdating) {
            return;
        }

        final Single<OverallTravelStats> travelStatsSingle;
        if (refresh) {
            // The flag is set before the fetch is built, so a call arriving before the response is
            // ignored.
            travelStatsUpdating = true;
            travelStatsSingle = fetchAndCacheTravelStats();
        } else {
            // Without refresh, cached stats are used unless they are missing or expired;
            // resolveCachedTravelStats decides.
            travelStatsUpdating = true;
            travelStatsSingle = Single
                    .fromSupplier(() -> {
                        final OverallTravelStats travelStats = TripsFileCache.readTravelStats();
                        return new CacheResult<>(travelStats);
                    })
                    .flatMap(this::resolveCachedTravelStats)
                    .doOnError(this::resetUpdatingOnError);
        }

        final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        travelStatsSingle
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(liveData::setValue, RxUtils.rx3LogExceptions());
    }

    /**
     * Return the trip summaries database delegate.
     */
    public TripSummaryDatabaseDelegate getDbDelegate() {
        return dbDelegate;
    }

    /**
     * Return observable list of trip summaries where user has edit access
     *
     * @param excludedTripId encoded trip id to exclude from list
     * @return observable list of editable trip summaries
     */
    public Observable<List<TripSummary>> getEditableSummariesExceptTripWith(final String excludedTripId) {
        // TextUtils.equals treats two nulls as equal, so a null excludedTripId drops only
        // summaries whose encoded id is null.
        return getTripsSummaries()
                .flatMapObservable(Observable::fromIterable)
                .filter(tripSummary -> tripSummary.isEditor() && !TextUtils.equals(excludedTripId, tripSummary.getEncodedTripId()))
                .toList()
                .toObservable();
    }

    /**
     * Return edit mergeable trip summaries count
     *
     * @return the Rx observable
     */
    public Observable<Integer> getMergeableSummariesCount() {
        // Reads stored trips only; an empty database counts 0 and never calls the api.
        return dbDelegate.getAllTrips()
                .flatMapObservable(Observable::fromIterable)
                .filter(TripSummary::isEditor)
                .count()
                .map(Long::intValue)
                .toObservable();
    }

    /**
     * Method for all stored upcoming trips summaries that currently loaded/stored in DB
     */
    public Observable<List<TripSummary>> getStoredUpcomingTripsSummaries() {
        return dbDelegate.getAllTrips()
                .flatMapObservable(Observable::fromIterable)
                .filter(TripSummary::isUpcoming)
                .toList()
                .toObservable();
    }

    /**
     * Returns the upcoming trip summaries; if none are stored, they are fetched from the api and stored too
     */
    public Observable<List<TripSummary>> getUpcomingTripsSummaries() {
        return getTripsSummaries()
                .flatMapObservable(Observable::fromIterable)
                .filter(TripSummary::isUpcoming)
                .toList()
                .toObservable();
    }

    /**
     * Return observable upcoming list of trips summaries where user has edit access
     *
     * @param excludedTripId encoded trip id to exclude from list
     * @return observable list of upcoming editable trip summaries
     */
    public Observable<List<TripSummary>> getUpcomingEditableSummariesExceptTripWith(final String excludedTripId) {
        // Built on getEditableSummariesExceptTripWith, so an empty database triggers the api
        // refresh here too.
        return getEditableSummariesExceptTripWith(excludedTripId)
                .flatMap(Observable::fromIterable)
                .filter(TripSummary::isUpcoming)
                .toList()
                .toObservable();
    }

    /**
     * Extract upcoming trips summaries ids list
     *
     * @param summaries Whole trips summaries list
     * @return the upcoming trip ids
     */
    public Maybe<List<String>> extractUpcomingTripIds(final List<TripSummary> summaries) {
        return Observable.fromIterable(summaries)
                .filter(TripSummary::isUpcoming)
                .map(TripSummary::getEncodedTripId)
                .toList()
                .toMaybe();
    }

    /**
     * Checks if the list of all the trip summaries saved is empty.
     */
    public Observable<Boolean> isTripsSummariesListEmpty() {
        // Stored trips only, with no api fallback, unlike getTripsSummaries.
        return dbDelegate.getAllTrips()
                .toObservable()
                .map(List::isEmpty);
    }

    /**
     * Checks if the current user is a shared user with any trip.
     */
    public Single<Boolean> hasSharedTrips() {
        // A summary counts as shared when the user is not its owner. Only stored trips are
        // checked.
        return dbDelegate.getAllTrips()
                .flatMapObservable(Observable::fromIterable)
                .filter(tripSummary -> !tripSummary.isOwner())
                .toList()
                .map(list -> !list.isEmpty());
    }

    /**
     * Checks if the current user is an owner of any trips.
     */
    public Single<Boolean> hasOwnedTrips() {
        return dbDelegate.getAllTrips()
                .flatMapObservable(Observable::fromIterable)
                .filter(TripSummary::isOwner)
                .toList()
                .map(list -> !list.isEmpty());
    }

    /**
     * Returns the list of trip summaries. If its persisted in the local db return it but if is not
     * return the summaries from api and persist them for future usage.
     *
     * @return The list of saved trips summaries.
     */
    private Single<List<TripSummary>> getTripsSummaries() {
        return dbDelegate.getAllTrips()
                .flatMap(this::refreshIfEmpty);
    }

    /**
     * Refresh the list of trips summaries only if is empty.
     *
     * @param summaries The list of trips summaries.
     */
    private Single<List<TripSummary>> refreshIfEmpty(List<TripSummary> summaries) {
        // An empty database triggers an api refresh that also saves the result. A user with no
        // trips therefore hits the api on every call.
        return summaries.isEmpty() ? refreshTripsSummaries() : Single.just(summaries);
    }

    /**
     * Owner pictures are assigned only when the image collection is non-empty; otherwise the
     * summaries' picture URLs are left as received. Trips are saved before display messages, and
     * the list that was saved is returned.
     */
    private List<TripSummary> mergeAndSaveSummaries(final TripSummariesResponse tripSummariesResponse, final TripOwnerProfileUrlsResponse ownerProfileUrlsResponse) {
        final List<TripSummary> summaries = tripSummariesResponse.getAllSummaries();
        for (TripSummary summary : summaries) {
            if (!CollectionUtils.isEmpty(ownerProfileUrlsResponse.getTripOwnerImages())) {
                // Looked up by the summary's encoded owner uid.
                summary.setOwnerProfilePicUrl(ownerProfileUrlsResponse.getTripOwnerImages().get(summary.getEncodedOwnerUid()));
            }
        }
        dbDelegate.saveTrips(summaries);
        dbDelegate.saveTripsDisplayMessages(tripSummariesResponse.getDisplayMessages());
        return summaries;
    }

    private SingleSource<OverallTravelStats> resolveCachedTravelStats(final CacheResult<OverallTravelStats> cacheResult) {
        final long lastUpdatedTimestamp = TripsPreferences.getTripsLastUpdatedTimestamp(context);
        // Long.MAX_VALUE is taken as "not yet set", and the current time is stored for later
        // reads.
        if (lastUpdatedTimestamp == Long.MAX_VALUE) {
            TripsPreferences.setTripsLastUpdatedTimestamp(context, System.currentTimeMillis());
        }

        // The flag was set before the cache check; it is cleared here when the cached stats are used.
        if (cacheResult.isEmpty() || cacheResult.get().isExpired(lastUpdatedTimestamp)) {
            return fetchAndCacheTravelStats();
        }

        travelStatsUpdating = false;
        return Single.just(cacheResult.get());
    }

    private Single<OverallTravelStats> fetchAndCacheTravelStats() {
        return service.getTripsStats()
                .doOnSuccess(this::onTravelStatsFetched)
                .doOnError(this::resetUpdatingOnError);
    }

    /**
     * Stats are written to the file cache before the flag clears.
     */
    private void onTravelStatsFetched(final OverallTravelStats travelStats) throws Throwable {
        TripsFileCache.saveTravelStats(travelStats);
        travelStatsUpdating = false;
    }

    /**
     * Clears the flag on error so a later call can fetch again instead of being dropped for good.
     */
    private void resetUpdatingOnError(final Throwable throwable) throws Throwable {
        travelStatsUpdating = false;
    }
}
