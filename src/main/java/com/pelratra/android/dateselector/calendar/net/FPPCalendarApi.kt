package com.pelratra.android.dateselector.calendar.net

import j.b.m.b.b0
import o.a0.f_2
import o.a0.s
import o.a0.t

/**
 * Interface that holds Flight Price Prediction cost data API calls
 */
internal interface FPPCalendarApi {

    /**
     * {type} takes ONE_WAY or ROUND_TRIP; FPPCalendarRequest chooses by its oneWay flag.
     */
    @f_2("/a/api/flightPricePrediction/coloredCalendar/{type}")
    fun getFPPCalendarData(
            @s("type") searchType: String?,
            @t("origin") originAirportCode: String?,
            @t("destination") destinationAirportCode: String?): b0<FPPCalendarResponse>

    companion object {

        internal const val ONE_WAY = "oneWay"
        internal const val ROUND_TRIP = "roundTrip"

    }

}
