package com.pelratra.android.trips.summaries.adapters.items

/**
 * The card in a list with trips that offers to import bookings from the user's inbox.
 */
class ConnectYourInboxItem(
    val cardTitle: String,
    val cardText: String,
    val trackingLabel: String
) : AdapterItem() {

    override val itemId = ID

    companion object {
        private const val ID = "ConnectYourInboxItem.ID"
    }
}
