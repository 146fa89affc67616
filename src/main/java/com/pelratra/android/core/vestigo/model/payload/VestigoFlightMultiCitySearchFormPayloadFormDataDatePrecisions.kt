/*
 * Serializes a list of date precisions into a JSONObject whose only key, "from", holds each
 * element's json value in list order.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONArray
import org.json.JSONObject

data class VestigoFlightMultiCitySearchFormPayloadFormDataDatePrecisions(
    val from: List<VestigoFlightSearchFormPayloadFormDataDatePrecision>
) {

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("from", JSONArray(from.map { it.json }.toTypedArray()))
        }
    }

}
