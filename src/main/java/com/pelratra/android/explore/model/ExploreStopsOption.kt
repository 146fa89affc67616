package com.pelratra.android.explore.model

import androidx.annotation.StringRes
import com.pelratra.android.swoodoo.R

/**
 * The stops choices of the explore filter. Each one lets through results with at most maxStops
 * stops (ANY lets everything through) and is sent to the explore API as stopsParamValue (null for
 * ANY, which leaves the parameter out).
 */
enum class ExploreStopsOption(
        @StringRes val horizontalFilterLabelId: Int,
        val maxStops: Int?,
        val stopsParamValue: String?
) {
    ANY(R.string.FRONT_DOOR_ANY_STOPS, null, null),
    ONE_STOP(R.string.FRONT_DOOR_ONE_STOP_OR_NONSTOP, 1, "1"),
    NONSTOP(R.string.EXPLORE_NONSTOP_ONLY_LABEL, 0, "0");

    fun passesFilter(numStops: Int): Boolean = maxStops == null || numStops <= maxStops

    fun passesFilter(exploreResult: ExploreResult): Boolean = passesFilter(exploreResult.flightInfo.numStops)
}
