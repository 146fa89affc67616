/*
 * Builds the watchlist row for a flexible-date flight alert. On construction it formats the
 * departure window, the return window, the non-stop option and the price limit into display
 * strings, and posts each one to its own LiveData field for the bound layout. The formatting
 * relies on priceAlertsAppUtils, context, item and alert, all taken from
 * AbstractPriceAlertViewModel. The row's texts stay fixed after init, so updateAlert builds a
 * fresh item from the new alert and passes on the same switch and click callbacks.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.pricealerts.model.FlightsLowestFaresPriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.newpricealerts.actions.AlertDetailsAction
import com.pelratra.android.swoodoo.R

/**
 * Represents the watchlist item for a non exact date flight alert.
 */
class FlightsLowestFaresAlertItem(context: Context, item: FlightsLowestFaresPriceAlertDetails, alert: PriceAlert,
                                  switchAction: Function2<PriceAlert, Boolean, Unit>,
                                  foregroundClick: Function1< AbstractPriceAlertViewModel<FlightsLowestFaresPriceAlertDetails>,
                                  Unit>, deleteClick: Function1<PriceAlert, Unit>,
                                  cancelClick: Function1< AbstractPriceAlertViewModel<FlightsLowestFaresPriceAlertDetails>,
                                          Unit>
) : AbstractPriceAlertViewModel<FlightsLowestFaresPriceAlertDetails>(context, item, alert, switchAction, foregroundClick,
        deleteClick, cancelClick), ListItem {

    /**
     * Each field is set once, in init, through postValue, so observers get the value only after
     * the main thread runs the post, not during construction.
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
        // The elvis operator binds tighter than the comparison, so a null priceLimit counts as 0.
        // A limit of 300 with non-empty formatted text gives the max-price label, while null, 0 or
        // empty text gives an empty string.
        return if (!priceLimitText.isNullOrEmpty() && alert.priceLimit ?: 0 > 0)
            context.getString(R.string.WATCHLIST_MAX_PRICE_LABEL, priceLimitText) else ""
    }

    private fun setupNonStop(): String {
        // With nonstopOnly set, the non-stop label is fetched first and inserted into the details
        // template. Otherwise the cabin-class-only template is used, which takes no argument.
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
        return ListItem.BindingGenerator(R.layout.pricealert_listitem_flightsearch_lowestfares, 49)
    }

    /**
     * The cast throws ClassCastException unless the new alert's details are
     * FlightsLowestFaresPriceAlertDetails. This instance is left unchanged and the caller receives
     * a replacement.
     */
    override fun updateAlert(priceAlert: PriceAlert): ListItem {
        return FlightsLowestFaresAlertItem(context, priceAlert.details
                as FlightsLowestFaresPriceAlertDetails, priceAlert, switchAction, foregroundClick
                , deleteButtonClicked, cancelButtonClicked)
    }

    override fun getOpenAction() = AlertDetailsAction(this)
}
