/*
 * Builds the watchlist row for a hotel alert with fixed dates. Init formats check-in and check-out
 * labels and a combined rooms-and-guests line, and posts each to a LiveData field for the layout.
 * Dates go through the base class's formatDate, and counts go through plural resources.
 * updateAlert replaces the row with a new item for a changed alert while keeping the callbacks.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.pricealerts.model.HotelsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.newpricealerts.actions.HotelSearchAction
import com.pelratra.android.swoodoo.R

class HotelsExactDatesAlertItem(context: Context, item: HotelsExactDatesPriceAlertDetails, alert: PriceAlert,
                                switchAction: Function2<PriceAlert, Boolean, Unit>,
                                foregroundClick: Function1< AbstractPriceAlertViewModel<HotelsExactDatesPriceAlertDetails>,
                                Unit>, deleteClick: Function1<PriceAlert, Unit>,
                                cancelClick: Function1< AbstractPriceAlertViewModel<HotelsExactDatesPriceAlertDetails>,
                                    Unit>
) : AbstractPriceAlertViewModel<HotelsExactDatesPriceAlertDetails>(context, item, alert, switchAction, foregroundClick, deleteClick, cancelClick) {

    val checkinDateText = MutableLiveData<String>()
    val checkoutDateText = MutableLiveData<String>()
    val roomGuestsText = MutableLiveData<String>()

    init {
        checkinDateText.postValue(setupCheckInDate())
        checkoutDateText.postValue(setupCheckOutDate())
        roomGuestsText.postValue(setupRoomGuests())
    }

    /**
     * These getters have no backing field, so init can call them even though they are declared
     * below it. guestCount and roomCount must be non-null by then, or the !! throws during
     * construction.
     */
    private val guestsText: String
        get() {
            val guestCount = item.guestCount!!
            // The count is passed twice: once to choose the plural form and once as the format
            // argument. For example, 2 guests gives the plural form filled with 2.
            return context.resources.getQuantityString(R.plurals.NUMBER_OF_GUESTS, guestCount, guestCount)
        }

    private val roomsText: String
        get() {
            val roomCount = item.roomCount!!
            return context.resources.getQuantityString(R.plurals.NUMBER_OF_ROOMS, roomCount, roomCount)
        }


    private fun setupCheckInDate(): String {
        // A missing date leaves the label empty instead of failing.
        return item.checkInDate?.let { context.getString(R.string.WATCHLIST_CHECKIN_LABEL, formatDate(it)) } ?: ""
    }

    private fun setupCheckOutDate(): String {
        return item.checkOutDate?.let { context.getString(R.string.WATCHLIST_CHECKOUT_LABEL, formatDate(it)) } ?: ""
    }

    private fun setupRoomGuests(): String {
        return context.getString(R.string.COMMA_SEPARATED, roomsText, guestsText)
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.pricealert_listitem_hotelsearch, 49)
    }

    /**
     * This throws ClassCastException unless the details are HotelsExactDatesPriceAlertDetails.
     */
    override fun updateAlert(priceAlert: PriceAlert): ListItem {
        return HotelsExactDatesAlertItem(context, priceAlert.details
                as HotelsExactDatesPriceAlertDetails, priceAlert, switchAction, foregroundClick, deleteButtonClicked, cancelButtonClicked)
    }

    override fun getOpenAction() = HotelSearchAction(this)
}
