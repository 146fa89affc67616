/*
 * Serializes a list of dates into a JSONObject with a single "from" array, turning each LocalDate
 * into text with DateParser.toString in list order.
 */
package com.pelratra.android.core.vestigo.model.payload

import com.pelratra.android.core.util.DateParser
import java.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject

data class VestigoFlightMultiCitySearchFormPayloadFormDataDates(
    val from: List<LocalDate>) {

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("from", JSONArray(from.map { DateParser.toString(it) }.toTypedArray()))
        }
    }

}
