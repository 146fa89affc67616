package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

/**
 * Vestigo payload for the multi-city flight search form.
 *
 * @property isChanged - UX changes on form
 * @property componentId - currently applied components IDs
 * @property preFilled - prefilled search form data
 * @property selected - search form data currently applied
 * @property searchType - FLIGHTS by default
 */
data class VestigoFlightMultiCitySearchFormPayload(
    val eventObject: VestigoFlightMultiCitySearchFormPayloadEventObject? = VestigoFlightMultiCitySearchFormPayloadEventObject.MULTI_CITY,
    val eventValue: String? = "submit",
    val isChanged: Boolean,
    val componentId: String?,
    val preFilled: VestigoFlightMultiCitySearchFormPayloadFormData?,
    val selected: VestigoFlightMultiCitySearchFormPayloadFormData?,
    val searchType: VestigoSearchFormPayloadSearchType? = VestigoSearchFormPayloadSearchType.FLIGHTS
) : BaseVestigoPayload(), VestigoPayload {

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            // Defaults make eventObject and searchType non-null, but passing null explicitly
            // throws here.
            put(PROP_EVENT_OBJECT, eventObject!!.getJson())
            put(PROP_EVENT_VALUE, eventValue)
            put("changed", if (isChanged) 1 else 0) // 1 true, 0 false
            // A null componentId removes the key instead of writing JSON null.
            put("componentId", componentId)
            // preFilled and selected have no defaults, and serialization throws unless both are
            // non-null.
            put("prefilled", preFilled!!.toJson())
            put("selected", selected!!.toJson())
            put(PROP_SEARCH_TYPE, searchType!!.getJson())
        }
    }

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_SEARCH_TYPE = "searchType"
    }
}
