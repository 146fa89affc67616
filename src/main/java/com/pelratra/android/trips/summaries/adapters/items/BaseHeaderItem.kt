package com.pelratra.android.trips.summaries.adapters.items

/**
 * A section header of a trips list. The id tells headers apart when the list is updated.
 */
abstract class BaseHeaderItem {
    abstract fun getItemId(): String
}
