/*
 * Builds a leg's text from its merged result. The first line holds the departure and arrival clock
 * times, the airport pair, and nonstop or a stop count. The second line holds the airline names.
 */
package com.pelratra.android.streamingsearch.results.list.combined

import android.content.Context
import com.pelratra.android.appbase.view.TimeFormatUtils
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResultLeg
import com.pelratra.android.swoodoo.R
import java.time.LocalTime

/**
 * One line per leg for the select-by-leg result rows: times, airports, stops and airlines.
 */
object SBLLegSummary {

    @JvmStatic
    fun describe(context: Context, leg: SBLMergedFlightSearchResultLeg): String {
        val departure = leg.departureDateTime
        val arrival = leg.arrivalDateTime
        // Only hour and minute are kept, so dates and seconds are dropped; an arrival on the next
        // day shows just its clock time.
        val times = TimeFormatUtils.formatTimeBasedOn24HourSetting(context, LocalTime.of(departure.hour, departure.minute)) +
                " – " + TimeFormatUtils.formatTimeBasedOn24HourSetting(context, LocalTime.of(arrival.hour, arrival.minute))
        val airports = context.getString(R.string.FLIGHT_LEG_AIRPORTS, leg.originAirportCode, leg.destinationAirportCode)
        // Stops are the segments minus one: one segment gives nonstop, three give "2 " plus the
        // plural stop word.
        val stopCount = leg.segments.size - 1
        val stops = if (stopCount == 0) {
            context.getString(R.string.FLIGHT_SUMMARY_LEG_NONSTOP)
        } else {
            "$stopCount " + context.resources.getQuantityString(R.plurals.LAYOVER_STOPS, stopCount)
        }
        return "$times  $airports  $stops\n" + leg.airlineNames.joinToString()
    }
}
