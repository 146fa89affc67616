/*
 * Sends a "pricealert" event whenever the price alert switch is toggled, with the value "on" or
 * "off" taken from the checked state. The toggle method picks the value and delegates to
 * createEvent. createEvent fills in the event name, the current time and a reference built from
 * the activity info. A missing vertical or page type becomes TYPE_UNKNOWN, while the subtype and
 * URI are copied as given.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.PriceAlertTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoObjectValuePayload
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import java.time.ZonedDateTime

class PriceAlertVestigoTracker(private val applicationSettings: ApplicationSettings, private val vestigoTracker: VestigoTracker) :
    PriceAlertTracker {

    override fun trackPriceAlertToggled(activityInfo: VestigoActivityInfo, checkedState: Boolean) {
        // checkedState = true maps to "on" and false maps to "off".
        val eventValue = if (checkedState) EVENT_VALUE_ON else EVENT_VALUE_OFF

        vestigoTracker.trackEvent(
            createEvent(activityInfo, VestigoObjectValuePayload(eventObject = EVENT_OBJECT_EMPTY, eventValue = eventValue))
        )
    }

    /**
     * Only builds the event, creating a new client context for it; sending is left to the caller,
     * which trackPriceAlertToggled does by passing the result straight to
     * vestigoTracker.trackEvent.
     */
    private fun createEvent(activityInfo: VestigoActivityInfo, payload: VestigoObjectValuePayload): VestigoEvent =
        VestigoEvent(
            eventType = VestigoEventType.EVENT,
            eventName = EVENT_NAME,
            payload = payload,
            timeStamp = ZonedDateTime.now(),
            context = VestigoEventContext(
                eventReference = VestigoEventReference(
                    vertical = activityInfo.verticalName ?: VestigoEventReference.TYPE_UNKNOWN,
                    pageType = activityInfo.pageType ?: VestigoEventReference.TYPE_UNKNOWN,
                    subPageType = activityInfo.pageSubtype,
                    viewUri = activityInfo.uri
                ),
                domain = applicationSettings.domain,
                client = vestigoTracker.createContextClient()
            )
        )

    companion object {
        private const val EVENT_NAME = "pricealert"
        private const val EVENT_OBJECT_EMPTY = ""
        private const val EVENT_VALUE_ON = "on"
        private const val EVENT_VALUE_OFF = "off"
    }
}
