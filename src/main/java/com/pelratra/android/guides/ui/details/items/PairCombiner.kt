/*
 * Rx BiFunction that pairs a Guide with a Notification of its RoadTripRoute, so a route error or
 * completion can be carried as a value beside the guide.
 */
package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.RoadTripRoute
import io.reactivex.rxjava3.core.Notification
import io.reactivex.rxjava3.functions.BiFunction

object PairCombiner : BiFunction<Guide, Notification<RoadTripRoute>, Pair<Guide, Notification<RoadTripRoute>>> {
    override fun apply(t1: Guide, t2: Notification<RoadTripRoute>): Pair<Guide, Notification<RoadTripRoute>> {
        return Pair(t1, t2)
    }
}
