/*
 * Serializes a pair of date precisions into a JSON object whose "from" and "to" keys each hold the
 * json value of the matching precision.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoPackageSearchFormPayloadFormDataDatePrecisions(val from: VestigoPackageSearchFormPayloadFormDataDatePrecision,
                                                                 val to: VestigoPackageSearchFormPayloadFormDataDatePrecision) {
    fun toJson(): JSONObject = JSONObject()
            .apply {
                put("from", from.json)
                put("to", to.json)
            }
}
