/*
 * Part of the backend stand-in (see Backend.kt): streamingsearch/results/list/flight/dayofweeksearch/PricePredictionService:
 * the search insights of a round trip (GET /a/api/flightPricePrediction/predictSearchInsights), from the data set's
 * timetable: for every departure day of the next four weeks on the asked start's weekday, the cheapest economy round trip of the asked length (the
 * cheapest flight out that day plus the cheapest flight back, nonstop ones only when asked), and the average of those
 * per month, in the user's currency. Days without a flight either way are left out.
 */
package com.pelratra.android.backend

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt

object PricePredictionServiceArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/flightPricePrediction/predictSearchInsights") { r ->
            val from = r.param("origin").orEmpty()
            val to = r.param("destination").orEmpty()
            val start = LocalDate.parse(r.param("startDate"))
            val length = ChronoUnit.DAYS.between(start, LocalDate.parse(r.param("endDate")))
            val nonstop = r.param("nonstopOnly") == "true"
            val currency = CurrencyArea.of(r)
            fun cheapest(a: String, b: String, day: LocalDate) = Backend.data.flights
                .filter { it.from.equals(a, true) && it.to.equals(b, true) && it.fliesOn(day) && (!nonstop || it.via.isEmpty()) }
                .minOfOrNull { it.fares.economy }
            val weeks = (1L..28L).map { LocalDate.now().plusDays(it) }.filter { it.dayOfWeek == start.dayOfWeek }.mapNotNull { day ->
                val out = cheapest(from, to, day) ?: return@mapNotNull null
                val back = cheapest(to, from, day.plusDays(length)) ?: return@mapNotNull null
                mapOf("startDate" to day.toString(), "endDate" to day.plusDays(length).toString(), "minPrice" to CurrencyArea.convert(out + back, currency))
            }
            val months = weeks.groupBy { LocalDate.parse(it["startDate"] as String).monthValue }
                .map { (month, list) -> mapOf("month" to month, "average" to list.map { it["minPrice"] as Int }.average().roundToInt()) }
            val insights = mapOf("flexWeekPredictions" to weeks, "monthAverage" to months)
            mapOf("success" to true, "insights" to insights, "historicalInsights" to insights)
        }
    }
}
