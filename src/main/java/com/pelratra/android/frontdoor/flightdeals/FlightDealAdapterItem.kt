/*
 * One row of the flight-deals carousel: it holds display texts that are already formatted for
 * binding, and it handles the row's click. On click it reports the deal and its position to the
 * supplied tracking callback, then turns the deal URL into intents and starts one of them.
 */
package com.pelratra.android.frontdoor.flightdeals

import android.net.Uri
import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.deeplink.DealUrlIntentBuilder
import com.pelratra.android.frontdoor.flightdeals.model.FlightDeal
import com.pelratra.android.swoodoo.R

class FlightDealAdapterItem(
    private val flightDeal: FlightDeal,
    private val position: Int,
    private val trackFlightDealsClickAction: (FlightDeal, Int) -> Unit,
    private val dealUrl: Uri,
    val destinationUrl: String?,
    val priceDropTextVisibility: Boolean,
    val priceDropText: String,
    val destinationText: String,
    val strikeThroughPriceText: String,
    val dealPriceText: String,
    val airlineText: String,
    val stopsText: String,
    val datesText: String,
    val hasStrikeThruText: Boolean = true,
    val errorImageRes: Int = R.drawable.trip_destination_placeholder
) : ListItem {

    override fun getBindingGenerator() = ListItem.BindingGenerator(
        R.layout.front_door_flight_deal_adapter_item,
        101
    )

    fun onItemClicked(view: View) {
        // Tracking runs before navigation, so the click is recorded even when no intent can be
        // built.
        trackFlightDealsClickAction.invoke(flightDeal, position)

        val context = view.context
        val intentBuilder = DealUrlIntentBuilder(context)
        val intents = intentBuilder.constructIntent(dealUrl)
        intents?.let {
            // constructIntent may return several intents, and only the last one is started; a null
            // result starts nothing.
            context.startActivity(it[it.size - 1])
        }
    }
}
