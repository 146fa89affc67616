package com.pelratra.android.explore.details

import java.time.LocalDate

/**
 * Values of a single bar; [maxValue] and [minValue] span the non-null values among value1, value2 and value3.
 */
data class ExploreBarChartBarParams(val date: LocalDate?,
                                            val value1: Int,
                                            val value2: Int? = null,
                                            val value3: Int? = null,
                                            val precipitationValue: Float? = null) {

    /**
     * value1 is non-null, so the list is never empty and these non-null assertions cannot throw.
     */
    val maxValue: Int = listOfNotNull(value1, value2, value3).max()!!
    val minValue: Int = listOfNotNull(value1, value2, value3).min()!!
}
