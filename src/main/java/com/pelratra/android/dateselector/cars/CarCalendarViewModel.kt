/*
 * Supplies the calendar page model for the car date picker, reporting the CARS content description
 * while leaving all date, price and selection handling to its base class. Both constructors pass
 * their arguments on unchanged to the matching base constructor.
 */
package com.pelratra.android.dateselector.cars

import com.pelratra.android.dateselector.calendar.CalendarSection
import com.pelratra.android.dateselector.calendar.BaseCalendarViewModel
import com.pelratra.android.dateselector.calendar.CalendarViewModelParameters
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription
import com.pelratra.android.dateselector.calendar.net.BuzzRequest
import java.time.LocalDate

/**
 * Differs from BaseCalendarViewModel only by exposing the CARS content description.
 */
internal class CarCalendarViewModel : BaseCalendarViewModel {
    /**
     * This is a getter with no backing field, so it returns CARS on every read, whichever
     * constructor built the instance.
     */
    override val contentDescription: CalendarContentDescription
        get() = CalendarContentDescription.CARS

    /**
     * This is the parameter-bundle path, and the options selector defaults to null.
     * CarDateSelectorViewModel passes a TimeSelectorViewModel here, and later casts it back.
     */
    constructor(
        calendarParameters: CalendarViewModelParameters,
        calendarOptionsSelector: CalendarSection? = null,
    ) : super(calendarParameters, calendarOptionsSelector)

    /**
     * Arguments are forwarded in exactly the order the base constructor declares them. Several
     * share a type (LocalDate, Boolean, Int), so a swapped pair would still compile.
     */
    constructor(
        position: Int,
        iconResId: Int,
        enabled: Boolean,
        startDate: LocalDate,
        endDate: LocalDate,
        minDate: LocalDate?,
        maxDate: LocalDate,
        buzzRequest: BuzzRequest?,
        pricesEnabled: Boolean,
        pricesAvailable: Boolean?,
        selectingEndDate: Boolean,
        maximumDaysScope: Int,
        allowSameTravelDates: Boolean,
        disableDaysOutsideMaximumScope: Boolean,
        singleDateSelection: Boolean,
        calendarOptionsSelector: CalendarSection?,
    ) : super(
        position,
        iconResId,
        enabled,
        startDate,
        endDate,
        minDate,
        maxDate,
        buzzRequest,
        pricesEnabled,
        pricesAvailable,
        selectingEndDate,
        maximumDaysScope,
        allowSameTravelDates,
        disableDaysOutsideMaximumScope,
        singleDateSelection,
        calendarOptionsSelector
    )
}
