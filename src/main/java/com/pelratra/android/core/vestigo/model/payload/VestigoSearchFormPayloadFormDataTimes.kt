/*
 * Serializes a time range to JSON, formatting each end with DateParser.toTimeString; the end time
 * is optional and its key is omitted when null.
 */
package com.pelratra.android.core.vestigo.model.payload

import com.pelratra.android.core.util.DateParser
import java.time.LocalTime
import org.json.JSONObject

data class VestigoSearchFormPayloadFormDataTimes(val from: LocalTime,
                                                 val to: LocalTime?) {
    fun toJson(): JSONObject = JSONObject()
            .apply {
                put("from", DateParser.toTimeString(from))
                putOpt("to", to?.let { DateParser.toTimeString(it) })
            }
}
