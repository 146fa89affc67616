/*
 * Turns a RestrictionInfo's restrictionType into a color resource and a localized label; the view
 * model calls both. Both when expressions have no else branch, so a new RestrictionType value will
 * not compile until it is handled here.
 */
package com.pelratra.android.explore

import android.content.Context
import com.pelratra.android.explore.model.RestrictionInfo
import com.pelratra.android.explore.model.RestrictionType
import com.pelratra.android.swoodoo.R
import java.time.format.DateTimeFormatter

object RestrictionInfoFormatter {

    /**
     * Exposed to Java as a static method. A null input returns null instead of a color.
     */
    @JvmStatic
    fun getRestrictionInfoColorResId(restrictionInfo: RestrictionInfo?): Int? {
        return restrictionInfo?.let { getColorResId(it) }
    }

    fun getColorResId(restrictionInfo: RestrictionInfo): Int {
        return when (restrictionInfo.restrictionType) {
            RestrictionType.FLEXIBLE -> R.color.positive_300
            RestrictionType.LIMITED -> R.color.callout_250
            RestrictionType.RESTRICTED -> R.color.negative_450
        }
    }

    /**
     * Only RESTRICTED uses the date. When the date is present, it is formatted with the MONTH_DAY
     * resource pattern and inserted into the with-date string, with the pattern rebuilt on each
     * call. When it is absent, the plain restricted label is used.
     */
    fun getLabel(restrictionInfo: RestrictionInfo, context: Context): String {
        return when (restrictionInfo.restrictionType) {
            RestrictionType.FLEXIBLE ->
                context.getString(R.string.EXPLORE_FLIGHT_AVAILABILITY_FLEXIBLE)
            RestrictionType.LIMITED ->
                context.getString(R.string.EXPLORE_FLIGHT_AVAILABILITY_LIMITED)
            RestrictionType.RESTRICTED -> {
                val restrictionDate = restrictionInfo.date
                if (restrictionDate != null) {
                    context.getString(
                        R.string.EXPLORE_FLIGHT_AVAILABILITY_RESTRICTED_WITH_DATE,
                        restrictionDate.format(
                            DateTimeFormatter.ofPattern(
                                context.getString(
                                    R.string.MONTH_DAY
                                )
                            )
                        )
                    )
                } else {
                    context.getString(R.string.EXPLORE_FLIGHT_AVAILABILITY_RESTRICTED)
                }
            }
        }
    }
}
