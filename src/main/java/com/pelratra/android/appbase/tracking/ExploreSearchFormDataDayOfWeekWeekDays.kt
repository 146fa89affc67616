/*
 * Holds a from/to pair of DayOfWeek values, either of which may be null, and is Serializable.
 */
package com.pelratra.android.appbase.tracking

import java.io.Serializable
import java.time.DayOfWeek

data class ExploreSearchFormDataDayOfWeekWeekDays(
    val from: DayOfWeek?,
    val to: DayOfWeek?
): Serializable
