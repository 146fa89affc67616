package com.pelratra.android.trips.summaries.adapters.items

import com.pelratra.android.trips.models.summaries.SummaryCard

/**
 * The card that invites the user to plan a first trip, also used once the inbox is connected. The row is given the height it fills in the list.
 */
class CreateYourFirstTripItem(val cards: List<SummaryCard>, val height: Int) : AdapterItem() {

    override val itemId = ID

    companion object {
        private const val ID = "CreateYourFirstTripItem.ID"
    }
}
