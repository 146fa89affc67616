/*
 * Opens the booking view for a saved item, but only when its event wrapper has a response.
 * getIntent records the view twice: once as a save-for-later event labeled from the item's event,
 * and once through PriceAlertTracker. It then lets the event choose the intent through
 * EventBookingIntentVisitor. show starts whatever non-null intent comes back.
 */
package com.pelratra.android.pricealerts.newpricealerts.actions

import android.content.Context
import android.content.Intent
import android.view.View
import com.pelratra.android.pricealerts.newpricealerts.items.SwipeablePriceAlertItem2
import com.pelratra.android.pricealerts.tracking.PriceAlertTracker
import com.pelratra.android.tracking.TrackingEvents
import com.pelratra.android.trips.common.TripCommonUtils
import com.pelratra.android.trips.details.EventBookingIntentVisitor

class SavedItemAction(override val item: SwipeablePriceAlertItem2<*>) : ListItemAction<SwipeablePriceAlertItem2<*>> {
    private fun getIntent(context: Context): Intent? {
        var intent : Intent? = null
        val response = item.eventWrapper.response
        // When there is no response, nothing is tracked and no intent is built.
        if (response != null) {
            TrackingEvents.SAVE_FOR_LATER.trackEvent("view-saved-item", TripCommonUtils.getTrackingLabel(item.eventWrapper.event))
            org.koin.java.KoinJavaComponent.get<PriceAlertTracker>(PriceAlertTracker::class.java).trackViewEventResults()
            val visitor = EventBookingIntentVisitor(context, response, item.alert)
            intent = item.eventWrapper.event.accept(visitor)
        }

        return intent
    }

    override fun show(context: Context, itemView: View?) {
        getIntent(context)?.let {
            context.startActivity(it)
        }
    }
}
