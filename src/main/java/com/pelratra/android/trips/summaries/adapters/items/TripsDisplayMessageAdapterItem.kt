/*
 * Holds an optional header, body text, button label and link for one display-message row, and
 * every instance reports the same constant itemId.
 */
package com.pelratra.android.trips.summaries.adapters.items

data class TripsDisplayMessageAdapterItem(
    val header: String? = null,
    val text: String? = null,
    val buttonText: String? = null,
    val link: String? = null
) : AdapterItem() {
    override val itemId = ID

    companion object {
        private const val ID = "TripsDisplayMessageAdapterItem.ID"
    }
}
