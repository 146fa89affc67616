package com.pelratra.android.trips.summaries.adapters.items

/**
 * The row shown when a search of the trips list matched nothing; it offers to clear the search.
 */
class AllFilteredContentItem : AdapterItem() {

    override val itemId = ID

    companion object {
        private const val ID = "AllFilteredContentItem.ID"
    }
}
