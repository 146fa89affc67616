/*
 * Contract for a calendar section that is told when the start or end date changes; the end date
 * may be null.
 */
package com.pelratra.android.dateselector.calendar

import java.time.LocalDate

interface CalendarSection {

    var parent: BaseCalendarViewModel?

    fun onStartDateUpdated(date: LocalDate)

    fun onEndDateUpdated(date: LocalDate?)

    val layoutId: Int

    val showDates: Boolean
}
