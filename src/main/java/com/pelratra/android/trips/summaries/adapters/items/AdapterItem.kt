package com.pelratra.android.trips.summaries.adapters.items

/**
 * A row of the trips list. The id tells rows apart when the list is updated.
 */
abstract class AdapterItem {
    abstract val itemId: String
}
