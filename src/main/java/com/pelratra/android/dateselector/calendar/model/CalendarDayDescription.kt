package com.pelratra.android.dateselector.calendar.model

/**
 * What a day cell of the calendar stands for, read out by accessibility services.
 */
data class CalendarDayDescription(
    val dateContentDescription: String,
    val isStartDate: Boolean,
    val isEndDate: Boolean,
    val isFlexDate: Boolean,
    val isSelected: Boolean,
    val isSameDaySelection: Boolean
)
