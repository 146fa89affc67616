/*
 * Turns a filter-change event into a JSONObject, adding each optional field only when non-null and
 * writing the id fields under short keys such as hid and ctid.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoFilterChangesPayload(
    val eventObject: String?,
    val eventValue: String?,
    val eventAction: String? = null,
    val eventContext: String? = null,
    val hid: String? = null,
    val bid: String? = null,
    val ctid: String? = null,
    val nhid: String? = null,
    val differentDrop: String? = null
) : VestigoPayload {

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            // eventObject uses put rather than putOpt; with org.json a null value here removes the
            // key instead of storing JSON null.
            put(PROP_EVENT_OBJECT, eventObject)
            putOpt(PROP_EVENT_VALUE, eventValue)
            putOpt(PROP_EVENT_ACTION, eventAction)
            putOpt(PROP_EVENT_CONTEXT, eventContext)
            putOpt(PROP_HOTEL_ID, hid)
            putOpt(PROP_BRAND_ID, bid)
            putOpt(PROP_CITY_ID, ctid)
            putOpt(PROP_NEIGHBORHOOD_ID, nhid)
            putOpt(PROP_DIFFERENT_DROP, differentDrop)
        }
    }

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_EVENT_ACTION = "eventAction"
        private const val PROP_EVENT_CONTEXT = "eventContext"
        private const val PROP_HOTEL_ID = "hid"
        private const val PROP_BRAND_ID = "bid"
        private const val PROP_CITY_ID = "ctid"
        private const val PROP_NEIGHBORHOOD_ID = "nhid"
        /**
         * This wire key is snake_case, unlike the camelCase keys above, so receivers see
         * different_drop.
         */
        private const val PROP_DIFFERENT_DROP = "different_drop"
    }
}
