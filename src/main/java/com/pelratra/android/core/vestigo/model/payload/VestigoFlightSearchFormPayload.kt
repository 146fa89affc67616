/*
 * Builds the JSON body for a flight search form event from the event object, the prefilled and
 * selected form data, and the search type.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoFlightSearchFormPayload(
    val eventObject: VestigoFlightSearchFormPayloadEventObject,
    val eventValue: String? = "submit",
    val isChanged: Boolean,
    val componentId: String?,
    val preFilled: VestigoFlightSearchFormPayloadFormData,
    val selected: VestigoFlightSearchFormPayloadFormData,
    val searchType: VestigoSearchFormPayloadSearchType = VestigoSearchFormPayloadSearchType.FLIGHTS
) : BaseVestigoPayload(), VestigoPayload {

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("eventObject", eventObject.json)
            put("eventValue", eventValue)
            // The changed flag is sent as 1 or 0 rather than as a JSON boolean.
            put("changed", if (isChanged) 1 else 0)
            // With org.json, putting a null value removes the key, so a null componentId or
            // eventValue leaves that key out.
            put("componentId", componentId)
            put("prefilled", preFilled.toJson())
            put("selected", selected.toJson())
            put("searchType", searchType.json)
        }
    }
}
