/*
 * Describes one car search form event and writes it as a JSON object. The prefilled and selected
 * form data are nested through VestigoCarSearchFormPayloadFormData.toJson, while the event object
 * and search type supply their own JSON through getJson. All fields are immutable, so each toJson
 * call builds a fresh object from the same values.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoCarSearchFormPayload(
    val eventObject: VestigoCarSearchFormPayloadEventObject,
    val eventValue: String? = "submit",
    val isChanged: Boolean,
    val componentId: String?,
    val preFilled: VestigoCarSearchFormPayloadFormData,
    val selected: VestigoCarSearchFormPayloadFormData,
    val searchType: VestigoSearchFormPayloadSearchType = VestigoSearchFormPayloadSearchType.CARS
) : BaseVestigoPayload(), VestigoPayload {

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put(PROP_EVENT_OBJECT, eventObject.getJson())
            // eventValue defaults to "submit"; if it is passed as null, the key is left out.
            put(PROP_EVENT_VALUE, eventValue)
            // The changed flag is sent as an integer, 1 when isChanged is true and 0 otherwise,
            // using the base class codes.
            put(PROP_CHANGED, if (isChanged) {
                BOOL_AS_INT_TRUE
            } else {
                BOOL_AS_INT_FALSE
            })
            put(PROP_COMPONENT_ID, componentId)
            put(PROP_PREFILLED, preFilled.toJson())
            put(PROP_SELECTED, selected.toJson())
            put(PROP_SEARCH_TYPE, searchType.getJson())
        }
    }

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_CHANGED = "changed"
        private const val PROP_COMPONENT_ID = "componentId"
        private const val PROP_PREFILLED = "prefilled"
        private const val PROP_SELECTED = "selected"
        private const val PROP_SEARCH_TYPE = "searchType"
    }
}
