/*
 * Turns a PriceAlert into the matching concrete list-item view model by checking the runtime type
 * of its details. The four callbacks are lateinit, so the owner must assign all of them before the
 * first createViewModel call. Otherwise reading them throws UninitializedPropertyAccessException.
 * Each private builder casts the details to its subtype and passes the shared context and
 * callbacks to the item's constructor.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.content.Context
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.pricealerts.model.FlightsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.FlightsLowestFaresPriceAlertDetails
import com.pelratra.android.pricealerts.model.FlightsTopCitiesPriceAlertDetails
import com.pelratra.android.pricealerts.model.HotelsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.service.PriceAlertService

class PriceAlertViewModelFactory(private val appContext: Context, private val priceAlertsAppUtils: PriceAlertService) {

    /**
     * The same callback instances are shared by every item this factory creates.
     */
    lateinit var switchAction: (PriceAlert, Boolean) -> Unit
    lateinit var foregroundClick: (AbstractPriceAlertViewModel<*>) -> Unit
    lateinit var deleteButtonClicked: (PriceAlert) -> Unit
    lateinit var cancelButtonClicked: (AbstractPriceAlertViewModel<*>) -> Unit

    /**
     * The cast holds only because createViewModel picks this builder after an is-check on the same
     * type; called with other details, it would throw ClassCastException.
     */
    private fun createExactDateFlightViewModel(priceAlert: PriceAlert): FlightsExactDatesPriceAlertItem {
        val details = priceAlert.details as FlightsExactDatesPriceAlertDetails
        return FlightsExactDatesPriceAlertItem(appContext, details, priceAlert, switchAction, foregroundClick, deleteButtonClicked, cancelButtonClicked)
    }

    private fun createExactDateHotelViewModel(priceAlert: PriceAlert): HotelsExactDatesAlertItem {
        val details = priceAlert.details as HotelsExactDatesPriceAlertDetails
        return HotelsExactDatesAlertItem(appContext, details, priceAlert, switchAction, foregroundClick, deleteButtonClicked, cancelButtonClicked)
    }

    private fun createLowestFareViewModel(priceAlert: PriceAlert): FlightsLowestFaresAlertItem {
        val details = priceAlert.details as FlightsLowestFaresPriceAlertDetails
        return FlightsLowestFaresAlertItem(appContext, details, priceAlert, switchAction, foregroundClick, deleteButtonClicked, cancelButtonClicked)
    }

    private fun createTopCitiesViewModel(priceAlert: PriceAlert): FlightsTopCitiesAlertItem {
        val details = priceAlert.details as FlightsTopCitiesPriceAlertDetails
        return FlightsTopCitiesAlertItem(appContext, details, priceAlert, switchAction, foregroundClick, deleteButtonClicked, cancelButtonClicked)
    }

    /**
     * Details of any type other than the four listed throw IllegalStateException naming the class,
     * instead of returning a placeholder item.
     */
    fun createViewModel(priceAlert: PriceAlert): ListItem {
        val details = priceAlert.details
        return when (details) {
            is FlightsExactDatesPriceAlertDetails -> createExactDateFlightViewModel(priceAlert)
            is FlightsLowestFaresPriceAlertDetails -> createLowestFareViewModel(priceAlert)
            is FlightsTopCitiesPriceAlertDetails -> createTopCitiesViewModel(priceAlert)
            is HotelsExactDatesPriceAlertDetails -> createExactDateHotelViewModel(priceAlert)
            else -> throw IllegalStateException("PriceAlertDetail ${priceAlert.details.javaClass.name} is not a supported detail for the PriceAlertList")
        }
    }

}
