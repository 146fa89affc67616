/*
 * Builds the JSON body for a no-or-low-results event, with the event object defaulting to inline
 * filters, and writes the filter name under the "filter" key only when one is given.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

internal data class VestigoNoOrLowResultsPayload(
    /**
     *
     * Type of object
     *
     */
    val eventObject: VestigoNoOrLowResultsPayloadEventObject = VestigoNoOrLowResultsPayloadEventObject.INLINE_FILTERS,
    /**
     *
     * Type of action taken
     *
     */
    val eventValue: VestigoNoOrLowResultsPayloadEventValue,
    /**
     *
     * Data of the filter
     *
     */
    val filterName: String? = null
) : VestigoPayload {

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("eventObject", eventObject.json)
            put("eventValue", eventValue.json)
            // putOpt skips a null filterName, so the "filter" key is left out entirely rather than
            // written as null.
            putOpt(PROP_FILTER_NAME, filterName)
        }
    }

    companion object {
        private const val PROP_FILTER_NAME = "filter"
    }
}
