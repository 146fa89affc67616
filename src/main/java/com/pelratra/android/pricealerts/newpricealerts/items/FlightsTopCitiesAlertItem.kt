/*
 * Builds the watchlist row for a top-cities flight alert. It formats the same four texts as the
 * lowest-fares row: departure window, return window, non-stop option and price limit. It differs
 * from that row only in its layout and in opening WatchlistAlertDetailsAction. All texts are
 * computed once in init from the base class's item and alert, then posted to LiveData fields. A
 * changed alert therefore produces a new instance through updateAlert rather than updated fields.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.pricealerts.model.FlightsTopCitiesPriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.newpricealerts.actions.WatchlistAlertDetailsAction
import com.pelratra.android.swoodoo.R

/**
 * Represents the watchlist item for a non exact date flight alert.
 */
class FlightsTopCitiesAlertItem(context: Context, item: FlightsTopCitiesPriceAlertDetails, alert: PriceAlert,
                                  switchAction: Function2<PriceAlert, Boolean, Unit>,
                                  foregroundClick: Function1< AbstractPriceAlertViewModel<FlightsTopCitiesPriceAlertDetails>,
                                  Unit>, deleteClick: Function1<PriceAlert, Unit>,
                                  cancelClick: Function1< AbstractPriceAlertViewModel<FlightsTopCitiesPriceAlertDetails>,
                                          Unit>
) : AbstractPriceAlertViewModel<FlightsTopCitiesPriceAlertDetails>(context, item, alert, switchAction, foregroundClick,
        deleteClick, cancelClick), ListItem {

    /**
     * These are posted asynchronously from init, so a binding that reads them right after
     * construction may see no value yet.
     */
    val departureTimeFrameText = MutableLiveData<String>()
    val returnTimeFrameText = MutableLiveData<String>()
    val nonStopText = MutableLiveData<String>()
    val maxPriceText = MutableLiveData<String>()

    init {
        departureTimeFrameText.postValue(setupDepartureTimeFrame())
        returnTimeFrameText.postValue(setupReturnTimeFrame())
        nonStopText.postValue(setupNonStop())
        maxPriceText.postValue(setupMaxPrice())
    }

    private fun setupDepartureTimeFrame(): String {
        val departureTimeFrame = priceAlertsAppUtils.formatTimeFrameForDeparture(item, alert.type)
        return context.getString(R.string.WATCHLIST_DEPART_LABEL, departureTimeFrame)
    }

    private fun setupMaxPrice(): String {
        val priceLimitText = priceAlertsAppUtils.formatPriceLimitForDisplay(alert)
        // A null priceLimit falls back to 0 before the comparison. The label therefore appears
        // only when the formatted text is non-empty and the limit is positive: 150 shows it, while
        // 0 or null yields an empty string.
        return if (!priceLimitText.isNullOrEmpty() && alert.priceLimit ?: 0 > 0)
            context.getString(R.string.WATCHLIST_MAX_PRICE_LABEL, priceLimitText) else ""
    }

    private fun setupNonStop(): String {
        // The non-stop case nests one string resource inside another. The other case uses a
        // separate template with no placeholder.
        return if (item.nonstopOnly) {
            val nonStopText = context.getString(R.string.EXPLORE_NONSTOP_ONLY_LABEL)
            context.getString(R.string.WATCHLIST_NON_EXACT_DATE_SEARCH_DETAILS, nonStopText)
        } else {
            context.getString(R.string.WATCHLIST_NON_EXACT_DATE_SEARCH_DETAILS_CABIN_CLASS_ONLY)
        }
    }

    private fun setupReturnTimeFrame(): String {
        val returnTimeFrame = priceAlertsAppUtils.formatTimeFrameForReturn(item, alert.type)
        return context.getString(R.string.WATCHLIST_RETURN_LABEL, returnTimeFrame)
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.pricealert_listitem_flightsearch_topcities, 49)
    }

    /**
     * The details must be FlightsTopCitiesPriceAlertDetails, or the cast throws. The callbacks are
     * passed on unchanged, so the new row reports to the same handlers.
     */
    override fun updateAlert(priceAlert: PriceAlert): ListItem {
        return FlightsTopCitiesAlertItem(context, priceAlert.details
                as FlightsTopCitiesPriceAlertDetails, priceAlert, switchAction, foregroundClick
                , deleteButtonClicked, cancelButtonClicked)
    }

    override fun getOpenAction() = WatchlistAlertDetailsAction(this)
}
