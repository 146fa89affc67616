package com.pelratra.android.trips.details.adapters

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.FlightEventCardModel
import com.pelratra.android.trips.details.viewholders.FlightStatusViewHolder

/**
 * A flight with live tracker data is shown as its status card, as long as the card is to be shown.
 * Other flights fall through to the plain event card.
 */
class FlightStatusDelegate : AbstractViewHolderDelegate<FlightEventCardModel, FlightStatusViewHolder>(
    R.layout.trip_timeline_flight_status_item, FlightEventCardModel::class.java,
    { FlightStatusViewHolder(it) }
) {
    override fun handlesDataObject(data: Any?): Boolean =
        data is FlightEventCardModel && data.hasFlightTrackerInfo() && data.isShowFlightStatusCard
}
