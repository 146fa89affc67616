/*
 * Part of the backend stand-in (see Backend.kt): dateselector/calendar/net/buzz/HotelBuzzApi: the stays calendar's
 * low-price days for a city, computed from the data set's hotels there: the days of the coming year whose cheapest
 * nightly rate is the year's lowest, when other days cost more (the data set's rates do not change with the day, so
 * none is).
 */
package com.pelratra.android.backend

import java.time.LocalDate

object HotelBuzzApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/api/search/buzzCalendar/hotels/{cityID}") { r ->
            val hotels = Backend.data.hotels.filter { it.cityId == r.param("cityID") }
            val prices = (0L until 365L).map { LocalDate.now().plusDays(it) }.associateWith { _ -> hotels.minOfOrNull { it.nightly } }
                .filterValues { it != null }
            val low = prices.values.minOfOrNull { it!! }
            mapOf("lowPriceDates" to if (low == null || prices.values.all { it == low }) emptyList() else prices.filterValues { it == low }.keys.map { it.toString() })
        }
    }
}
