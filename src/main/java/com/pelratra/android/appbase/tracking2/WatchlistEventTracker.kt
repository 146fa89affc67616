/*
 * Reports adding a result to the watchlist or removing it. trackSavedResultToggled turns the
 * checked state into a value and wraps it, with the component id and result position, in a private
 * payload. createEvent then builds the page reference from the activity info, and an EVENT named
 * "watchlist" goes to the tracker. The payload class decides which JSON keys the event carries.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.SavedResultTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoPayload
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import java.time.ZonedDateTime
import org.json.JSONObject

class WatchlistEventTracker(
        private val applicationSettings: ApplicationSettings,
        private val vestigoTracker: VestigoTracker
) : SavedResultTracker {
    companion object {
        private const val EVENT_NAME = "watchlist"
        private const val EVENT_OBJECT_EMPTY = ""
        private const val EVENT_VALUE_ADD = "add"
        private const val EVENT_VALUE_REMOVE= "remove"
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_EVENT_COMPONENT_ID = "componentId"
        private const val PROP_EVENT_RESPOS = "respos"
    }

    override fun trackSavedResultToggled(
            activityInfo: VestigoActivityInfo,
            checkedState: Boolean,
            componentId: String?,
            itemPosition: Int?
    ) {
        // A checked state means the result was just saved, so true sends "add" and false sends
        // "remove".
        val eventValue = if (checkedState) EVENT_VALUE_ADD else EVENT_VALUE_REMOVE
        vestigoTracker.trackEvent(createEvent(activityInfo, WatchlistPayload(eventValue, componentId, itemPosition)))
    }

    private fun createEvent(activityInfo: VestigoActivityInfo, payload: VestigoPayload) : VestigoEvent {
        // A null vertical name or page type falls back to the unknown marker, while the subtype
        // and uri are passed on as they are.
        val pageIdentifier = VestigoEventReference(
            activityInfo.verticalName ?: VestigoEventReference.TYPE_UNKNOWN,
            activityInfo.pageType ?: VestigoEventReference.TYPE_UNKNOWN,
            activityInfo.pageSubtype,
            activityInfo.uri
        )
        val eventContext = VestigoEventContext(pageIdentifier, applicationSettings.domain, vestigoTracker.createContextClient())
         return VestigoEvent(
            eventType = VestigoEventType.EVENT,
            eventName = EVENT_NAME,
            context = eventContext,
            payload = payload,
            timeStamp = ZonedDateTime.now()
        )
    }

    private data class WatchlistPayload(
        private val eventValue: String?,
        private val componentId: String?,
        private val resultPosition: Int?
    ) : VestigoPayload {
        override fun toJson(): JSONObject {
            // In org.json, put with a null value drops the key and putOpt skips a null, so a null
            // componentId or position leaves that key out. For example, ("add", null, 3) gives
            // eventValue "add", no componentId and respos 3.
            return JSONObject().apply {
                put(PROP_EVENT_OBJECT, EVENT_OBJECT_EMPTY)
                put(PROP_EVENT_VALUE, eventValue)
                put(PROP_EVENT_COMPONENT_ID, componentId)
                putOpt(PROP_EVENT_RESPOS, resultPosition)
            }
        }
    }
}
