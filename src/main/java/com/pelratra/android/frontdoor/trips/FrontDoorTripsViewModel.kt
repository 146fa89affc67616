/*
 * Loads upcoming trips from the local databases and keeps booked trips that have started or start
 * within 30 days. It turns them into trip card items for a carousel, and the view model is itself
 * a list item. update() filters trips on the io scheduler and collects each booked trip's stored
 * tracked flights on the way. On the main thread it then fills flightTrackers, sets upcomingTrips
 * and starts updateTripsTrackedFlights. adapterItems merges both live data sources and rebuilds
 * every card whenever either changes. Each card gets a date subtitle and an optional flight
 * warning badge.
 */
package com.pelratra.android.frontdoor.trips

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.ui.StyleResolver
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.flighttracker.FlightStatusType
import com.pelratra.android.flighttracker.api.FlightTrackerRepository
import com.pelratra.android.frontdoor.components.EdgeGapItemDecoration
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.database.TripDetailsDatabaseDelegate
import com.pelratra.android.trips.database.TripSummaryDatabaseDelegate
import com.pelratra.android.trips.util.TripDateUtils
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import com.pelratra.android.trips.models.summaries.TripSummary
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity
import com.pelratra.android.trips.util.TripDateFormatter
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Observable
import java.time.LocalDate
import java.time.temporal.ChronoUnit

class FrontDoorTripsViewModel(
        app: Application,
        private val schedulers: SchedulersProvider,
        private val tripSummaryDatabaseDelegate: TripSummaryDatabaseDelegate,
        private val tripDetailsDatabaseDelegate: TripDetailsDatabaseDelegate,
        private val applicationSettings: ApplicationSettings,
        private val flightTrackerController: FlightTrackerRepository
) : BaseViewModel(app), ListItem {

    /**
     * Starts as an empty list rather than null, because the flightTrackers source below and
     * updateTripsTrackedFlights both read it with !!.
     */
    private val upcomingTrips: MutableLiveData<List<TripSummary>> = MutableLiveData(emptyList())
    /**
     * Keyed by encodedTripId and starts as an empty map so update() can call putAll through !!.
     * Mutating the map does not notify observers; only assigning a new value does.
     */
    private val flightTrackers: MutableLiveData<MutableMap<String, List<FlightTrackerResponse>>> = MutableLiveData(LinkedHashMap())

    val listSnapHelper: SnapHelper = StyleResolver.getCarouselSnapHelper(context)

    val tripsListScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = Unit
    }

    /**
     * Every change to either source rebuilds the whole list. A trip with no entry in the flight
     * map gets null trackers and therefore no warning.
     */
    val adapterItems: MediatorLiveData<List<ListItem>> = MediatorLiveData<List<ListItem>>().apply {
        addSource(upcomingTrips) {
            value = it.map { mapTripDetailsToAdapterItem(it, flightTrackers.value?.get(it.encodedTripId)) }
        }
        // Re-maps the trips currently held against the newly assigned flight map.
        addSource(flightTrackers) { trackers ->
            value = upcomingTrips.value!!.map { mapTripDetailsToAdapterItem(it, trackers[it.encodedTripId]) }
        }
    }

    /**
     * Both sources start with values, so once observed the list starts empty and this reads false
     * until update() delivers trips.
     */
    val isVisible: LiveData<Boolean> = adapterItems.map { it.isNotEmpty() }

    fun decorations() = listOf(EdgeGapItemDecoration(context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap)))

    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.front_door_trips, 101)

    fun onShowAllClick(view: View) {
        val context = view.context
        context.startActivity(Intent(context, TripsSummariesActivity::class.java))
    }

    fun update() {
        // Filled on the io thread inside filter and read on the main thread only after toList has
        // completed.
        val trackedFlights = LinkedHashMap<String, List<FlightTrackerResponse>>()
        tripSummaryDatabaseDelegate.upcomingTrips
                .flatMapObservable { Observable.fromIterable(it) }
                // keeps booked trips that already started or start within the next 30 days
                .filter {
                    // A trip with no stored details counts as not booked and is dropped.
                    val tripDetails = tripDetailsDatabaseDelegate.getTrip(it.encodedTripId)?.trip

                    val isBooked = tripDetails?.hasBookedEvents() ?: false
                    val tripStartDate = TripDateUtils.parseLocalDate(it.startTimestamp)
                    val today = LocalDate.now()

                    if (isBooked) {
                        // Blocks the io thread once per booked trip. Flights are stored even for
                        // booked trips that the date check then drops.
                        val tripFlights = flightTrackerController.getTripTrackedFlightsFromLocalDatabase(it.encodedTripId).blockingFirst()
                        // Collected here and copied into the map in place on the main thread, so no
                        // observer fires. These flights reach the items when upcomingTrips is set.
                        trackedFlights[it.encodedTripId] = tripFlights
                    }
                    // Example: a start 30 days ahead gives 30 and is kept, while 31 days ahead is
                    // dropped. A trip starting today gives 0 and is kept, and a start yesterday
                    // passes through isAfter.
                    isBooked && (today.isAfter(tripStartDate) || ChronoUnit.DAYS.between(today, tripStartDate) <= 30)
                }
                .toList()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({ trips ->
                    flightTrackers.value!!.putAll(trackedFlights)
                    // Setting this rebuilds the items using the flights just merged in.
                    upcomingTrips.value = trips
                    // Must run after upcomingTrips is set, because it reads upcomingTrips.value.
                    updateTripsTrackedFlights()
                }, {
                    // On failure the list is cleared, which makes isVisible false.
                    upcomingTrips.value = emptyList()
                    CrashReporter.crashlytics(it)
                })
    }

    /**
     * Looks up the stored details of every current trip with !!, so a trip missing from that
     * database fails the stream. The result replaces the whole flight map, and trips absent from
     * it lose their warning.
     */
    private fun updateTripsTrackedFlights() {
        val tripModelDelegate = Observable.fromIterable(upcomingTrips.value!!)
                .map { tripDetailsDatabaseDelegate.getTrip(it.encodedTripId)!!.trip }
        tripModelDelegate.toList()
                .flatMap { flightTrackerController.updateTripsTrackedFlights(it) }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({ flightScheduleChangesMessages -> flightTrackers.value = flightScheduleChangesMessages.toMutableMap() }, { CrashReporter.crashlytics(it) })
    }

    /**
     * Returns the warning text, color resource and background drawable resource, or null when no
     * flight is canceled, diverted or delayed. Example: for on time, delayed, canceled, the first
     * is skipped. The delayed flight gives a yellow single-flight message. The canceled flight
     * then replaces it with the red generic message and ends the loop.
     */
    private fun generateFlightWarningMessageIfNeeded(flightTrackers: List<FlightTrackerResponse>): Triple<String, Int, Int>? {
        var warning: Triple<String, Int, Int>? = null
        for (flightTracker in flightTrackers) {
            // a second affected flight replaces the single-flight message with a generic one
            if (warning != null && (flightTracker.statusType.isCanceled || flightTracker.isDepartureDelayed || flightTracker.statusType.isDiverted)) {
                warning = Triple(
                        getString(R.string.FRONT_DOOR_TRIP_UNIT_MULTIPLE_FLIGHT_SCHEDULE_CHANGES),
                        R.color.tripWarningRedTextColor,
                        R.drawable.trip_warning_red_badge_bg
                )
                break
            }
            // Canceled or diverted takes precedence over a departure delay and picks the red
            // style.
            val warningTextColor: Int?
            val backgroundResId: Int?
            if (flightTracker.statusType.isCanceled || flightTracker.statusType.isDiverted) {
                warningTextColor = R.color.tripWarningRedTextColor
                backgroundResId = R.drawable.trip_warning_red_badge_bg
            } else if (flightTracker.isDepartureDelayed) {
                warningTextColor = R.color.tripWarningYellowTextColor
                backgroundResId = R.drawable.trip_warning_yellow_badge_bg
            } else {
                continue
            }
            if (flightTracker.statusType.isCanceled || flightTracker.statusType.isDiverted || flightTracker.isDepartureDelayed) {
                // Converts by constant name to reach the status string resource; valueOf throws if
                // no FlightStatusType constant has that name.
                val flightStatusType = FlightStatusType.valueOf(flightTracker.statusType.name)
                // The flight is shown as airline code followed directly by the flight number.
                val warningText = getString(
                        R.string.FRONT_DOOR_TRIPS_UNIT_FLIGHT_STATUS,
                        flightTracker.departureAirportCode,
                        flightTracker.arrivalAirportCode,
                        flightTracker.airlineCode + flightTracker.flightNumber,
                        getString(flightStatusType.statusStringResId)
                )
                warning = Triple(warningText, warningTextColor, backgroundResId)
            }
        }
        return warning
    }

    private fun mapTripDetailsToAdapterItem(
            tripSummary: TripSummary,
            flightTrackers: List<FlightTrackerResponse>?
    ): FrontDoorTripItem {
        // Whole days from today to the trip start. Example: a start in 3 days gives 3, which feeds
        // the plural string. A start today or in the past gives 0 or less and shows only the
        // dates.
        val daysToTrip = ChronoUnit.DAYS.between(LocalDate.now(), TripDateUtils.parseLocalDate(tripSummary.startTimestamp)).toInt()
        val tripDates = if (daysToTrip > 0) {
            getString(R.string.FRONT_DOOR_TRIP_UNIT_DATES_SUBTITLE,
                    TripDateFormatter.tripDates(tripSummary.startTimestamp, tripSummary.endTimestamp),
                    getQuantityString(R.plurals.PACKAGE_DURATION_NUMBER_OF_NIGHTS, daysToTrip)
            )
        } else {
            TripDateFormatter.tripDates(tripSummary.startTimestamp, tripSummary.endTimestamp)
        }
        val imageUrl = applicationSettings.getServerImageUrl(tripSummary.destinationImageUrl)
        // A trip with no tracked flight list gets no warning.
        val warning: Triple<String, Int, Int>? = if (flightTrackers != null) generateFlightWarningMessageIfNeeded(flightTrackers) else null

        // tripName is read with !!, so a summary without a name throws here. A null warning leaves
        // text, color and drawable null and hides the warning, and the drawable is resolved here
        // from its resource id.
        return FrontDoorTripItem(
                tripSummary,
                tripSummary.tripName!!,
                tripDates,
                imageUrl,
                warning?.first,
                warning?.second,
                warning?.third?.let { getDrawable(it) },
                tripSummary.isBusiness,
                warning != null
        )
    }
}
