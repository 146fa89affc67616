/*
 * Extension helpers on LocalDate that convert a date to epoch milliseconds and test for month,
 * week and current-year boundaries. Week edges are checked against the dates DateSelectorDateUtils
 * returns for the same date.
 */
@file:JvmName("LocalDateUtilsKt")

package com.pelratra.android.dateselector

import java.time.LocalDate
import java.time.ZoneId

fun LocalDate.epochMillisFromLocalDate(): Long {
    // Uses midnight at the start of the day in the device's default zone, so the same date gives a
    // different result under another zone.
    return this.atTime(0, 0)
        .atZone(ZoneId.systemDefault())
        .toInstant()
        .toEpochMilli()
}

fun LocalDate.isFirstDayInMonth(): Boolean {
    return this.dayOfMonth == 1
}

fun LocalDate.isFirstDayInWeek(): Boolean {
    return this.isEqual(DateSelectorDateUtils.getFirstDateOfWeek(this))
}

fun LocalDate.isLastDayInMonth(): Boolean {
    return this.isEqual(this.withDayOfMonth(this.lengthOfMonth()))
}

fun LocalDate.isLastDayInWeek(): Boolean {
    return this.isEqual(DateSelectorDateUtils.getLastDateOfWeek(this))
}

fun LocalDate.isThisYear(): Boolean {
    return this.year == LocalDate.now().year
}
