/*
 * Holds one set of package search form data, prefilled or user-selected, and turns it into JSON
 * whose keys partly differ from the property names, such as origin_type, dest_type, date and
 * precision.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONArray
import org.json.JSONObject

internal data class VestigoPackageSearchFormPayloadFormData(
    /**
     *
     * The origin airport
     *
     */
    val origin: String?,
    /**
     *
     * Origin type
     *
     */
    val originType: String?,
    /**
     *
     * The destination airport
     *
     */
    val destination: String?,
    /**
     *
     * Destination type
     *
     */
    val destinationType: String?,
    /**
     *
     * Info on the dates
     *
     */
    val dates: VestigoSearchFormPayloadFormDataDates,
    /**
     *
     * Info on the date precisions
     *
     */
    val precisions: VestigoPackageSearchFormPayloadFormDataDatePrecisions?,
    /**
     *
     * The duration of the stay in nights
     *
     */
    val duration: Int?,
    /**
     *
     * The guests
     *
     */
    val ptc: List<VestigoHotelPackageSearchFormPayloadFormDataPTC>,
    /**
     *
     * The ages of children
     *
     */
    val ages: @JvmSuppressWildcards List<Int?>
) {

    fun toJson(): JSONObject {
        return JSONObject().apply {
            // Optional fields go through putOpt, so a null value leaves its key out rather than
            // writing null.
            putOpt("origin", origin)
            putOpt("origin_type", originType)
            putOpt("destination", destination)
            putOpt("dest_type", destinationType)
            // Dates are always written, nested as their own JSON object.
            put(PROP_DATES, dates.toJson())
            putOpt(PROP_PRECISIONS, precisions?.toJson())
            putOpt(PROP_DURATION, duration)
            // Each guest entry adds its json value, and an empty list yields an empty array.
            put(PROP_PTC, JSONArray(ptc.map { item -> item.json }.toTypedArray()))
            // Ages are written as strings, and a missing age becomes an empty string that keeps
            // its list position, so [5, null] yields ["5", ""].
            put(PROP_AGES, JSONArray(ages.map { item -> item?.toString() ?: "" }.toTypedArray()))
        }
    }

    companion object {
        private const val PROP_DATES = "date"
        private const val PROP_PRECISIONS = "precision"
        private const val PROP_DURATION = "duration"
        private const val PROP_PTC = "ptc"
        private const val PROP_AGES = "ages"
    }
}
