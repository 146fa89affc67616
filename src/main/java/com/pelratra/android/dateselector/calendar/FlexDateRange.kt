package com.pelratra.android.dateselector.calendar

import java.time.LocalDate

/**
 * Encapsulates a start and end flex date with an isEnabled boolean that allows the range to be toggled on and off.
 */
data class FlexDateRange(
    val isEnabled: Boolean = false,
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null
)
