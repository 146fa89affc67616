package com.pelratra.android.kayakhotels.chat.indicator

/**
 * Represents an item which has label text
 */
interface LabeledItem {
    /**
     * Text to display for the item, already resolved from resources by the shown implementations.
     */
    val label: CharSequence
}
