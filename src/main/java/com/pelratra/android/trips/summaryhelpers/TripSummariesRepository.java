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

import j.b.m.b.b0;
import j.b.m.b.f0;
import j.b.m.b.l_2;
import j.b.m.b.s;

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
     * Set true just before a network fetch starts and cleared when it succeeds or fails. While
     * true, getTravelStats drops new requests.
     */
    private boolean travelStatsUpdating;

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
    public b0<List<TripSummary>> refreshTripsSummaries() {
        // Summaries and owner profile URLs are requested together and joined by
        // mergeAndSaveSummaries. An error in the summaries request is not handled here.
        return b0.g0(
                service.getSummaries(),
                service.getOwnerProfileUrls().L(throwable -> {
                    CrashReporter.crashlytics(throwable);
                    return b0.G(new TripOwnerProfileUrlsResponse());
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

        final b0<OverallTravelStats> travelStatsSingle;
        if (refresh) {
            // The flag is set before the fetch is built, so a call arriving before the response is
            // ignored.
            travelStatsUpdating = true;
            travelStatsSingle = fetchAndCacheTravelStats();
        } else {
            // Without refresh, cached stats are used unless they are missing or expired;
            // resolveCachedTravelStats decides.
            travelStatsSingle = b0
                    .E(() -> {
                        final OverallTravelStats travelStats = TripsFileCache.readTravelStats();
                        return new CacheResult<>(travelStats);
                    })
                    .z(this::resolveCachedTravelStats);
        }

        final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        travelStatsSingle
                .U(schedulersProvider.io())
                .I(schedulersProvider.main())
                .S(liveData::setValue, RxUtils.rx3LogExceptions());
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
    public s<List<TripSummary>> getEditableSummariesExceptTripWith(final String excludedTripId) {
        // TextUtils.equals treats two nulls as equal, so a null excludedTripId drops only
        // summaries whose encoded id is null.
        return getTripsSummaries()
                .C(s::fromIterable)
                .filter(tripSummary -> tripSummary.isEditor() && !TextUtils.equals(excludedTripId, tripSummary.getEncodedTripId()))
                .toList()
                .a0();
    }

    /**
     * Return edit mergeable trip summaries count
     *
     * @return the Rx observable
     */
    public s<Integer> getMergeableSummariesCount() {
        // Reads stored trips only; an empty database counts 0 and never calls the api.
        return dbDelegate.getAllTrips()
                .C(s::fromIterable)
                .filter(TripSummary::isEditor)
                .count()
                .H(Long::intValue)
                .a0();
    }

    /**
     * Method for all stored upcoming trips summaries that currently loaded/stored in DB
     */
    public s<List<TripSummary>> getStoredUpcomingTripsSummaries() {
        return dbDelegate.getAllTrips()
                .C(s::fromIterable)
                .filter(TripSummary::isUpcoming)
                .toList()
                .a0();
    }

    /**
     * Returns the upcoming trip summaries; if none are stored, they are fetched from the api and stored too
     */
    public s<List<TripSummary>> getUpcomingTripsSummaries() {
        return getTripsSummaries()
                .C(s::fromIterable)
                .filter(TripSummary::isUpcoming)
                .toList()
                .a0();
    }

    /**
     * Return observable upcoming list of trips summaries where user has edit access
     *
     * @param excludedTripId encoded trip id to exclude from list
     * @return observable list of upcoming editable trip summaries
     */
    public s<List<TripSummary>> getUpcomingEditableSummariesExceptTripWith(final String excludedTripId) {
        // Built on getEditableSummariesExceptTripWith, so an empty database triggers the api
        // refresh here too.
        return getEditableSummariesExceptTripWith(excludedTripId)
                .flatMap(s::fromIterable)
                .filter(TripSummary::isUpcoming)
                .toList()
                .a0();
    }

    /**
     * Extract upcoming trips summaries ids list
     *
     * @param summaries Whole trips summaries list
     * @return the upcoming trip ids
     */
    public l_2<List<String>> extractUpcomingTripIds(final List<TripSummary> summaries) {
        return s.fromIterable(summaries)
                .filter(TripSummary::isUpcoming)
                .map(TripSummary::getEncodedTripId)
                .toList()
                .Z();
    }

    /**
     * Checks if the list of all the trip summaries saved is empty.
     */
    public s<Boolean> isTripsSummariesListEmpty() {
        // Stored trips only, with no api fallback, unlike getTripsSummaries.
        return dbDelegate.getAllTrips()
                .a0()
                .map(List::isEmpty);
    }

    /**
     * Checks if the current user is a shared user with any trip.
     */
    public b0<Boolean> hasSharedTrips() {
        // A summary counts as shared when the user is not its owner. Only stored trips are
        // checked.
        return dbDelegate.getAllTrips()
                .C(s::fromIterable)
                .filter(tripSummary -> !tripSummary.isOwner())
                .toList()
                .H(list -> !list.isEmpty());
    }

    /**
     * Checks if the current user is an owner of any trips.
     */
    public b0<Boolean> hasOwnedTrips() {
        return dbDelegate.getAllTrips()
                .C(s::fromIterable)
                .filter(TripSummary::isOwner)
                .toList()
                .H(list -> !list.isEmpty());
    }

    /**
     * Returns the list of trip summaries. If its persisted in the local db return it but if is not
     * return the summaries from api and persist them for future usage.
     *
     * @return The list of saved trips summaries.
     */
    private b0<List<TripSummary>> getTripsSummaries() {
        return dbDelegate.getAllTrips()
                .z(this::refreshIfEmpty);
    }

    /**
     * Refresh the list of trips summaries only if is empty.
     *
     * @param summaries The list of trips summaries.
     */
    private b0<List<TripSummary>> refreshIfEmpty(List<TripSummary> summaries) {
        // An empty database triggers an api refresh that also saves the result. A user with no
        // trips therefore hits the api on every call.
        return summaries.isEmpty() ? refreshTripsSummaries() : b0.G(summaries);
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

    private f0<OverallTravelStats> resolveCachedTravelStats(final CacheResult<OverallTravelStats> cacheResult) {
        final long lastUpdatedTimestamp = TripsPreferences.getTripsLastUpdatedTimestamp(context);
        // Long.MAX_VALUE is taken as "not yet set", and the current time is stored for later
        // reads.
        if (lastUpdatedTimestamp == Long.MAX_VALUE) {
            TripsPreferences.setTripsLastUpdatedTimestamp(context, System.currentTimeMillis());
        }

        // Set here because the non-refresh path did not set the flag before deciding to fetch.
        if (cacheResult.isEmpty() || cacheResult.get().isExpired(lastUpdatedTimestamp)) {
            travelStatsUpdating = true;
            return fetchAndCacheTravelStats();
        }

        return b0.G(cacheResult.get());
    }

    private b0<OverallTravelStats> fetchAndCacheTravelStats() {
        return service.getTripsStats()
                .v(this::onTravelStatsFetched)
                .t(this::resetUpdatingOnError);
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
