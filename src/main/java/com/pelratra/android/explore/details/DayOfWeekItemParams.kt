/*
 * Bundles a view, a flight search request and optional day-of-week tracking, which defaults to
 * null.
 */
package com.pelratra.android.explore.details

import android.view.View
import com.pelratra.android.appbase.tracking.ExploreSearchDayOfWeek
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest

class DayOfWeekItemParams(
        val view: View,
        val request: StreamingFlightSearchRequest,
        val dayOfWeekTracking: ExploreSearchDayOfWeek? = null
)
