/*
 * Turns an explore-search form into the JSONObject sent as the payload's form data. The class only
 * holds the form values. toJson reads each value once, passes nested parts to the child's own
 * toJson or json, and writes each field under a snake_case key taken from the companion constants
 * or an inline literal.
 */
package com.pelratra.android.core.vestigo.model.payload

import com.pelratra.android.core.util.DateParser
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.time.LocalDate

data class VestigoExploreSearchFormPayloadFormData(
    val origin: String?,
    val originType: String?,
    val destination: String?,
    val destinationType: String?,
    val dates: VestigoExploreSearchFormPayloadFormDataDates,
    val precisions: VestigoFlightSearchFormPayloadFormDataDatePrecisions?,
    val budget: Int?,
    val distance: Int?,
    val stops: VestigoExploreSearchFormPayloadFormDataStops,
    val themes: Set<VestigoExploreSearchFormPayloadFormDataTheme>,
    val dayOfWeekWeekDays: VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDays?,
    val dayOfWeekMonth: LocalDate?,
    val dayOfWeekNonStopOnly: Boolean?,
    val dayOfWeekDuration: Int?,
    val dayOfWeekInterval: VestigoSearchFormPayloadFormDataDates?,
) {
    /**
     * Dates, stops and themes are always written, so the object always has a date_range, a stops
     * value and a themes array, which is empty when the set is. putOpt skips each nullable field
     * whose value is null rather than writing it.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject = JSONObject().apply {
        put("origin", origin)
        put("origin_type", originType)
        // Some keys differ from the property names: destinationType goes out as dest_type, and
        // dayOfWeekInterval goes out as date.
        putOpt("destination", destination)
        putOpt("dest_type", destinationType)
        put(PROP_DATES, dates.toJson())
        putOpt(PROP_PRECISIONS, precisions?.toJson())
        putOpt(PROP_BUDGET, budget)
        putOpt(PROP_DISTANCE, distance)
        put(PROP_STOPS, stops.json)
        put(PROP_THEMES, JSONArray(themes.map { it.json }))
        putOpt(PROP_DAY_OF_WEEK_WEEK_DAYS, dayOfWeekWeekDays?.toJson())
        putOpt(PROP_DAY_OF_WEEK_MONTH, dayOfWeekMonth?.let(DateParser::toString))
        // The flag is sent as 1 or 0 rather than true or false, and a null flag leaves the key
        // out.
        putOpt(PROP_DAY_OF_WEEK_NON_STOP_ONLY, dayOfWeekNonStopOnly?.let { if (it) 1 else 0 })
        putOpt(PROP_DAY_OF_WEEK_DURATION, dayOfWeekDuration)
        putOpt(PROP_DAY_OF_WEEK_INTERVAL, dayOfWeekInterval?.toJson())
    }

    companion object {
        private const val PROP_BUDGET = "budget"
        private const val PROP_DATES = "date_range"
        private const val PROP_DAY_OF_WEEK_DURATION = "duration"
        private const val PROP_DAY_OF_WEEK_INTERVAL = "date"
        private const val PROP_DAY_OF_WEEK_MONTH = "month"
        private const val PROP_DAY_OF_WEEK_NON_STOP_ONLY = "nonstop_only"
        private const val PROP_DAY_OF_WEEK_WEEK_DAYS = "day_of_week"
        private const val PROP_DISTANCE = "distance"
        private const val PROP_PRECISIONS = "precision"
        private const val PROP_STOPS = "stops"
        private const val PROP_THEMES = "themes"
    }
}
