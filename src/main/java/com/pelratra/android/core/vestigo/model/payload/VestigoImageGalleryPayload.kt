package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoImageGalleryPayload(
    /** Indicates what happened to the image gallery. */
    val eventValue: VestigoImageGalleryPayloadEventValue,

    /** Indicates what kind of object the event relates to. */
    val objectType: VestigoImageGalleryPayloadObjectType,

    /** Identifier of the object the event relates to. */
    val objectId: String?,

    /** Position of the result in the search results list, or null when not applicable. */
    val resultPosition: Int? = null,
) : VestigoPayload {

    override fun toJson(): JSONObject = JSONObject().apply {
        put(PROP_EVENT_VALUE, eventValue.getJson())
        put(PROP_OBJECT_TYPE, objectType.getJson())
        // A null objectId also leaves objid out, because org.json removes a key that is put with
        // null.
        put(PROP_OBJECT_ID, objectId)
        // Omitted when null, so a missing respos means not applicable.
        putOpt(PROP_RESULT_POSITION, resultPosition)
    }

    companion object {
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_OBJECT_TYPE = "objtype"
        private const val PROP_OBJECT_ID = "objid"
        private const val PROP_RESULT_POSITION = "respos"
    }
}
