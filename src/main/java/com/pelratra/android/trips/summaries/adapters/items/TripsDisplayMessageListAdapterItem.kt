/*
 * Wraps a nullable list of general display messages as one adapter row, and every instance shares
 * the same constant itemId.
 */
package com.pelratra.android.trips.summaries.adapters.items

import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage

data class TripsDisplayMessageListAdapterItem(val messages: List<TripsGeneralDisplayMessage>?) : AdapterItem() {

    override val itemId = ID

    companion object {
        private const val ID = "TripsDisplayMessageListAdapterItem.ID"
    }
}
