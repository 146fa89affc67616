/*
 * Starts a streaming flight search for an exact-dates flight price alert. getIntent asks
 * PriceAlertService, taken from Koin, to turn the alert into a flight search request. If that
 * works, it persists the request and wraps it in a base search intent. show then adds circular
 * reveal extras from the tapped view and launches the search.
 */
package com.pelratra.android.pricealerts.newpricealerts.actions

import android.content.Context
import android.content.Intent
import android.view.View
import com.pelratra.android.pricealerts.newpricealerts.items.FlightsExactDatesPriceAlertItem
import com.pelratra.android.pricealerts.service.PriceAlertService
import com.pelratra.android.streamingsearch.params.AbsFlightSearchParamsDelegate
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents

class FlightSearchAction(override val item: FlightsExactDatesPriceAlertItem) :
    ListItemAction<FlightsExactDatesPriceAlertItem> {

    private fun getIntent(context: Context): Intent? {
        var intent: Intent? = null
        val flightSearchRequest =
            org.koin.java.KoinJavaComponent.get<PriceAlertService>(PriceAlertService::class.java).createFlightSearchRequestIfPossible(item.alert)
        // A null request means the alert cannot become a search, so getIntent returns null and
        // show launches nothing.
        if (flightSearchRequest != null) {
            AbsFlightSearchParamsDelegate.persistFlightRequest(context, flightSearchRequest)
            intent = StreamingSearchIntents.createBaseIntent(context, flightSearchRequest)
        }

        return intent
    }

    override fun show(context: Context, itemView: View?) {
        getIntent(context)?.let {
            StreamingSearchIntents.addCircularRevealExtras(it, itemView)
            context.startActivity(it)
            StreamingSearchIntents.disableTransitionAnimationIfRequired(context)
        }
    }

}
