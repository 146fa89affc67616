/*
 * Records overflow menu opens and closes, plus share-opened and share-completed events, reading
 * the vertical and page type from the caller's VestigoActivityInfo. Menu interactions go out as
 * ACTION events named "click", with a "moreMenu" object and an "open" or "close" value. Both share
 * methods send EVENT-type entries named "share" with a share payload, and also copy the subtype
 * and URI from the activity info. Every event gets a new client context, the app domain and the
 * current time. A missing vertical or page type falls back to VestigoEventReference.TYPE_UNKNOWN.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.ShareTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoObjectValuePayload
import com.pelratra.android.core.vestigo.model.payload.VestigoSharePayload
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import java.time.ZonedDateTime

class OverflowMenuVestigoTracker(private val applicationSettings: ApplicationSettings, private val tracker: VestigoTracker) :
    ShareTracker {

    /**
     * open = true selects "open" and false selects "close"; the two overrides below are its only
     * callers and just fix this flag.
     */
    private fun trackOverFlowMenuInteraction(vestigoActivityInfo: VestigoActivityInfo, open: Boolean) {
        val eventValue = if (open) {
            MENU_OPEN_EVENT_VALUE
        } else {
            MENU_CLOSE_EVENT_VALUE
        }

        val eventPayload = VestigoObjectValuePayload(
            eventObject = MENU_EVENT_OBJECT,
            eventValue = eventValue
        )

        val eventName = MENU_EVENT_NAME

        // Unlike the share events, the menu reference sets subPageType to TYPE_UNKNOWN regardless
        // of the activity info and leaves out viewUri entirely.
        val reference = VestigoEventReference(
            vertical = vestigoActivityInfo.verticalName ?: VestigoEventReference.TYPE_UNKNOWN,
            pageType = vestigoActivityInfo.pageType ?: VestigoEventReference.TYPE_UNKNOWN,
            subPageType = VestigoEventReference.TYPE_UNKNOWN
        )

        val context = VestigoEventContext(
            eventReference = reference,
            client = tracker.createContextClient(),
            domain = applicationSettings.domain
        )

        tracker.trackEvent(
            VestigoEvent(
                eventType = VestigoEventType.ACTION,
                eventName = eventName,
                payload = eventPayload,
                context = context,
                timeStamp = ZonedDateTime.now()
            )
        )
    }

    override fun trackOverflowMenuClosed(vestigoActivityInfo: VestigoActivityInfo) {
        trackOverFlowMenuInteraction(vestigoActivityInfo, false)
    }

    override fun trackOverflowMenuOpened(vestigoActivityInfo: VestigoActivityInfo) {
        trackOverFlowMenuInteraction(vestigoActivityInfo, true)
    }

    /**
     * componentId and position may both be null and are passed through unchanged.
     */
    override fun trackShareOpened(vestigoActivityInfo: VestigoActivityInfo, componentId: String?, position: Int?) {
        val eventPayload = VestigoSharePayload(
            position = position,
            componentId = componentId,
            eventValue = OPEN_SHARE_EVENT_VALUE
        )

        val eventName = SHARE_EVENT_NAME

        // The subtype and URI are copied as they are, so they may be null, whereas a missing
        // vertical or page type is replaced by TYPE_UNKNOWN.
        val reference = VestigoEventReference(
            vertical = vestigoActivityInfo.verticalName ?: VestigoEventReference.TYPE_UNKNOWN,
            pageType = vestigoActivityInfo.pageType ?: VestigoEventReference.TYPE_UNKNOWN,
            subPageType = vestigoActivityInfo.pageSubtype,
            viewUri = vestigoActivityInfo.uri
        )

        val context = VestigoEventContext(
            eventReference = reference,
            client = tracker.createContextClient(),
            domain = applicationSettings.domain
        )

        tracker.trackEvent(
            VestigoEvent(
                eventType = VestigoEventType.EVENT,
                eventName = eventName,
                payload = eventPayload,
                context = context,
                timeStamp = ZonedDateTime.now()
            )
        )
    }

    /**
     * Builds the same reference and context as trackShareOpened, but marks the payload "share"
     * instead of "open" and adds the chosen network and shared uri. The four nullable arguments go
     * into the payload without any checks.
     */
    override fun trackShareSuccessful(
        vestigoActivityInfo: VestigoActivityInfo,
        componentId: String?,
        position: Int?,
        network: String?,
        uri: String?
    ) {
        val eventPayload = VestigoSharePayload(
            position = position,
            componentId = componentId,
            eventValue = SHARE_SUCCESSFUL_EVENT_VALUE,
            network = network,
            uri = uri
        )

        val eventName = SHARE_EVENT_NAME

        val reference = VestigoEventReference(
            vertical = vestigoActivityInfo.verticalName ?: VestigoEventReference.TYPE_UNKNOWN,
            pageType = vestigoActivityInfo.pageType ?: VestigoEventReference.TYPE_UNKNOWN,
            subPageType = vestigoActivityInfo.pageSubtype,
            viewUri = vestigoActivityInfo.uri
        )

        val context = VestigoEventContext(
            eventReference = reference,
            client = tracker.createContextClient(),
            domain = applicationSettings.domain
        )

        tracker.trackEvent(
            VestigoEvent(
                eventType = VestigoEventType.EVENT,
                eventName = eventName,
                payload = eventPayload,
                context = context,
                timeStamp = ZonedDateTime.now()
            )
        )
    }

    /**
     * These constants are public. MENU_OPEN_EVENT_VALUE and OPEN_SHARE_EVENT_VALUE hold the same
     * text, so a menu open and a share open are told apart by event name, "click" versus "share".
     */
    companion object {
        const val MENU_EVENT_OBJECT = "moreMenu"
        const val MENU_OPEN_EVENT_VALUE = "open"
        const val MENU_CLOSE_EVENT_VALUE = "close"
        const val MENU_EVENT_NAME = "click"
        const val OPEN_SHARE_EVENT_VALUE = "open"
        const val SHARE_SUCCESSFUL_EVENT_VALUE = "share"
        const val SHARE_EVENT_NAME = "share"
    }
}
