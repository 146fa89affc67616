package com.pelratra.android.trips.summaries.adapters.items

import java.io.Serializable

/**
 * Called when the action of a header is tapped. It is Serializable because the header item that
 * holds it is written to a Parcel.
 */
fun interface ActionListener : Serializable {
    fun onActionClicked()
}
