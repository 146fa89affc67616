/*
 * Supplies flight-specific calendar price data, and otherwise leaves the shared calendar behaviour
 * to BaseCalendarViewModel. When the base class holds a FlightBuzzRequest, getCalendarPriceData
 * converts it to an FPP request and fetches that data with subscription on the IO scheduler. It
 * then recolors the shared calendarManager items in place from the response and reports the
 * response's success flag. Any other buzzRequest falls back to the base class's own price fetch.
 */
package com.pelratra.android.dateselector.flights

import app.rx.SchedulersProvider
import com.pelratra.android.dateselector.calendar.BaseCalendarViewModel
import com.pelratra.android.dateselector.calendar.CalendarSection
import com.pelratra.android.dateselector.calendar.CalendarViewModelParameters
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription
import com.pelratra.android.dateselector.calendar.net.BuzzRequest
import com.pelratra.android.dateselector.calendar.net.FPPCalendarResponse
import com.pelratra.android.dateselector.calendar.net.FlightBuzzRequest
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate

class FlightCalendarViewModel : BaseCalendarViewModel {

    override val contentDescription: CalendarContentDescription = CalendarContentDescription.FLIGHTS

    constructor(
        parameters: CalendarViewModelParameters,
        calendarOptionsSelector: CalendarSection
    ) : super(parameters, calendarOptionsSelector)

    /**
     * This is a getter, so each read builds a new Single and looks up SchedulersProvider from Koin
     * again; nothing is fetched until a caller subscribes.
     */
    private val priceDataSingle: Single<Any>
        get() = if (buzzRequest is FlightBuzzRequest) {
            (buzzRequest as FlightBuzzRequest).toFPPRequest()
                .fetchFPPData()
                .subscribeOn(org.koin.java.KoinJavaComponent.get<SchedulersProvider>(SchedulersProvider::class.java).io())
                .map { updateItemsWithFpp(it) }
        } else {
            // Explicit super call, so non-flight requests keep the base implementation rather than
            // recursing into the override.
            super.getCalendarPriceData()
        }

    /**
     * The items are mutated in place and the same response is returned, so the chain still emits
     * the FPP response, typed as Any, to subscribers.
     */
    private fun updateItemsWithFpp(fppResponse: FPPCalendarResponse): FPPCalendarResponse {
        for (calendarItem in calendarManager.calendarItems) {
            // only items of view type 13 are colored by price
            if (calendarItem.viewType == 13) {
                val date = calendarItem.date
                // Items without a date are left with their existing color.
                if (date != null) {
                    calendarItem.color = fppResponse.getColorForDate(date)
                }
            }
        }
        // Runs after the loop whether or not the response reports success, so the base class
        // always receives the outcome.
        updateColorCodedCalendarStatus(fppResponse.success)
        return fppResponse
    }

    override fun getCalendarPriceData(): Single<Any> {
        return priceDataSingle
    }

    /**
     * Arguments are forwarded positionally, so their order must match the base constructor's
     * parameter list exactly.
     */
    constructor(
        minYear: Int, maxYear: Int, singleDateSelection: Boolean, minSelectedDate: LocalDate,
        maxSelectedDate: LocalDate, selectedDatesStart: LocalDate?, selectedDatesStop: LocalDate,
        buzzRequest: BuzzRequest?, disablePriceGraph: Boolean, preselectedFlex: Boolean?,
        isRoundTrip: Boolean, segmentNumber: Int, showFlexOptions: Boolean, showPriceGraph: Boolean,
        showOldFooter: Boolean, calendarOptionsSelector: CalendarSection?
    ) : super(
        minYear,
        maxYear,
        singleDateSelection,
        minSelectedDate,
        maxSelectedDate,
        selectedDatesStart,
        selectedDatesStop,
        buzzRequest,
        disablePriceGraph,
        preselectedFlex,
        isRoundTrip,
        segmentNumber,
        showFlexOptions,
        showPriceGraph,
        showOldFooter,
        calendarOptionsSelector
    )
}
