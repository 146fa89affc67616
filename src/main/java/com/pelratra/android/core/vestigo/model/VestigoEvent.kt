package com.pelratra.android.core.vestigo.model

import com.pelratra.android.core.vestigo.model.payload.VestigoPayload
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.json.JSONObject

/**
 * Base data class for all Vestigo event objects:
 *   - **eventType**: one of enum [VestigoEventType].
 *   - **eventName**: an optional name to identify a specific event of the same type.
 *   - **context**: object with all the given context data of the event.
 *   - **timeStamp**: [ZonedDateTime] of the data.
 *   - **payload**: object with dynamic data describing the object related to the event type;
 *     only serialized when it is a [VestigoPayload].
 *   - **debug**: object with any dynamic debug data; only serialized when it is a [VestigoPayload].
 */
data class VestigoEvent(
    val eventType: VestigoEventType,
    val eventName: String? = null,
    val payload: Any? = null,
    val context: VestigoEventContext,
    val timeStamp: ZonedDateTime,
    val debug: Any? = null
) {

    /**
     * Prepares a [JSONObject] of this [VestigoEvent] data.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put(PROP_EVENT_TYPE, eventType.apiKey)
        json.putOpt(PROP_EVENT_NAME, eventName)
        // A payload that is not a VestigoPayload is dropped without error, and putOpt then leaves
        // out the key instead of writing null.
        json.putOpt(PROP_PAYLOAD, (payload as? VestigoPayload)?.toJson())
        json.put(PROP_CONTEXT, context.toJSon())
        json.put(PROP_TIME_STAMP, timeStamp.format(TIME_STAMP_FORMATTER))
        // Same rule as the payload: only a VestigoPayload debug object reaches the JSON.
        json.putOpt(PROP_DEBUG, (debug as? VestigoPayload)?.toJson())
        return json
    }

    companion object {
        const val PROP_EVENT_TYPE = "eventType"
        private const val PROP_EVENT_NAME = "eventName"
        private const val PROP_PAYLOAD = "payload"
        private const val PROP_CONTEXT = "context"
        const val PROP_TIME_STAMP = "timestamp"
        private const val PROP_DEBUG = "debug"

        /**
         * Milliseconds always print as three digits. The offset prints as "Z" for UTC and as
         * "+05:30" for a +05:30 zone, with seconds added only when the offset has them.
         */
        val TIME_STAMP_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXXXX")
    }
}
