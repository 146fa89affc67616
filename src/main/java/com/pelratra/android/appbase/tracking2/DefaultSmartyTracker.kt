/*
 * Turns search-field selections and input openings into analytics events. Each public track method
 * reads tracking fields from a Bundle through the AppBaseDeviceInfo accessors, builds a context
 * and a payload, wraps them in an event named "smarty" and passes it to VestigoTracker. The
 * vertical-specific history methods only rewrite the bundle (form page type, origin or destination
 * marker) and then fall through to trackHistoryEvent and trackSmartyEvent. As a result, every
 * selection path shares one event builder.
 */
package com.pelratra.android.appbase.tracking2

import android.os.Bundle
import com.pelratra.android.appbase.tracking.SearchHistoryTracker
import com.pelratra.android.appbase.tracking.SmartySearchData
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.SmartyInputTrackingData
import com.pelratra.android.core.vestigo.model.payload.VestigoPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoSmartyInputPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoSmartyPayload
import com.pelratra.android.core.tracking.VestigoTracker
import java.time.ZonedDateTime

internal class DefaultSmartyTracker(
    private val vestigoTracker: VestigoTracker,
    private val vestigoSmartyBundle: AppBaseDeviceInfo,
    private val applicationSettings: ApplicationSettings,
) : SearchHistoryTracker {

    /**
     * Copies vertical, page type, sub-page type and view URI from the bundle into the event
     * reference. It adds the application domain and a client object that the tracker creates fresh
     * for every event.
     */
    private fun createContext(bundle: Bundle): VestigoEventContext {
        val vertical = vestigoSmartyBundle.getVertical(bundle)
        val pageTypeValue = vestigoSmartyBundle.getPageType(bundle)
        val subPageType = vestigoSmartyBundle.getSubPageType(bundle)
        val viewUri = vestigoSmartyBundle.getViewUri(bundle)

        val reference = VestigoEventReference(vertical.trackingName, pageTypeValue, subPageType, viewUri)
        val eventClient = vestigoTracker.createContextClient()
        return VestigoEventContext(reference, applicationSettings.domain, client = eventClient)
    }

    /**
     * Both payload kinds use this builder, and the timestamp is taken when the event is built,
     * just before it is tracked.
     */
    private fun createEvent(context: VestigoEventContext, payload: VestigoPayload) = VestigoEvent(
        eventType = VestigoEventType.EVENT,
        eventName = VESTIGO_SMARTY_EVENT_NAME,
        payload = payload,
        context = context,
        ZonedDateTime.now(),
    )

    /**
     * The event object label is null when the bundle has no event object. pos is shifted by one,
     * so an index of 0 is reported as 1, and a null position stays null.
     */
    private fun createPayload(
        bundle: Bundle,
        smartyData: SmartySearchData,
    ): VestigoSmartyPayload {
        val eventObject = vestigoSmartyBundle.getEventObject(bundle)
        val componentId = vestigoSmartyBundle.getComponentId(bundle)
        val searchFormType = vestigoSmartyBundle.getSearchFormType(bundle)
        return VestigoSmartyPayload(eventObject?.trackingName,
            text = smartyData.text,
            pos = smartyData.pos?.plus(1),
            type = smartyData.locType,
            includenearby = smartyData.includeNearby,
            locid = smartyData.locId,
            custom = smartyData.custom.trackingName,
            componentId = componentId,
            searchFormType = searchFormType,
        )

    }

    /**
     * Holds only what the field was pre-filled with, taken from the bundle's pre-filled location
     * and type, with no selection data.
     */
    private fun createInputPayload(
        bundle: Bundle,
    ): VestigoSmartyInputPayload {
        val eventObject = vestigoSmartyBundle.getEventObject(bundle)
        val componentId = vestigoSmartyBundle.getComponentId(bundle)
        val inputTrackingData = SmartyInputTrackingData(
            vestigoSmartyBundle.getPreFilledLocation(bundle),
            vestigoSmartyBundle.getPreFilledLocationType(bundle)
        )

        return VestigoSmartyInputPayload(eventObject?.trackingName, preFilled = inputTrackingData, componentId = componentId)
    }

    /**
     * Makes two separate bundles from the same input, one marked as origin and one as destination,
     * and sends the origin event before the destination event.
     */
    override fun trackHistoryEvent(bundle: Bundle, originSmartyData: SmartySearchData, destinationSmartyData: SmartySearchData) {
        val originBundle = vestigoSmartyBundle.setEventAsOrigin(bundle)
        val destinationBundle = vestigoSmartyBundle.setEventAsDestination(bundle)

        trackSmartyEvent(originBundle, originSmartyData)
        trackSmartyEvent(destinationBundle, destinationSmartyData)
    }

    override fun trackFlightHistoryEvent(
        bundle: Bundle,
        originSmartyData: SmartySearchData,
        destinationSmartyData: SmartySearchData,
        pageType: String,
    ) {
        // Only sets the search form type to pageType before taking the shared two-event path; the
        // car variant below does the same.
        trackHistoryEvent(vestigoSmartyBundle.setFormPageType(bundle, pageType), originSmartyData, destinationSmartyData)
    }

    override fun trackCarHistoryEvent(
        bundle: Bundle,
        originSmartyData: SmartySearchData,
        destinationSmartyData: SmartySearchData,
        pageType: String,
    ) {
        trackHistoryEvent(vestigoSmartyBundle.setFormPageType(bundle, pageType), originSmartyData, destinationSmartyData)
    }

    /**
     * A single-field selection is always recorded as the destination, whatever event object the
     * bundle held before.
     */
    override fun trackHistoryEvent(bundle: Bundle, smartyData: SmartySearchData) {
        val bundleWithDestination = vestigoSmartyBundle.setEventAsDestination(bundle)
        trackSmartyEvent(bundleWithDestination, smartyData)
    }

    /**
     * Despite the parameter name, the data goes through the single-field path, so it is tracked as
     * a destination.
     */
    override fun trackCarHistoryEvent(bundle: Bundle, originSmartyData: SmartySearchData, pageType: String) {
        val bundleWithPageType = vestigoSmartyBundle.setFormPageType(bundle, pageType)
        trackHistoryEvent(bundleWithPageType, originSmartyData)
    }

    override fun trackSmartyEvent(bundle: Bundle, smartyData: SmartySearchData) {
        val context = createContext(bundle)
        val payload = createPayload(bundle, smartyData)
        val event = createEvent(context, payload)
        vestigoTracker.trackEvent(event)
    }

    /**
     * Tracks the search input itself rather than a selection. It uses the same context and event
     * name as selections, but with the input payload.
     */
    override fun trackSmartyInputEvent(bundle: Bundle) {
        val context = createContext(bundle)
        val payload = createInputPayload(bundle)
        val event = createEvent(context, payload)
        vestigoTracker.trackEvent(event)
    }

    companion object {
        private const val VESTIGO_SMARTY_EVENT_NAME = "smarty"
    }
}
