package com.pelratra.android.dateselector.calendar.tracking.payload

import com.pelratra.android.core.vestigo.model.payload.VestigoPayload
import org.json.JSONObject

/**
 * The [VestigoPayload] implementation for the `from` and `to` date time data
 *
 * @param from [String] The `from` value
 * @param to [String] The `to` value
 */
internal data class CalendarDataVestigoPayload(
    private val from: String?,
    private val to: String?
) : VestigoPayload {

    override fun toJson(): JSONObject = JSONObject().apply {
        // With org.json, putting a null value removes the key, so a null from or to is left out
        // rather than written as null.
        put(FROM, from)
        put(TO, to)
    }

    companion object {
        private const val FROM = "from"
        private const val TO = "to"
    }
}
