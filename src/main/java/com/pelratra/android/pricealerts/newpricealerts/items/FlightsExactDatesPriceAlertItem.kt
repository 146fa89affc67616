/*
 * Row for a flight price alert with exact dates. While the item is being built it turns the alert
 * details, held by the base class as `item`, into display strings and puts them in LiveData for
 * data binding. `updateAlert` builds a new row from a changed alert but keeps the same callbacks,
 * and `getOpenAction` wraps this row in a flight search action.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.pricealerts.model.FlightsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.newpricealerts.actions.FlightSearchAction
import com.pelratra.android.pricealerts.service.PriceAlertService
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent

class FlightsExactDatesPriceAlertItem(context: Context,
                                      flightsSearchPriceAlertDetails: FlightsExactDatesPriceAlertDetails,
                                      priceAlert: PriceAlert,
                                      switchAction: (PriceAlert, Boolean) -> Unit,
                                      foregroundClick: (AbstractPriceAlertViewModel<FlightsExactDatesPriceAlertDetails>) -> Unit,
                                      deleteClick: (PriceAlert) -> Unit,
                                      cancelClick: (AbstractPriceAlertViewModel<FlightsExactDatesPriceAlertDetails>) -> Unit)
    : AbstractPriceAlertViewModel<FlightsExactDatesPriceAlertDetails>(context,
    flightsSearchPriceAlertDetails,
    priceAlert,
    switchAction,
    foregroundClick,
    deleteClick,
    cancelClick),
    ListItem {
    override fun getBindingGenerator(): BindingGenerator =
        BindingGenerator(R.layout.pricealert_listitem_flightsearch_exactdates, 49)

    /**
     * These initializers run after the base class constructor, so `item` and `context` are already
     * set. Because `postValue` delivers later, these values are still null right after
     * construction.
     */
    val searchDetails = MutableLiveData<String>().apply { postValue(setupSearchDetails()) }
    val departureDate = MutableLiveData<String>().apply { postValue(setupDepartureDate()) }
    /**
     * The return row is shown for round trips and hidden for one-way trips.
     */
    val returnDateVisibility = MutableLiveData<Boolean>().apply { postValue(!flightsSearchPriceAlertDetails.oneWay) }
    val returnDate = MutableLiveData<String>().apply { postValue(setupReturnDate()) }
    /**
     * A plain value computed once, not LiveData, so it never changes for this item.
     */
    val isFlexDate = flightsSearchPriceAlertDetails.isFlexDate()

    private fun setupCabinClass(): String {
        // With no cabin class an empty string is returned, and that empty string becomes the first
        // argument of the comma-separated text.
        return item.cabinClass?.let {
            KoinJavaComponent.get<PriceAlertService>(PriceAlertService::class.java).toHumanString(it)
        } ?: ""
    }

    private fun setupDepartureDate(): String {
        // A missing date gives an empty string with no "depart" label.
        return item.departureDate?.let {
            formatDate(it).let {
                context.getString(R.string.WATCHLIST_DEPART_LABEL, it)
            }
        } ?: ""
    }

    private fun setupReturnDate(): String {
        return item.returnDate?.let {
            formatDate(it).let {
                context.getString(R.string.WATCHLIST_RETURN_LABEL, it)
            }
        } ?: ""
    }

    /**
     * Joins the cabin class and the travelers text using the comma-separated format resource.
     */
    private fun setupSearchDetails(): String {
        val cabinClass = setupCabinClass()
        val travelersText = setupTravelersText()
        return context.getString(R.string.COMMA_SEPARATED, cabinClass, travelersText)
    }

    private fun setupTravelersText(): String {
        // If any minors are travelling, the full passenger count goes into the general travelers
        // plural; otherwise adults and seniors are added for the adults plural. For example, 2
        // adults, 1 senior and no minors gives 3 in the adults form.
        return if (item.getMinorCount() > 0) {
            val passengerCount = item.getPassengerCount()
            context.resources.getQuantityString(R.plurals.NUMBER_OF_TRAVELERS_LOWERCASE, passengerCount, passengerCount)
        } else {
            val adultsCount = item.adultCount + item.seniorCount
            context.resources.getQuantityString(R.plurals.PTC_ADULTS_LOWERCASE, adultsCount, adultsCount)
        }
    }

    /**
     * Builds a new row instead of changing this one. The cast throws a ClassCastException if the
     * new alert's details are of another type.
     */
    override fun updateAlert(priceAlert: PriceAlert): ListItem {
        return FlightsExactDatesPriceAlertItem(context, priceAlert.details as FlightsExactDatesPriceAlertDetails,
            priceAlert, switchAction,
            foregroundClick, deleteButtonClicked, cancelButtonClicked)
    }

    /**
     * The action holds this row, so it carries the row's alert details.
     */
    override fun getOpenAction(): FlightSearchAction {
        return FlightSearchAction(this)
    }
}
