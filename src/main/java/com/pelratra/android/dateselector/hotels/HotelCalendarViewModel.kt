/*
 * A hotel-dates calendar view model that adds nothing to BaseCalendarViewModel except reporting
 * CalendarContentDescription.HOTELS as its content description. Both constructors pass their
 * arguments straight to the base class. One takes a prepared CalendarViewModelParameters and a
 * non-null CalendarSection. The other takes each setting separately and allows a null
 * CalendarSection.
 */
package com.pelratra.android.dateselector.hotels

import com.pelratra.android.dateselector.calendar.BaseCalendarViewModel
import com.pelratra.android.dateselector.calendar.CalendarSection
import com.pelratra.android.dateselector.calendar.CalendarViewModelParameters
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription
import com.pelratra.android.dateselector.calendar.net.BuzzRequest
import java.time.LocalDate

/**
 * There is no primary constructor, so each secondary constructor must delegate directly to a
 * BaseCalendarViewModel constructor.
 */
class HotelCalendarViewModel : BaseCalendarViewModel {

    /**
     * This is a stored value set only after the base constructor returns, so any read of it from
     * inside the base constructor would see null.
     */
    override val contentDescription: CalendarContentDescription = CalendarContentDescription.HOTELS

    /**
     * Use this when the caller already holds a CalendarViewModelParameters; the CalendarSection
     * cannot be null here.
     */
    constructor(
        parameters: CalendarViewModelParameters,
        calendarOptionsSelector: CalendarSection,
    ) : super(parameters, calendarOptionsSelector)

    /**
     * Arguments are passed to the base constructor in the same order. The four LocalDate values
     * and the Booleans sit next to each other, so swapping two of them still compiles.
     */
    constructor(
        minDateOffset: Int,
        maxDateOffset: Int,
        hideHttpErrors: Boolean,
        startDate: LocalDate,
        endDate: LocalDate,
        earliestStay: LocalDate?,
        latestStay: LocalDate,
        buzzRequest: BuzzRequest?,
        showCalendarBuzzNomenclature: Boolean,
        isStaticMode: Boolean?,
        showOneTwoNightBuzz: Boolean,
        maxTripLength: Int,
        showLoadingSpinner: Boolean,
        showHeaderDivider: Boolean,
        staticDateSelection: Boolean,
        calendarOptionsSelector: CalendarSection?,
    ) : super(
        minDateOffset,
        maxDateOffset,
        hideHttpErrors,
        startDate,
        endDate,
        earliestStay,
        latestStay,
        buzzRequest,
        showCalendarBuzzNomenclature,
        isStaticMode,
        showOneTwoNightBuzz,
        maxTripLength,
        showLoadingSpinner,
        showHeaderDivider,
        staticDateSelection,
        calendarOptionsSelector
    )
}
