/*
 * Serializable day-of-week explore search; only duration and the non-stop flag are non-null.
 */
package com.pelratra.android.appbase.tracking

import java.io.Serializable
import java.time.LocalDate

data class ExploreSearchDayOfWeek(
    val weekDays: ExploreSearchFormDataDayOfWeekWeekDays?,
    val duration: Int,
    val month: LocalDate?,
    val isNonStopOnly: Boolean,
    val interval: ExploreSearchFormDataDayOfWeekDates?
) : Serializable
