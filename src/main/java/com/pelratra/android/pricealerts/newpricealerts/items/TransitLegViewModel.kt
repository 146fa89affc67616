/*
 * Holds the display values for one flight leg: departure date and time, airport codes, arrival
 * time, total duration and layover count. Each value is computed once at construction from the leg
 * and stored in a public property.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.content.Context
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.common.TripCommonUtils
import com.pelratra.android.trips.models.details.events.TransitLayoverSegment
import com.pelratra.android.trips.models.details.events.TransitLeg
import com.pelratra.android.trips.util.TripDateFormatter

class TransitLegViewModel(
    val context: Context,
    val leg: TransitLeg
) : ListItem {

    // 49 is the data binding variable id of the layout
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.pricealert_listitem_savedflight_leg, 49)

    private fun setupArrivalTime(): CharSequence =
        TripCommonUtils.getFormattedArrivalTimeWithNextDay(context, leg)

    private fun setupDepartureDate(): String =
        TripDateFormatter.monthDayDigits(leg.firstSegment.departureTimestamp)

    private fun setupDepartureTime(): String =
        TripDateFormatter.hoursAndMinutes(leg.firstSegment.departureTimestamp)

    /**
     * A missing last or first segment gives an empty airport code rather than null.
     */
    private fun setupDestinationAirportCode(): String =
        leg.lastSegment?.arrivalAirportCode ?: ""

    private fun setupFlightDuration(): String {
        // Sums the minutes of every segment, layover segments included. For example, 90 + 45
        // (layover) + 120 gives 255 before formatting. Null segments give 0.
        val totalMinutes = leg.segments?.fold(0) { acc, segment -> acc + segment.durationMinutes } ?: 0
        return TripDateFormatter.getDurationHours(context, totalMinutes)
    }

    private fun setupLayoversCount(): Int =
        leg.segments?.count { it is TransitLayoverSegment } ?: 0

    private fun setupOriginAirportCode(): String =
        leg.firstSegment?.departureAirportCode ?: ""

    /**
     * These run in declaration order while the object is constructed, so the leg must already be
     * complete when the item is built.
     */
    val departureDate = setupDepartureDate()
    val originAirportCode = setupOriginAirportCode()
    val departureTime = setupDepartureTime()
    val layoversCount = setupLayoversCount()
    val arrivalTime = setupArrivalTime()
    val destinationAirportCode = setupDestinationAirportCode()
    val flightDuration = setupFlightDuration()
}
