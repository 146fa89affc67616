/*
 * Builds one VIEW event that records a page view together with its HomeReferrer, then sends it
 * through the VestigoTracker. trackReferrerView turns the VestigoActivityInfo into the event
 * reference, using VestigoEventReference.TYPE_UNKNOWN when the vertical or page type is missing.
 * The referrer's trackingLabel goes into the location info. createEventContext combines these with
 * the application domain and a client context requested from the same tracker.
 */
package com.pelratra.android.appbase.tracking

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.VestigoLocationInfo
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import java.time.ZonedDateTime

internal class ReferrerViewTracker(private val applicationSettings: ApplicationSettings, private val vestigoTracker: VestigoTracker) : ReferrerTracker {

    override fun trackReferrerView(activityInfo: VestigoActivityInfo, atHomeReferrer: HomeReferrer) {
        // The timestamp is taken at build time in the system default zone; pageSubtype and uri are
        // passed on even when null.
        val event = VestigoEvent(
            VestigoEventType.VIEW,
            EVENT_NAME,
            context = createEventContext(activityInfo.verticalName ?: VestigoEventReference.TYPE_UNKNOWN, activityInfo.pageType ?: VestigoEventReference.TYPE_UNKNOWN, activityInfo.pageSubtype, activityInfo.uri, atHomeReferrer),
            timeStamp = ZonedDateTime.now()
        )

        vestigoTracker.trackEvent(event)
    }

    /**
     * The page fields from activityInfo become the event reference, with uri sent as viewUri.
     * The referrer goes into location instead.
     */
    private fun createEventContext(vertical: String, pageType: String, pageSubtype: String?, uri: String?, atHomeReferrer: HomeReferrer): VestigoEventContext {
        val eventContextReference = createEventReference(vertical, pageType, pageSubtype, uri)
        val domain = applicationSettings.domain
        // A new client context is requested from the tracker for each event rather than kept in a
        // field.
        val eventContextClient = vestigoTracker.createContextClient()
        val eventLocation = createEventLocation(atHomeReferrer)

        return VestigoEventContext(eventContextReference, domain, eventContextClient, location = eventLocation)
    }

    private fun createEventLocation(atHomeReferrer: HomeReferrer) =
        VestigoLocationInfo(referrer = atHomeReferrer.trackingLabel)

    private fun createEventReference(vertical: String, pageType: String, pageSubtype: String?, uri: String?) =
        VestigoEventReference(vertical = vertical, pageType = pageType, subPageType = pageSubtype, viewUri = uri)

    companion object {
        // Every event this class sends carries this name with type VIEW.
        private const val EVENT_NAME = "show"
    }

}
