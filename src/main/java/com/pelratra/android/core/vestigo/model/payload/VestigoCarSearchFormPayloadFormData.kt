/*
 * Holds the origin, destination, their types, and the dates and times of a car search form. It
 * writes them as JSON, nesting the dates and times objects under the keys date and time.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoCarSearchFormPayloadFormData(
    val origin: String?,
    val originType: String?,
    val destination: String?,
    val destinationType: String?,
    val dates: VestigoSearchFormPayloadFormDataDates,
    val times: VestigoSearchFormPayloadFormDataTimes
) {

    fun toJson(): JSONObject {
        return JSONObject().apply {
            // putOpt drops null values, so an unset origin, destination or type is absent from the
            // JSON rather than stored as null.
            putOpt(PROP_ORIGIN, origin)
            putOpt(PROP_ORIGIN_TYPE, originType)
            putOpt(PROP_DESTINATION, destination)
            putOpt(PROP_DESTINATION_TYPE, destinationType)
            put(PROP_DATES, dates.toJson())
            put(PROP_TIMES, times.toJson())
        }
    }

    companion object {
        private const val PROP_ORIGIN = "origin"
        private const val PROP_ORIGIN_TYPE = "origin_type"
        private const val PROP_DESTINATION = "destination"
        private const val PROP_DESTINATION_TYPE = "dest_type"
        private const val PROP_DATES = "date"
        private const val PROP_TIMES = "time"
    }
}
