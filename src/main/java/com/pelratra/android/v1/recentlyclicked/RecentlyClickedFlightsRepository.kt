/*
 * Loads the user's recently clicked flights from the search history service and drops those the
 * user hid or whose departure date is not after today. Hidden click ids are kept as a string set
 * in private shared preferences. hideFlight adds to that set, and every filtering pass reads it
 * again, so a hide only affects responses filtered after it.
 */
package com.pelratra.android.v1.recentlyclicked

import android.content.Context
import android.net.Uri
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.DateParser
import com.pelratra.android.preferences.social.base.SocialPreferences
import com.pelratra.android.smarty.popular.SearchHistoryApi
import com.pelratra.android.streamingsearch.model.recentlyclicked.RecentlyClickedFlight
import com.pelratra.android.streamingsearch.model.recentlyclicked.RecentlyClickedFlightsResponse
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import java.util.HashSet
import java.util.regex.Pattern

class RecentlyClickedFlightsRepository : SocialPreferences {

    private val searchHistoryService = ServiceFactory.newService(SearchHistoryApi::class.java)

    fun fetchRecentlyClickedFlights(appContext: Context): Single<RecentlyClickedFlightsResponse> {
        // Filtering runs inside map on the emitted response, and the hidden set is read again for
        // each click.
        return searchHistoryService.recentlyClickedFlights.map { flightsResponse ->
            filterOutNotValidFlights(flightsResponse, appContext)
        }
    }

    fun hideFlight(appContext: Context, clickId: String) {
        with(appContext.getSharedPreferences(KEY_RECENTLY_CLICKED_FLIGHTS_INFO, Context.MODE_PRIVATE)) {
            // When no ids are stored yet, the default empty set receives the id, so the first hide
            // creates the key.
            getStringSet(KEY_HIDED_RECENTLY_CLICKED_FLIGHTS, HashSet<String>())?.apply {
                add(clickId)
            }.let {
                edit().remove(KEY_HIDED_RECENTLY_CLICKED_FLIGHTS).apply()
                edit().putStringSet(KEY_HIDED_RECENTLY_CLICKED_FLIGHTS, it).apply()
            }
        }
    }

    private fun filterOutNotValidFlights(flightsResponse: RecentlyClickedFlightsResponse, appContext: Context): RecentlyClickedFlightsResponse {
        return flightsResponse.clicks
                .filter { clickedFlight ->
                    notHiddenByUser(appContext, clickedFlight) && isNotInThePast(clickedFlight)
                }.run {
                    RecentlyClickedFlightsResponse(this, flightsResponse.airlineLogos)
                }
    }

    private fun getHiddenFlights(appContext: Context) =
            appContext.getSharedPreferences(KEY_RECENTLY_CLICKED_FLIGHTS_INFO, Context.MODE_PRIVATE)
                    .getStringSet(KEY_HIDED_RECENTLY_CLICKED_FLIGHTS, HashSet<String>())!!

    private fun notHiddenByUser(appContext: Context, click: RecentlyClickedFlight) = click.clickId !in getHiddenFlights(appContext)

    private fun isNotInThePast(clickedFlight: RecentlyClickedFlight): Boolean {
        // Uses the first path segment that starts like a date and compares only its first 10
        // characters with today. A segment holding tomorrow's date plus extra text keeps the
        // click, while today's date drops it because isAfter is strict.
        Uri.parse(clickedFlight.url).pathSegments.forEach { segment ->
            if (DATE_PATTERN.matcher(segment).matches()) {
                return DateParser.fromString(segment.substring(0, LAST_POSITION_OF_DEPARTURE_DATE_SEGMENT)).isAfter(LocalDate.now())
            }
        }

        // A URL with no date-like segment counts as past, so such clicks are always filtered out.
        return false
    }

    companion object {
        /**
         * Only the prefix has to look like a date and anything may follow, which is why the parser
         * gets a 10-character substring.
         */
        private val DATE_PATTERN = Pattern.compile("[0-9]{4}-[0-9]{2}-[0-9]{2}.*")
        private const val LAST_POSITION_OF_DEPARTURE_DATE_SEGMENT = 10
        private const val KEY_HIDED_RECENTLY_CLICKED_FLIGHTS = "KEY_HIDDEN_RECENTLY_CLICKED_FLIGHTS"
        private const val KEY_RECENTLY_CLICKED_FLIGHTS_INFO = "com.pelratra.android.streamingsearch.repositories.KEY_RECENTLY_CLICKED_FLIGHTS_INFO"
    }
}
