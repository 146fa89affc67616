/*
 * Turns a saved trip event plus the user's price alerts into one swipeable list item, choosing the
 * item class from the event's runtime type. The caller first assigns the five callback properties,
 * then calls mapSavedEventToViewModel for each event. Each factory hands the new item the same
 * context, the matching alert (or null) and the current callback values, so reassigning a callback
 * later does not change items that were already built.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.content.Context
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.pricealerts.SavedEventWrapper
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.newpricealerts.actions.ListItemAction
import com.pelratra.android.pricealerts.service.PriceAlertService
import com.pelratra.android.trips.models.details.events.CarRentalDetails
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.HotelDetails
import com.pelratra.android.trips.models.details.events.TransitDetails

class SavedEventMapper(
    private val appContext: Context,
    private val priceAlertUtils: PriceAlertService
) {

    /**
     * All five callbacks are lateinit, and every factory below reads all of them, so mapping
     * before any one is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewTripAction: (ListItemAction<*>) -> Unit
    lateinit var toggleAlertAction: (PriceAlert, Boolean) -> Unit
    lateinit var foregroundClickAction: (SwipeablePriceAlertItem2<*>) -> Unit
    lateinit var deleteButtonClicked: (Int) -> Unit
    lateinit var cancelButtonClicked: (SwipeablePriceAlertItem2<*>) -> Unit

    fun mapSavedEventToViewModel(eventWrapper: SavedEventWrapper<EventDetails>, priceAlerts: List<PriceAlert>): ListItem {
        val event = eventWrapper.event
        // The result may be null, and a null alert is passed through to the item unchanged.
        val priceAlert = priceAlertUtils.getAlertFor(event, priceAlerts)

        return when (event) {
            is HotelDetails -> createSavedHotelViewModel(eventWrapper, priceAlert)
            is CarRentalDetails -> createSavedCarViewModel(eventWrapper, priceAlert)
            is TransitDetails -> createSavedFlightViewModel(eventWrapper, priceAlert)
            else -> throw IllegalStateException(
                "EventDetail: " + event.javaClass.name + " is not a supported Event")
        }
    }

    private fun createSavedHotelViewModel(eventWrapper: SavedEventWrapper<EventDetails>, alert: PriceAlert?) =
        SavedHotelPriceAlertItem(
            appContext,
            eventWrapper as SavedEventWrapper<HotelDetails>,
            alert,
            viewTripAction,
            toggleAlertAction,
            foregroundClickAction,
            deleteButtonClicked,
            cancelButtonClicked
        )

    private fun createSavedFlightViewModel(eventWrapper: SavedEventWrapper<EventDetails>, alert: PriceAlert?) =
        SavedFlightViewModel(
            appContext,
            eventWrapper as SavedEventWrapper<TransitDetails>,
            alert,
            viewTripAction,
            toggleAlertAction,
            foregroundClickAction,
            deleteButtonClicked,
            cancelButtonClicked
        )

    private fun createSavedCarViewModel(eventWrapper: SavedEventWrapper<EventDetails>, alert: PriceAlert?) =
        CarRentalAlertItem(
            appContext,
            eventWrapper as SavedEventWrapper<CarRentalDetails>,
            alert,
            viewTripAction,
            toggleAlertAction,
            foregroundClickAction,
            deleteButtonClicked,
            cancelButtonClicked
        )
}
