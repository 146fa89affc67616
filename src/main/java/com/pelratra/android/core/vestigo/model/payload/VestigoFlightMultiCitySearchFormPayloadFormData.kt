/*
 * Serializes a multi-city flight search form into a JSONObject. Each list field becomes a
 * JSONArray in list order, and the dates and precisions are built by their own toJson methods.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONArray
import org.json.JSONObject

data class VestigoFlightMultiCitySearchFormPayloadFormData(
    val origin: List<String>,
    val originType: List<String>,
    val destination: List<String>,
    val destinationType: List<String>,
    val dates: VestigoFlightMultiCitySearchFormPayloadFormDataDates,
    val precisions: VestigoFlightMultiCitySearchFormPayloadFormDataDatePrecisions,
    val ptc: List<VestigoFlightSearchFormPayloadFormDataPTC>,
    val cabin: List<String?>
) {

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("origin", JSONArray(origin.toTypedArray()))
            put("origin_type", JSONArray(originType.toTypedArray()))
            put("destination", JSONArray(destination.toTypedArray()))
            put("dest_type", JSONArray(destinationType.toTypedArray()))
            put(PROP_DATES, dates.toJson())
            put(PROP_PRECISIONS, precisions.toJson())
            put(PROP_PTC, JSONArray(ptc.map { it.json }.toTypedArray()))
            // A null cabin entry is written as an empty string, so the array keeps one element per
            // entry; for example, [null, "Y"] becomes ["", "Y"].
            put(PROP_CABIN, JSONArray(cabin.map { it ?: "" }.toTypedArray()))
        }
    }

    companion object {
        private const val PROP_DATES = "date"
        private const val PROP_PRECISIONS = "precision"
        private const val PROP_PTC = "ptc"
        private const val PROP_CABIN = "cabin"
    }

}
