/*
 * Serializes a date range to JSON, formatting each end with DateParser.toString; the end date is
 * optional and its key is omitted when null.
 */
package com.pelratra.android.core.vestigo.model.payload

import com.pelratra.android.core.util.DateParser
import java.time.LocalDate
import org.json.JSONObject

data class VestigoSearchFormPayloadFormDataDates(val from: LocalDate,
                                                 val to: LocalDate?) {
    fun toJson(): JSONObject = JSONObject()
            .apply {
                put("from", DateParser.toString(from))
                putOpt("to", to?.let { DateParser.toString(it) })
            }
}
