package com.pelratra.android.dateselector.flights.pricecalendar.host

import android.view.View
import java.time.LocalDate

/**
 * The flight results screen that shows the price calendar above its results. The calendar asks it
 * for the search id and hands it the dates the user applied.
 */
interface PriceCalendarHost {

    fun getSearchId(): String?

    /**
     * Starts a new search for the applied dates, nonstop only when isNonstop is set.
     */
    fun kickOffSearchFromPriceCalendar(startDate: LocalDate, endDate: LocalDate, isNonstop: Boolean, view: View)

    fun showPriceCalendar()
}
