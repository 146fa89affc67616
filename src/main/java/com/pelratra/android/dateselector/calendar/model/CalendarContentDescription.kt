package com.pelratra.android.dateselector.calendar.model

import android.content.Context
import androidx.annotation.StringRes
import com.pelratra.android.swoodoo.R

/**
 * The names a calendar gives its start and end days (departure and return, check-in and
 * check-out ...). A calendar picking one date only has no end name.
 */
enum class CalendarContentDescription(@StringRes private val startLabel: Int, @StringRes private val endLabel: Int?) {
    FLIGHTS(R.string.TRIPS_FLIGHT_EVENT_DEPARTURE_LABEL, R.string.CALENDAR_RETURN_LABEL),
    HOTELS(R.string.TRIPS_HOTEL_DETAILS_CHECKIN_LABEL, R.string.CALENDAR_CHECK_OUT_LABEL),
    CARS(R.string.CAR_SEARCH_PICK_UP_LABEL, R.string.CAR_SEARCH_DROP_LABEL),
    TRIP_EVENT_START(R.string.CALENDAR_START_DATE_LABEL, null),
    TRIP_EVENT_END(R.string.CALENDAR_END_DATE_LABEL, null),
    TRIP_FLIGHT_EVENT_START(R.string.TRIPS_FLIGHT_EVENT_DEPARTURE_LABEL, null),
    TRIP_FLIGHT_EVENT_END(R.string.CALENDAR_ARRIVAL_DATE_LABEL, null),
    TRIP_HOTEL_EVENT_START(R.string.TRIPS_HOTEL_DETAILS_CHECKIN_LABEL, null),
    TRIP_HOTEL_EVENT_END(R.string.CALENDAR_CHECK_OUT_LABEL, null),
    TRIP_CAR_EVENT_START(R.string.CAR_SEARCH_PICK_UP_LABEL, null),
    TRIP_CAR_EVENT_END(R.string.CAR_SEARCH_DROP_LABEL, null),
    TRIP_BOOKING_EVENT(R.string.CALENDAR_BOOKING_DATE_LABEL, null);

    /**
     * The date, then the name of the day it is picked as, then whether it is a flexible date; a
     * day of a one-date calendar gets its name once selected. For example "5 JUNE, Departure".
     */
    fun generateContentDescription(context: Context, day: CalendarDayDescription): String {
        var description = day.dateContentDescription
        val isStart = day.isStartDate || (endLabel == null && day.isSelected)
        if (isStart) {
            description = context.getString(R.string.COMMA_SEPARATED, description, context.getString(startLabel))
        }
        if (endLabel != null && (day.isEndDate || (day.isSameDaySelection && day.isStartDate))) {
            description = context.getString(R.string.COMMA_SEPARATED, description, context.getString(endLabel))
        }
        if (day.isFlexDate) {
            description = context.getString(R.string.COMMA_SEPARATED, description, context.getString(R.string.EXPLORE_FLIGHT_AVAILABILITY_FLEXIBLE))
        }
        return description
    }
}
