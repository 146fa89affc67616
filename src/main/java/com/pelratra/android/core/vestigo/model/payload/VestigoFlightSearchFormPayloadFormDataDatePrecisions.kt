/*
 * Serializes a from/to pair of date precisions; from is always written, while the to key is left
 * out when to or its json is null.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoFlightSearchFormPayloadFormDataDatePrecisions(
    val from: VestigoFlightSearchFormPayloadFormDataDatePrecision,
    val to: VestigoFlightSearchFormPayloadFormDataDatePrecision?
) {

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("from", from.json)
            putOpt("to", to?.json)
        }
    }
}
