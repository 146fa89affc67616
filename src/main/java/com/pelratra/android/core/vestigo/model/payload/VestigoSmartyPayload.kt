/*
 * Serializes a smarty selection event into one flat JSON object holding the event fields, the
 * picked text and position, its type, location id, custom value, component id and search form
 * type.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoSmartyPayload(
        val eventObject: String?,
        val eventValue: String? = "select",
        val text: String?,
        val pos: Int?,
        val type: String?,
        val includenearby: Boolean,
        val locid: String?,
        val custom: String?,
        val componentId: String?,
        val searchFormType: String?
) : VestigoPayload {


    /**
     * Null fields are left out: putOpt skips null values and org.json put removes a key set to
     * null, so text and custom are handled like the others.
     */
    override fun toJson(): JSONObject = JSONObject().apply {
        putOpt(PROP_EVENT_OBJECT, eventObject)
        put(PROP_EVENT_VALUE, eventValue)
        putOpt(PROP_POS, pos)
        putOpt(PROP_TYPE, type)
        put(PROP_TEXT, text)
        // includenearby is sent as a number, e.g. true gives "includenearby": 1.
        put(PROP_INCLUDE_NEARBY, if (includenearby) 1 else 0)
        putOpt(PROP_LOCATION_ID, locid)
        put(PROP_CUSTOM, custom)
        putOpt(PRO_COMPONENT_ID, componentId)
        putOpt(PROP_SEARCH_FORM_TYPE, searchFormType)
    }

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_POS = "pos"
        private const val PROP_TYPE = "type"
        private const val PROP_TEXT = "text"
        private const val PROP_INCLUDE_NEARBY = "includenearby"
        private const val PROP_LOCATION_ID = "locid"
        private const val PROP_CUSTOM = "custom"
        private const val PRO_COMPONENT_ID = "componentId"
        private const val PROP_SEARCH_FORM_TYPE = "searchFormType"
    }
}
