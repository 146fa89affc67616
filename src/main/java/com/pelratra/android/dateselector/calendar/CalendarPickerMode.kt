/*
 * Lists the two modes a calendar date picker can run in.
 */
package com.pelratra.android.dateselector.calendar

enum class CalendarPickerMode {

    FLEX_OPTION,

    TIME_RANGE
}
