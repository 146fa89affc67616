/*
 * Carries the inbox subscription and the refresh listener for the row that refreshes an email
 * connection. Both are nullable, and every instance reports the same constant itemId.
 */
package com.pelratra.android.trips.summaries.adapters.items

import com.pelratra.android.trips.models.preferences.InboxSubscription
import com.pelratra.android.trips.views.TripsRefreshEmailConnectionView

data class TripsRefreshEmailConnectionItem(
    val subscription: InboxSubscription?,
    val listener: TripsRefreshEmailConnectionView.RefreshConnectionListener?
) : AdapterItem() {
    override val itemId = ID

    companion object {
        private const val ID = "TripsListAdapterItem.ID"
    }
}
