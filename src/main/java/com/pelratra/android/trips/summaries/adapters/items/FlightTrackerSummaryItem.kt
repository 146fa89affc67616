package com.pelratra.android.trips.summaries.adapters.items

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.pelratra.android.flighttracker.FlightStatusType
import com.pelratra.android.flighttracker.format.FlightTrackerFormatter
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse

/**
 * The card of a flight the user tracks outside any trip: its route, its airline and number, and
 * its current status in the status color, over one of the flight backgrounds.
 */
class FlightTrackerSummaryItem(
    context: Context,
    val flightStats: FlightTrackerResponse,
    @DrawableRes val background: Int
) : AdapterItem() {

    val directionLabel: String = context.getString(
        R.string.FLIGHT_TRACKER_ORIGIN_TO_DESTINATION, flightStats.departureAirportCode, flightStats.arrivalAirportCode
    )

    val shareLabel: String = FlightTrackerFormatter.getAirlineNameAndFlightNumber(context, flightStats)

    val flightInfo: String

    @ColorInt
    val statusColor: Int

    init {
        // Matched by constant name, so every tracker status needs a FlightStatusType of that name.
        val flightStatusType = FlightStatusType.valueOf(flightStats.statusType.name)
        flightInfo = flightStatusType.getShortDescription(context, true, flightStats)
        statusColor = ContextCompat.getColor(context, flightStatusType.getStatusColorId(flightStats))
    }

    override val itemId: String
        get() = flightStats.encodedString ?: flightStats.generateEncodedString()
}
