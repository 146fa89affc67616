/*
 * Calendar view model for the trips date selector that adds a fixed CalendarContentDescription to
 * BaseCalendarViewModel. Each constructor passes its inputs to the matching base constructor and
 * then assigns the given description to the overridden contentDescription property.
 */
package com.pelratra.android.dateselector.trips

import com.pelratra.android.dateselector.calendar.BaseCalendarViewModel
import com.pelratra.android.dateselector.calendar.CalendarViewModelParameters
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription
import com.pelratra.android.dateselector.calendar.net.BuzzRequest
import java.time.LocalDate

class TripsCalendarViewModel : BaseCalendarViewModel {

    constructor(parameters: CalendarViewModelParameters, calendarContentDescription: CalendarContentDescription) : super(parameters) {
        contentDescription = calendarContentDescription
    }

    /**
     * Declared without an initializer, so Kotlin requires each constructor to assign it. It is
     * assigned only after the super constructor returns.
     */
    override val contentDescription: CalendarContentDescription

    /**
     * Full form: every selection and display setting goes to the base in the same order. Here
     * selectedStartDate and request may be null, but selectedEndDate may not.
     */
    constructor(
        firstDate: Int,
        selectableDays: Int,
        inRangeSelectMode: Boolean,
        startDate: LocalDate,
        endDate: LocalDate,
        selectedStartDate: LocalDate?,
        selectedEndDate: LocalDate,
        request: BuzzRequest?,
        showPreviousMonthIfPossible: Boolean,
        isFlex: Boolean?,
        defaultFlexOpen: Boolean,
        switcherImage: Int,
        dateBottomTextEnabled: Boolean,
        showCloseButton: Boolean,
        showHeader: Boolean,
        contentDescription: CalendarContentDescription
    ) : super(
        firstDate,
        selectableDays,
        inRangeSelectMode,
        startDate,
        endDate,
        selectedStartDate,
        selectedEndDate,
        request,
        showPreviousMonthIfPossible,
        isFlex,
        defaultFlexOpen,
        switcherImage,
        dateBottomTextEnabled,
        showCloseButton,
        showHeader
    ) {
        this.contentDescription = contentDescription
    }
}
