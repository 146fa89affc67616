/*
 * Turns a month range or an exact date range into the date_range value of an explore search.
 */
package com.pelratra.android.core.vestigo.model.payload

import com.pelratra.android.core.util.DateParser
import org.json.JSONException
import org.json.JSONObject
import java.time.LocalDate

data class VestigoExploreSearchFormPayloadFormDataDates(
    val fromMonth: LocalDate?,
    val toMonth: LocalDate?,
    val fromDate: LocalDate?,
    val toDate: LocalDate?,
) {
    @Throws(JSONException::class)
    fun toJson(): Any {
        // A full month pair takes priority and is widened to whole months: fromMonth moves to day
        // 1 and toMonth to its last day, so a leap-year February ends on the 29th.
        return if (fromMonth != null && toMonth != null) {
            JSONObject().apply {
                put("from", DateParser.toString(fromMonth.withDayOfMonth(FIRST_DAY_OF_MONTH)))
                put("to", DateParser.toString(toMonth.withDayOfMonth(toMonth.lengthOfMonth())))
            }
        } else if (fromDate != null && toDate != null) {
            JSONObject().apply {
                put("from", DateParser.toString(fromDate))
                put("to", DateParser.toString(toDate))
            }
        } else {
            // When neither pair is complete, the plain string "any" replaces an object, which is
            // why the return type is Any.
            ANY
        }
    }

    companion object {
        private const val FIRST_DAY_OF_MONTH = 1
        private const val ANY = "any"
    }
}
