/*
 * Converts one snapshot of the hotel search form into a JSON object, nesting the dates' own JSON,
 * an array of passenger entries and an array of ages written as strings.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONArray
import org.json.JSONObject

data class VestigoHotelSearchFormPayloadFormData(
    val destination: String?,
    val destinationType: String?,
    val dates: VestigoSearchFormPayloadFormDataDates,
    val ptc: List<VestigoHotelPackageSearchFormPayloadFormDataPTC>,
    val ages: List<Int?>,
    val rooms: Int,
) {

    fun toJson(): JSONObject = JSONObject().apply {
        // putOpt leaves the key out when the value is null.
        putOpt("destination", destination)
        putOpt("dest_type", destinationType)
        put(PROP_DATES, dates.toJson())
        put(PROP_PTC, JSONArray(ptc.map { it.getJson() }.toTypedArray()))
        // Null ages become empty strings, so [5, null] is written as ["5", ""], keeping length and
        // order.
        put(PROP_AGES, JSONArray(ages.map { it?.toString() ?: "" }.toTypedArray()))
        put(PROP_ROOMS, rooms)
    }

    companion object {
        private const val PROP_DATES = "date"
        private const val PROP_PTC = "ptc"
        private const val PROP_AGES = "ages"
        private const val PROP_ROOMS = "rooms"
    }
}
