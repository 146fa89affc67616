package com.pelratra.android.core.toolkit.date

import java.time.LocalDate
import java.time.temporal.ChronoUnit

object DateUtils {

    /**
     * Whole days from [start] to [end]; negative when [end] comes first.
     */
    @JvmStatic
    fun daysBetween(start: LocalDate, end: LocalDate): Int = ChronoUnit.DAYS.between(start, end).toInt()
}
