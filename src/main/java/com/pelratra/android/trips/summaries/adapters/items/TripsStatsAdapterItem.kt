/*
 * Bundles a stats listener, a TravelStatsViewModel and a LifecycleOwner for the travel stats row.
 * All three are nullable, and every instance shares one constant itemId.
 */
package com.pelratra.android.trips.summaries.adapters.items

import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.trips.model.TravelStatsViewModel

data class TripsStatsAdapterItem(
    val listener: TripsStatsAdapterItem.TravelStatsListener?,
    val travelStatsViewModel: TravelStatsViewModel?,
    val lifecycleOwner: LifecycleOwner?
) : AdapterItem() {

    override val itemId = ID

    /**
     * Implemented by the screen so it can react when the user asks to see all stats.
     */
    interface TravelStatsListener {
        fun onSeeAllStatsPressed()
    }

    companion object {
        private const val ID = "TripsStatsAdapterItem.ID"
    }
}
