package com.pelratra.android.trips.viewmodel

import com.pelratra.android.trips.models.details.events.TransitMode

/**
 * The "manage booking" action of a transit event card: it opens the booking's page on the
 * provider's site, through the screen that shows the card.
 */
class ManageBookingViewModel(
    val bookingUrl: String?,
    val providerName: String?,
    val arrival: String,
    val departure: String,
    val transitMode: TransitMode,
    private val onManageBookingClicked: (url: String, providerCode: String?) -> Unit
) {

    val isManageBookingVisible: Boolean
        get() = !bookingUrl.isNullOrEmpty()

    fun onManageBookingClicked() {
        bookingUrl?.takeIf { it.isNotEmpty() }?.let { onManageBookingClicked(it, providerName) }
    }
}
