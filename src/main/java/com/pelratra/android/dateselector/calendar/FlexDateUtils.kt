package com.pelratra.android.dateselector.calendar

import java.time.LocalDate

/**
 * Whether [date] lies within an enabled [flexDateRange], both ends included.
 */
fun isFlexDate(date: LocalDate, flexDateRange: FlexDateRange): Boolean {
    // A disabled range returns false without reading either date. For example, an enabled range
    // from the 3rd to the 5th matches the 3rd, 4th and 5th.
    return flexDateRange.isEnabled && (
        date.isEqual(flexDateRange.startDate) ||
            date.isEqual(flexDateRange.endDate) ||
            date.isAfter(flexDateRange.startDate) && date.isBefore(flexDateRange.endDate)
        )
}
