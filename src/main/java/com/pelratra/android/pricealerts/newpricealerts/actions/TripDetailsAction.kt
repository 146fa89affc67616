/*
 * Opens TripDetailsActivity for the item's trip. Unlike the other actions, it always builds and
 * starts the intent, with no check on the context type.
 */
package com.pelratra.android.pricealerts.newpricealerts.actions

import android.content.Context
import android.content.Intent
import android.view.View
import com.pelratra.android.pricealerts.newpricealerts.items.SwipeablePriceAlertItem2
import com.pelratra.android.trips.details.TripDetailsActivity

class TripDetailsAction(override val item: SwipeablePriceAlertItem2<*>) :
    ListItemAction<SwipeablePriceAlertItem2<*>> {
    private fun getIntent(context: Context): Intent {
        val intent = Intent(context, TripDetailsActivity::class.java)
        // The trip is passed only by its id, under KEY_TRIP_ID.
        intent.putExtra("KEY_TRIP_ID", item?.tripId)
        return intent
    }

    override fun show(context: Context, itemView: View?) {
        context.startActivity(getIntent(context))
    }
}
