/*
 * Holds the display values for one trip card in the front-door trips carousel and binds them
 * through the item layout. A click on the card opens the details screen for the wrapped trip
 * summary.
 */
package com.pelratra.android.frontdoor.trips

import android.graphics.drawable.Drawable
import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.TripDetailsActivity
import com.pelratra.android.trips.models.summaries.TripSummary

class FrontDoorTripItem(
        val tripSummary: TripSummary,
        val tripName: String,
        val tripDates: String,
        val tripImageUrl: String?,
        val tripWarning: String?,
        val warningTextColorResId: Int?,
        val waringBackgroundDrawableId: Drawable?,
        val businessTripBadgeVisible: Boolean,
        val tripWarningsVisible: Boolean,
        val errorImageRes: Int = R.drawable.trip_destination_placeholder
) : ListItem {

    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.front_door_trips_adapter_item, 101)

    /**
     * Takes the context from the clicked view, so any host that inflates this item can start the
     * details activity.
     */
    fun onClick(view: View) {
        val context = view.context
        context.startActivity(TripDetailsActivity.newIntent(context, tripSummary))
    }
}
