package com.pelratra.android.trips.summaries.adapters.items

import com.pelratra.android.trips.models.summaries.SummaryCard

/**
 * The onboarding cards shown to a user with no trips, before they start. The row is given the height it fills in the list.
 */
class GetStartedItem(val cards: List<SummaryCard>, val height: Int) : AdapterItem() {

    override val itemId = ID

    companion object {
        private const val ID = "GetStartedItem.ID"
    }
}
