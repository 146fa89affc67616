/*
 * Writes a weekday span as a JSONObject whose from and to keys each hold one weekday's json value,
 * and both keys are always present.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONException
import org.json.JSONObject

data class VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDays(
    val from: VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay,
    val to: VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay,
) {
    @Throws(JSONException::class)
    fun toJson() = JSONObject().apply {
        put("from", from.json)
        put("to", to.json)
    }
}
