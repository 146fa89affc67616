/*
 * Keeps tracked flights in a local database and refreshes their status from a batched
 * flight-status service or, for dates that service does not cover, from a per-flight lookup
 * service. Most public methods read flights from the database delegate, pick the ones that need a
 * refresh, request new status, copy trip ids onto the results and save them back. Saving a flight
 * registers it for push notifications under the session's device id. Deleting a flight deregisters
 * it, and deregistration failures are turned into success. Instances come only from newInstance,
 * which builds both network services and the database delegate.
 */
package com.pelratra.android.flighttracker.api

import android.content.Context
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.settings.SessionSettings
import com.pelratra.android.core.util.CollectionUtils
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking.StatusRequestSource
import com.pelratra.android.newflighttracker.FlightTrackerApi
import com.pelratra.android.newflighttracker.model.toNotificationModel
import com.pelratra.android.newflighttracker.model.FlightTrackerNotificationRequest
import com.pelratra.android.newflighttracker.model.FlightTrackerNotificationResponse
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.database.FlightTrackerDatabaseDelegate
import com.pelratra.android.trips.common.TripCommonUtils
import com.pelratra.android.trips.flightstatus.FlightStatusRequestFactory
import com.pelratra.android.trips.util.ApiDateFormats
import com.pelratra.android.trips.model.responses.OagLookupResponse
import com.pelratra.android.trips.model.responses.TripEventMoveResponse
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import com.pelratra.android.trips.network.flight.FlightQueryBatch
import com.pelratra.android.trips.summaries.adapters.items.AdapterItem
import com.pelratra.android.trips.summaries.adapters.items.FlightTrackerSummaryItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class FlightTrackerRepository private constructor(
    private val flightTrackerService: FlightTrackerApi,
    private val oagFlightService: FlightLookupService,
    private val dbDelegate: FlightTrackerDatabaseDelegate,
    private val context: Context
) : KoinComponent {

    /**
     * Resolved from Koin on first access with no locking; the device id it supplies keys every
     * notification register and deregister request.
     */
    private val sessionSettings: SessionSettings by lazy(LazyThreadSafetyMode.NONE) { get() }

    /**
     * Stamps the trip's id on each tracker whose departure and arrival airport codes match a
     * flight segment of the trip, then writes the whole list back, matched or not.
     * updateTripsTrackedFlights calls this once per trip with the same list, so a tracker matching
     * segments of several trips keeps the id of the last of those trips.
     */
    private fun cacheTripTrackerFlights(trip: TripDetails, flightTrackers: List<FlightTrackerResponse>) {
        for (transitTravelSegment in TripCommonUtils.getFlightSegmentsFromTheTrip(trip)) {
            for (tracker in flightTrackers) {
                if (transitTravelSegment.departureAirportCode == tracker.departureAirportCode && transitTravelSegment.arrivalAirportCode == tracker.arrivalAirportCode) {
                    tracker.setTripId(trip.encodedTripId)
                }
            }
        }
        dbDelegate.updateFlights(flightTrackers)
    }

    /**
     * An empty list makes the Maybe empty, so first() emits an empty list without a network call.
     * Otherwise one batched status request is made. retry resubscribes up to RETRY_COUNT times on
     * error, and the error passes on only after the fourth failed attempt.
     */
    private fun createObservableForFlightsSupportedByFlightStats(flightTrackers: List<FlightTrackerResponse>): Single<List<FlightTrackerResponse>> =
        Maybe
            .just(flightTrackers)
            .filter { it.isNotEmpty() }
            .map { FlightQueryBatch.create(it).toQueryMap() }
            .toObservable()
            .flatMapSingle { queryMap -> flightTrackerService.getFlightsStatus(queryMap) }
            .retry(RETRY_COUNT)
            .first(emptyList())

    /**
     * Null or empty input gives an empty list. Otherwise each tracker gets its own lookup, keyed
     * on noon UTC of its scheduled departure date, and all results are joined into one list.
     * flatMapSingle may finish the lookups in any order, so the joined list need not follow the
     * input order, and one failing lookup fails the whole Single.
     */
    private fun createObservableForOtherFlights(flightTrackers: List<FlightTrackerResponse>?): Single<List<FlightTrackerResponse>> {
        return if (flightTrackers == null || flightTrackers.isEmpty()) {
            Single.just(listOf())
        } else Observable
            .fromIterable(flightTrackers)
            .flatMapSingle {
                getOAGFlights(
                    it.airlineCode,
                    it.flightNumber,
                    localDateToEpochTimestamp(it.scheduledDepartureGateLocalDate),
                    it.tripId
                )
            }
            .collectInto(ArrayList<FlightTrackerResponse>()) { allFlights, flights -> (allFlights as MutableList<FlightTrackerResponse>).addAll(flights) }
    }

    private fun deregisterFlightTrackerForNotification(tracker: FlightTrackerResponse): Single<Boolean> =
        deregisterFlightTrackersForNotification(listOf(tracker.generateEncodedString()))

    /**
     * An empty list emits true without a request. A service error is replaced by an empty
     * response, so the Single emits true whether or not the server accepted the deregistration.
     */
    private fun deregisterFlightTrackersForNotification(trackers: List<String>): Single<Boolean> {
        return if (CollectionUtils.isEmpty(trackers)) {
            Single.just(true)
        } else
            flightTrackerService
                .deregisterFlightTrackerNotification(sessionSettings.deviceId, trackers)
                .onErrorReturnItem(FlightTrackerNotificationResponse())
                .flatMap { Single.just(true) }
    }

    /**
     * Noon is used so the instant stays on the same calendar date for any time zone less than
     * twelve hours from UTC.
     */
    private fun localDateToEpochTimestamp(date: LocalDate): Long =
        ZonedDateTime.of(date, LocalTime.NOON, ZoneOffset.UTC).toInstant().toEpochMilli()

    /**
     * The response body is discarded and the input tracker is passed on. Unlike deregistration, a
     * service error here reaches the caller.
     */
    private fun registerFlightTrackerForNotification(tracker: FlightTrackerResponse): Single<FlightTrackerResponse> {
        val trackers = listOf(tracker.toNotificationModel())
        val flightTrackerNotificationRequest = FlightTrackerNotificationRequest(sessionSettings.deviceId, trackers)

        return flightTrackerService
            .registerFlightTrackersNotification(flightTrackerNotificationRequest)
            .map { tracker }
    }

    /**
     * Orders by arrival date, then by the status enum's declaration order, then by arrival time.
     * Two flights on the same day therefore sort by status before time: one with a lower status
     * ordinal arriving in the evening comes before one with a higher ordinal arriving in the
     * morning.
     */
    private fun sortManuallyTrackedFlights(manuallyTrackedFlights: List<FlightTrackerResponse>): List<FlightTrackerResponse> {
        return manuallyTrackedFlights.sortedWith(compareBy<FlightTrackerResponse> { it.scheduledArrivalGateDateTime.toLocalDate() }
            .thenBy { it.statusType.ordinal }
            .thenBy { it.scheduledArrivalGateDateTime.toLocalTime() })
    }

    /**
     * For each fetched flight, copies the trip id of the first saved flight with the same encoded
     * string. Fetched flights with no match keep whatever trip id they already have.
     */
    private fun updateTripIdValueForTripsTrackedFlights(
        fetchedFlights: List<FlightTrackerResponse>,
        savedTrackedFlights: List<FlightTrackerResponse>
    ) {
        for (f1 in fetchedFlights) {
            for (f2 in savedTrackedFlights) {
                if (f1.generateEncodedString() == f2.generateEncodedString()) {
                    f1.setTripId(f2.tripId)
                    break
                }
            }
        }
    }

    /**
     * Deletes a flight given its [flight]
     */
    fun deleteFlight(flight: FlightTrackerResponse): Observable<Boolean> =
        dbDelegate
            .deleteFlight(flight)
            .flatMap { deregisterFlightTrackerForNotification(flight).toObservable() }

    /**
     * Deletes all the flights from a trip given its [tripId]
     */
    fun deleteTripTrackedFlights(tripId: String): Observable<Boolean> =
        dbDelegate
            .getTripTrackedFlights(tripId)
            .flatMap { flightTrackerResponses ->
                getDbDelegate()
                    .deleteTripTrackedFlights(tripId)
                    .flatMap {
                        // The trackers were read before their rows were deleted, so their encoded
                        // strings are still available. All of them are deregistered in one
                        // request, and an empty trip makes no request.
                        Observable
                            .fromIterable(flightTrackerResponses)
                            .map { it.generateEncodedString() }
                            .toList()
                            .flatMap { deregisterFlightTrackersForNotification(it) }
                            .toObservable()
                    }
            }

    /**
     * Same steps as deleteTripTrackedFlights, applied to every flight that belongs to any trip.
     */
    fun deleteTripsTrackedFlights(): Observable<Boolean> =
        dbDelegate
            .tripsTrackedFlights
            .flatMap { flightTrackerResponses ->
                getDbDelegate()
                    .deleteTripsTrackedFlights()
                    .flatMap {
                        Observable
                            .fromIterable(flightTrackerResponses)
                            .map { it.generateEncodedString() }
                            .toList()
                            .flatMap { deregisterFlightTrackersForNotification(it) }
                            .toObservable()
                    }
            }

    /**
     * Emits true even when the request fails, because it uses the same error handling as the list
     * version.
     */
    fun deregisterFlightTrackerForNotification(trackerId: String): Single<Boolean> =
        deregisterFlightTrackersForNotification(listOf(trackerId))

    /**
     * Returns the encoded string of the first active or scheduled manually tracked flight, or an empty string
     */
    fun findManuallyTrackedFlightWithDepartureWithinADay(): Observable<String> =
        dbDelegate
            .manuallyTrackedFlights
            .map { sortManuallyTrackedFlights(it) }
            .flatMap { Observable.fromIterable(it) }
            .filter { it.isActiveOrScheduled }
            .map { it.generateEncodedString() }
            .first("")
            .toObservable()

    /**
     * Lets the delete chains and callers reach the delegate directly.
     */
    fun getDbDelegate(): FlightTrackerDatabaseDelegate {
        return dbDelegate
    }

    /**
     * Gets a flight given its [id]
     */
    fun getFlight(id: String): Observable<FlightTrackerResponse> = dbDelegate.getFlight(id)

    /**
     * A response without isSuccess becomes an empty Maybe and then an empty list rather than an
     * error. Each result is wrapped with the given trip id.
     */
    private fun getOAGFlights(
        airlineCode: String,
        flightNumber: String,
        departureDate: Long,
        tripId: String
    ): Single<List<FlightTrackerResponse>> =
        oagFlightService
            .getFlights(airlineCode, flightNumber, departureDate)
            .filter { it.isSuccess }
            .map { it.results }
            .flatMapObservable { Observable.fromIterable(it) }
            .map { oagLookupModel -> FlightTrackerResponse(oagLookupModel, tripId) }
            .toList()

    /**
     * Returns the raw lookup response without checking isSuccess, unlike the private overload.
     */
    fun getOAGFlights(airlineCode: String, flightNumber: String, departureDate: Long): Observable<OagLookupResponse> =
        oagFlightService.getFlights(airlineCode, flightNumber, departureDate).toObservable()

    /**
     * Gets all flights associated to a trip given its [tripId]
     */
    fun getTripTrackedFlightsFromLocalDatabase(tripId: String): Observable<List<FlightTrackerResponse>> =
        dbDelegate.getTripTrackedFlights(tripId)

    /**
     * When offline, no request is made and the stored copy is read by its encodedString. When
     * online, updateFlight fetches new status and also saves it.
     */
    fun refreshFlightStatus(
        flight: FlightTrackerResponse,
        requestSource: StatusRequestSource
    ): Observable<FlightTrackerResponse> =
        if (NetworkUtils.deviceIsOnline(context))
            updateFlight(flight, requestSource)
        else getFlight(flight.encodedString)

    /**
     * Saves a [flightTracker] locally and registers it for notifications
     */
    fun saveFlight(flightTracker: FlightTrackerResponse): Observable<FlightTrackerResponse> =
        dbDelegate
            .saveFlight(flightTracker)
            .flatMap { registerFlightTrackerForNotification(it).toObservable() }


    /**
     * Picks one of three sources. Each source yields a list, and only its first element is used.
     */
    fun updateFlight(flight: FlightTrackerResponse, requestSource: StatusRequestSource): Observable<FlightTrackerResponse> {
        return when {
            // A stored history id allows a direct status lookup for that single flight.
            !flight.flightHistoryId.isNullOrEmpty() -> {
                FlightTrackerTracking.trackStatusRequested(requestSource)
                flightTrackerService.getFlightStatus(
                    flight.airlineCode,
                    flight.flightHistoryId
                )
            }
            // Dates that the batched service supports get a one-flight batched query. Only this
            // branch and the previous one record a tracking event.
            ApiDateFormats.isSupportedByFlightstats(flight.departureDateServerFormatted) -> {
                FlightTrackerTracking.trackStatusRequested(requestSource)
                flightTrackerService.getFlightsStatus(
                    FlightStatusRequestFactory.buildFlightStatusRequest(flight).toQueryMap()
                )
            }
            else -> {
                // The lookup service is used otherwise. An unsuccessful lookup gives an empty list
                // here, which falls through to re-saving the original flight.
                getOAGFlights(
                    flight.airlineCode,
                    flight.flightNumber,
                    localDateToEpochTimestamp(flight.scheduledDepartureGateLocalDate),
                    flight.tripId
                )
            }
        }.map { flights ->
            if (flights.isNotEmpty()) {
                // The trip id is copied from the flight being refreshed so that the saved status
                // stays linked to its trip.
                flights[0].also { it.tripId = flight.tripId }
            } else {
                flight
            }
        }.flatMapObservable { flightStatus ->
            dbDelegate.saveFlight(flightStatus)
        }
    }

    /**
     * Updates the manually tracked flights whose cache has expired, or all of them when [skipCache] is set
     */
    fun updateManuallyTrackedFlights(
        skipCache: Boolean,
        requestSource: StatusRequestSource
    ): Observable<List<FlightTrackerResponse>> {
        // These lists are filled in doOnNext. They are read only after toList has emitted, which
        // happens once the database stream completes, so both are complete when the merge is
        // built.
        val flightsThatReachTheDepartureWithinAWeek = ArrayList<FlightTrackerResponse>()
        val flightsThatReachTheDepartureMoreThanAWeekAway = ArrayList<FlightTrackerResponse>()

        return dbDelegate
            .manuallyTrackedFlights
            .flatMap { Observable.fromIterable(it) }
            .filter { skipCache || it.cacheHasExpired() }
            .doOnNext {
                // Flights are split only by whether the batched service supports their departure
                // date. Tracking events are counted only for the supported ones.
                if (ApiDateFormats.isSupportedByFlightstats(it.departureDateServerFormatted)) {
                    flightsThatReachTheDepartureWithinAWeek.add(it)
                    FlightTrackerTracking.trackStatusRequested(requestSource)
                } else
                    flightsThatReachTheDepartureMoreThanAWeekAway.add(it)
            }
            .toList()
            .toObservable()
            .flatMap { savedTrackedFlights ->
                Observable.merge(
                    createObservableForFlightsSupportedByFlightStats(flightsThatReachTheDepartureWithinAWeek).toObservable(),
                    createObservableForOtherFlights(flightsThatReachTheDepartureMoreThanAWeekAway).toObservable()
                )
                    .doOnNext { fetchedFlights -> updateTripIdValueForTripsTrackedFlights(fetchedFlights, savedTrackedFlights) }
                    .flatMap { flights -> dbDelegate.saveFlights(flights) }
            }
    }

    /**
     * The lock covers only building the Rx chain. The database reads and network calls run later,
     * on subscription, outside it.
     */
    @Synchronized
    fun updateTripTrackedFlights(
        trip: TripDetails,
        skipCache: Boolean,
        requestSource: StatusRequestSource
    ): Observable<List<FlightTrackerResponse>> {

        // Cached flights whose cache has expired are dropped. The remaining valid ones decide
        // which segments can be skipped. For example, with three segments and two valid cached
        // matches, one segment is requested and one tracking event is sent. If nothing is left to
        // request, defaultIfEmpty emits an empty list, so cleanup still runs. The result is
        // emitted only after cleanup completes.
        return dbDelegate
            .getTripTrackedFlights(trip.encodedTripId)
            .map { flights -> flights.filter { !it.cacheHasExpired() } }
            .map { flights ->
                val segments = TripCommonUtils.getFlightSegmentsFromTheTrip(trip)
                // Unless the cache is skipped, only segments without a valid cached flight are requested
                if (skipCache) segments
                else segments.filter { segment -> flights.none { ApiDateFormats.isSameFlight(it, segment) } }
            }
            .filter { !it.isEmpty() }
            .doOnNext { repeat(it.size) { FlightTrackerTracking.trackStatusRequested(requestSource) } }
            .map { segments -> FlightStatusRequestFactory.buildFlightStatusRequests(segments) }
            .map { requests -> FlightQueryBatch(requests).toQueryMap() }
            .flatMapSingle { batch -> flightTrackerService.getFlightsStatus(batch) }
            .map { flights -> flights.onEach { it.tripId = trip.encodedTripId } }
            .flatMap { dbDelegate.saveFlights(it) }
            .defaultIfEmpty(emptyList())
            .flatMap { cleanupTripTrackedFlights(trip).andThen(Observable.just(it)) }
    }

    /**
     * Segments with an expired cache from all trips are combined into one batched request. When
     * there are none, or the device is offline, no request is made, yet each trip's entry is still
     * built from the database. The map keeps the order of the input trips.
     */
    fun updateTripsTrackedFlights(trips: List<TripDetails>): Single<Map<String, List<FlightTrackerResponse>>> {
        return Observable.fromIterable(trips).flatMap { trip ->
            Observable.fromIterable(TripCommonUtils.getFlightSegmentsFromTheTrip(trip))
        }.filter { segment ->
            dbDelegate.cacheHasExpired(segment)
        }.toList().flatMap { flightSegments ->
            if (flightSegments.isEmpty() || NetworkUtils.deviceIsOffline(context)) {
                Single.just(emptyList<FlightTrackerResponse>())
            } else {
                // One tracking event is sent per requested segment, always with the front-door
                // source regardless of caller.
                repeat(flightSegments.size) { FlightTrackerTracking.trackStatusRequested(StatusRequestSource.CHEDDAR_FRONT_DOOR) }
                val requests = FlightStatusRequestFactory.buildFlightStatusRequests(flightSegments)
                flightTrackerService.getFlightsStatus(FlightQueryBatch(requests).toQueryMap())
            }
        }.map { flights ->
            trips.forEach { cacheTripTrackerFlights(it, flights) }

            val resultMap = LinkedHashMap<String, List<FlightTrackerResponse>>()

            trips.forEach {
                // blockingFirst blocks the thread running this map until the database emits.
                // encodedTripId must be non-null, or the !! throws.
                resultMap[it.encodedTripId!!] = dbDelegate.getTripTrackedFlights(it.encodedTripId).blockingFirst()
            }

            resultMap
        }
    }

    /**
     * Refreshes the new trip and, at the same time, either deletes the old trip's trackers or
     * refreshes the old trip if it still exists. The Completable finishes when both branches
     * finish and fails if either fails.
     */
    fun updateTripsTrackedFlightsAfterEventWasMoved(response: TripEventMoveResponse, oldTripId: String) =
        updateTripTrackedFlights(
            response.newTrip.trip,
            false,
            StatusRequestSource.TRIP_EVENT_MOVED
        )
            .mergeWith(if (response.isOldTripDeleted)
                dbDelegate.deleteTripTrackedFlights(oldTripId).map { emptyList<FlightTrackerResponse>() }
            else updateTripTrackedFlights(response.oldTrip.trip, false, StatusRequestSource.TRIP_EVENT_MOVED))
            .ignoreElements()

    /**
     * Uses the same ordering as the other manual-flight queries so that list positions match.
     */
    fun createTripsFlightsTrackersAdapterItems(): Observable<List<AdapterItem>> {
        return dbDelegate.manuallyTrackedFlights.map { sortManuallyTrackedFlights(it) }
            .map {
                val tripsFlightsSummaryItems = ArrayList<AdapterItem>(it.size)
                var i = 0
                for (tracker in it) {
                    tripsFlightsSummaryItems.add(
                        FlightTrackerSummaryItem(context, tracker, flightBgResIds[i % flightBgResIds.size])
                    )
                    i += 1
                }
                tripsFlightsSummaryItems
            }
    }

    /**
     * If the trip has no flight segments, every tracker stored for it is deleted. Otherwise a
     * tracker is deleted when no segment matches it or when isFlightOutOfValidRange is true for
     * it. Each deletion also deregisters notifications through deleteFlight.
     */
    fun cleanupTripTrackedFlights(trip: TripDetails): Completable {
        val flights = TripCommonUtils.getFlightSegmentsFromTheTrip(trip, false)
        return dbDelegate.getTripTrackedFlights(trip.encodedTripId)
            .flatMapIterable { it }
            .filter { flightTracker ->
                if (flights.isEmpty()) true
                else {
                    val tripHasFlights = flights.any { ApiDateFormats.isSameFlight(flightTracker, it) }
                    !tripHasFlights || ApiDateFormats.isFlightOutOfValidRange(flightTracker)
                }
            }
            .flatMap { deleteFlight(it) }
            .ignoreElements()
    }

    /**
     * Emits true when exactly one manually tracked flight has this encoded string. singleOrError
     * signals an error instead of false when there is no match or more than one. It emits only
     * once the database stream completes.
     */
    fun containsManuallyTrackedFlight(flightTrackerId: String) = dbDelegate
        .manuallyTrackedFlights
        .flatMap { Observable.fromIterable(it) }
        .map { flight -> flight.generateEncodedString() }
        .filter { it == flightTrackerId }
        .map { it.isNotEmpty() }
        .singleOrError()

    companion object {
        // Number of resubscriptions after an error, so up to four attempts in total.
        private const val RETRY_COUNT: Long = 3

        // Indexed modulo its size in createTripsFlightsTrackersAdapterItems.
        private val flightBgResIds = listOf(R.drawable.sky1, R.drawable.sky2, R.drawable.sky3)

        @JvmStatic
        fun newInstance(context: Context): FlightTrackerRepository {
            val flightTrackerService: FlightTrackerApi = ServiceFactory.newService(FlightTrackerApi::class.java)
            val oagFlightService: FlightLookupService = ServiceFactory.newService(FlightLookupService::class.java)

            // The delegate is the database-package class that shares this repository's simple
            // name, hence the fully qualified reference.
            return FlightTrackerRepository(
                flightTrackerService,
                oagFlightService,
                com.pelratra.android.trips.database.room.flighttracker.FlightTrackerRepository(context),
                context
            )
        }
    }
}
