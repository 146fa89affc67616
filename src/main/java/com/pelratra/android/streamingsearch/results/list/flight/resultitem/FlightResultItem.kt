/*
 * Builds the list row for one saved flight result from its TransitDetails. Its fields are read by
 * the binding layout that getBindingGenerator names. The constructor turns each leg into a
 * TransitLegItem and formats the total price. Clicks are passed to the two callbacks the caller
 * supplies: one opens the result, and the other deletes the saved entry.
 */
package com.pelratra.android.streamingsearch.results.list.flight.resultitem

import android.content.Context
import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.preferences.FlightsPriceOption
import com.pelratra.android.pricealerts.PriceAlertIcon
import com.pelratra.android.pricealerts.PriceAlertMessage
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.details.events.TransitDetails
import org.koin.core.component.KoinComponent

internal class FlightResultItem(
    context: Context,
    private val details: TransitDetails,
    private val request: StreamingFlightSearchRequest,
    val tripId: String?,
    isLastItemInGroup: Boolean,
    private val resultPosition: Int?,
    private val onItemClicked: (StreamingFlightSearchRequest, String) -> Unit,
    private val deleteSavedEvent: (String?, String?, String?, Int?, Int?) -> Unit,
) : ListItem, KoinComponent {

    /**
     * The last row in a group uses a drawable with rounded bottom corners so the group's card
     * closes. Every other row gets a plain white color resource.
     */
    val backgroundDrawableRes = if (isLastItemInGroup) R.drawable.bg_white_bottom_button_corner_radius else R.color.background_white
    /**
     * Only the index is passed on, because TransitLegItem reads details.legs[i] itself. For
     * example, a round trip with two legs yields items for indices 0 and 1.
     */
    val legs = details.legs.mapIndexed { i, _ ->
        TransitLegItem(context, details, i)
    }

    /**
     * Uses the price summed over all travelers, not the per-person price, and rounds it for
     * display in the result's own currency.
     */
    val priceText: String = FlightsPriceOption.getRoundedPriceDisplay(
        context,
        details.priceForAllTravelers,
        details.currencyCode
    )

    val fareFamilyBadgeText: String = details.cabinClassCode
    val fareFamilyBadgeVisible: Boolean = false

    val hackerFareBadgeText = ""
    val hackerFareBadgeVisible: Boolean = false

    val airlineNameTextContent: String = details.airlineName
    val airlineNameHighlightedContent: String = details.airlineName
    val airlineNameHighlightedContentStyle = R.style.AirlineName

    val sponsoredBadgeVisible: Boolean = false

    /**
     * The saved badge is always shown and enabled on these rows. Its content description is the
     * remove message because tapping it deletes the saved result.
     */
    val savedBadgeDrawable: Int = PriceAlertIcon.SAVED_SEARCH_DETAIL.icon
    val savedBadgeContentDescription: String = context.getString(PriceAlertMessage.REMOVE_SAVED_RESULT_BUTTON.message)
    val savedBadgeVisible: Boolean = true
    val savedBadgeEnabled: Boolean = true

    override fun getBindingGenerator(): BindingGenerator = 
        BindingGenerator(R.layout.saved_streamingsearch_flights_results_listitem_searchresult_content, 101)

    fun onResultClick() {
        // Reopens the result by handing the original search request and this result's id to the
        // caller.
        onItemClicked.invoke(request, details.resultId)
    }

    fun onSavedBadgeClicked(view: View) {
        // Only the trip id, the event id and the row's position are passed, and the first two
        // slots are null. The clicked view is not used.
        deleteSavedEvent(null, null, tripId, details.tripEventId, resultPosition)
    }

}
