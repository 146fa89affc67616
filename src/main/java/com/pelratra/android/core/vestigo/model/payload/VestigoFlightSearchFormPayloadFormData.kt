/*
 * Builds the flight search form section of a payload as JSON. The place fields and cabin are
 * written only when they are non-null. Dates, precisions and the passenger list are always
 * written, and dates and precisions come from their own toJson methods.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONArray
import org.json.JSONObject

data class VestigoFlightSearchFormPayloadFormData(
    val origin: String?,
    val originType: String?,
    val destination: String?,
    val destinationType: String?,
    val dates: VestigoSearchFormPayloadFormDataDates,
    val precisions: VestigoFlightSearchFormPayloadFormDataDatePrecisions,
    val ptc: List<VestigoFlightSearchFormPayloadFormDataPTC>,
    val cabin: String?
) {

    companion object {
        private const val PROP_DATES = "date"
        private const val PROP_PRECISIONS = "precision"
        private const val PROP_PTC = "ptc"
        private const val PROP_CABIN = "cabin"
    }

    fun toJson(): JSONObject {
        return JSONObject().apply {
            putOpt("origin", origin)
            putOpt("origin_type", originType)
            putOpt("destination", destination)
            putOpt("dest_type", destinationType)
            put(PROP_DATES, dates.toJson())
            put(PROP_PRECISIONS, precisions.toJson())
            // An empty ptc list still writes an empty array rather than leaving the key out.
            put(PROP_PTC, JSONArray(ptc.map { it.json }.toTypedArray()))
            putOpt(PROP_CABIN, cabin)
        }
    }
}
