/*
 * Describes an impression event as JSON with object, event value, length in whole seconds and
 * optional component id. The secondary constructors pick the event value: impression with length
 * 0, or longimpression with a length taken from milliseconds.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoImpressionPayload(
    val eventObject: String,
    val eventValue: String,
    val impressionLength: Int,
    val componentId: String?
) : VestigoPayload {

    companion object {
        private const val MILLIS_PER_SECOND = 1000
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_EVENT_VALUE_IMPRESSION = "impression"
        private const val PROP_EVENT_VALUE_LONG_IMPRESSION = "longimpression"
        private const val PROP_IMPRESSION_LENGTH = "imprLengthSec"
    }

    /**
     * Takes componentId before eventObject, the reverse of the milliseconds constructor, so the
     * two-String call is told apart by position.
     */
    constructor(componentId: String?, eventObject: String) : this(
        eventObject,
        PROP_EVENT_VALUE_IMPRESSION,
        0,
        componentId
    )

    /**
     * Integer division truncates, so 2999 ms gives 2 and 999 ms gives 0.
     */
    constructor(eventObject: String, componentId: String?, milliseconds: Long) : this(
        eventObject,
        PROP_EVENT_VALUE_LONG_IMPRESSION,
        (milliseconds / MILLIS_PER_SECOND).toInt(),
        componentId
    )

    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put(PROP_EVENT_OBJECT, eventObject)
        json.put(PROP_EVENT_VALUE, eventValue)
        // Always written, so a plain impression sends 0.
        json.put(PROP_IMPRESSION_LENGTH, impressionLength)
        // Omitted when componentId is null.
        json.putOpt("componentId", componentId)
        return json
    }
}
