/*
 * Opens hotel search results for an exact-dates hotel alert. getIntent gets a hotel search request
 * from PriceAlertService, which comes from Koin. It persists the request through
 * SearchRequestListener and sends it to HotelSearchResultsActivity as an extra. show adds circular
 * reveal extras from the tapped view and starts the activity. It then calls
 * disableTransitionAnimationIfRequired.
 */
package com.pelratra.android.pricealerts.newpricealerts.actions

import android.content.Context
import android.content.Intent
import android.view.View
import com.pelratra.android.pricealerts.newpricealerts.items.HotelsExactDatesAlertItem
import com.pelratra.android.pricealerts.service.PriceAlertService
import com.pelratra.android.streamingsearch.params.SearchRequestListener
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity

class HotelSearchAction(override val item: HotelsExactDatesAlertItem) : ListItemAction<HotelsExactDatesAlertItem> {

    private fun getIntent(context: Context): Intent? {
        var intent : Intent? = null
        val hotelSearchRequest =
            org.koin.java.KoinJavaComponent.get<PriceAlertService>(PriceAlertService::class.java).createHotelSearchRequestIfPossible(item.alert)
        // Without a request, nothing is persisted, no intent is built and show launches nothing.
        if (hotelSearchRequest != null) {
            org.koin.java.KoinJavaComponent.get<SearchRequestListener>(SearchRequestListener::class.java).persistHotelRequest(context, hotelSearchRequest, false)
            // The request travels under a plain string key, so this key and the one the results
            // activity reads must stay the same.
            intent = Intent(context, HotelSearchResultsActivity::class.java)
                .putExtra("HotelSearchResultsActivity.EXTRA_HOTEL_REQUEST", hotelSearchRequest)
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
