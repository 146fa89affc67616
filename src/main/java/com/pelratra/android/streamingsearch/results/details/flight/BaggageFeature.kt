/*
 * Pairs each baggage kind, carry-on or checked, with a drawable icon and a string title resource
 * for rendering baggage policy rows.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pelratra.android.swoodoo.R

enum class BaggageFeature constructor(@DrawableRes val icon: Int, @StringRes val title: Int) {
    CARRY_ON(R.drawable.ic_bag_carryon, R.string.FLIGHT_DETAILS_BAGGAGE_POLICY_FEATURE_CARRY_ON),
    CHECKED_BAG(R.drawable.ic_bag_checked, R.string.FLIGHT_DETAILS_BAGGAGE_POLICY_FEATURE_CHECKED_BAG)
}
