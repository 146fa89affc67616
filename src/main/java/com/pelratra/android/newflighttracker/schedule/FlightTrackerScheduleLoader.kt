/*
 * Fetches arrival or departure lists for one airport code through FlightTrackerApi, and widens the
 * time window when too few flights come back. Both public methods pass an API method reference to
 * rxFlightsSearch. It runs the SMALL window first, then retries with MEDIUM if fewer than
 * MINIMUM_RESULT_COUNT results arrive, then LARGE if the count is still short. Each attempt sends
 * a UTC timestamp shifted by the window's hour adjustment, along with the window's jitter minutes.
 * Nothing is cached, so every call and every retry makes a new API request.
 */
package com.pelratra.android.newflighttracker.schedule

import com.pelratra.android.newflighttracker.FlightTrackerApi
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import io.reactivex.rxjava3.core.Single
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class FlightTrackerScheduleLoader(private val flightTrackerService: FlightTrackerApi) {

    fun loadAirportArrivalsSchedule(airportCode: String): Single<List<FlightTrackerResponse>> {
        return rxFlightsSearch(airportCode, flightTrackerService::getArrivals)
    }

    fun loadAirportDeparturesSchedule(airportCode: String): Single<List<FlightTrackerResponse>> {
        return rxFlightsSearch(airportCode, flightTrackerService::getDepartures)
    }

    private fun rxFlightsSearch(
        airportCode: String,
        searchApi: (String, String, Int) -> Single<List<FlightTrackerResponse>>,
        searchWindow: SearchWindow = SearchWindow.SMALL
    ): Single<List<FlightTrackerResponse>> {
        // Example: if SMALL returns 4 results, MEDIUM is tried; if MEDIUM returns 12, the second
        // flatMap passes them on unchanged. The LARGE result is returned whatever its size. An
        // error at any step ends the chain without further attempts.
        return rxFlightsSearchInternal(airportCode, searchApi, searchWindow)
            .flatMap { results ->
                if (results.size < MINIMUM_RESULT_COUNT) {
                    // The searchWindow argument is ignored here, so retries always step up to
                    // MEDIUM and then LARGE.
                    rxFlightsSearchInternal(airportCode, searchApi, SearchWindow.MEDIUM)
                } else {
                    Single.just(results)
                }
            }
            .flatMap { results ->
                if (results.size < MINIMUM_RESULT_COUNT) {
                    rxFlightsSearchInternal(airportCode, searchApi, SearchWindow.LARGE)
                } else {
                    Single.just(results)
                }
            }
    }

    private fun rxFlightsSearchInternal(
        airportCode: String,
        searchApi: (String, String, Int) -> Single<List<FlightTrackerResponse>>,
        searchWindow: SearchWindow
    ): Single<List<FlightTrackerResponse>> {
        // The arguments go in the order the searchApi signature expects: airport code, formatted
        // time, then jitter minutes.
        return searchApi(airportCode, hoursInFuture(searchWindow.hourAdjustment), searchWindow.jitterMinutes)
    }

    private fun hoursInFuture(hours: Int): String {
        // UTC keeps the string independent of the device time zone. The pattern yields four-digit
        // year, month and day, a dash, then 24-hour hours and minutes.
        return ZonedDateTime.now(ZoneOffset.UTC)
            .plusHours(hours.toLong())
            .format(DATE_TIME_FORMATTER)
    }

    companion object {

        /**
         * Applies to both retry checks, so a list of exactly 10 stops the widening.
         */
        private const val MINIMUM_RESULT_COUNT = 10
        private val DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd-HH:mm")
    }
}
