/*
 * Timeline entry holding an inbox subscription and a refresh-connection listener, both fixed at
 * construction.
 */
package com.pelratra.android.trips.details.timeline

import com.pelratra.android.trips.models.preferences.InboxSubscription
import com.pelratra.android.trips.views.TripsRefreshEmailConnectionView

class InboxSubscriptionItem(val subscription: InboxSubscription, val listener: TripsRefreshEmailConnectionView.RefreshConnectionListener) : TransitEventItem()
