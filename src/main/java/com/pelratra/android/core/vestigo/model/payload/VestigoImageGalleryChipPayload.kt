/*
 * Builds a gallery chip tracking payload, writing both enums through their json strings,
 * eventValue unchanged and the optional position under the key ImagePos.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

class VestigoImageGalleryChipPayload(
    val eventName: VestigoGalleryEventNameType,
    val eventObject: VestigoGalleryEventObjectType,
    val eventValue: String,
    val resultPosition: Int? = null
) : VestigoPayload {
    companion object {
        private const val PROP_EVENT_NAME = "eventName"
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_RESULT_POSITION = "ImagePos"
    }

    override fun toJson() = JSONObject().apply {
        put(PROP_EVENT_NAME, eventName.json)
        put(PROP_EVENT_OBJECT, eventObject.json)
        put(PROP_EVENT_VALUE, eventValue)
        // When resultPosition is null the ImagePos key is omitted, but a position of 0 is still
        // written.
        putOpt(PROP_RESULT_POSITION, resultPosition)
    }
}
