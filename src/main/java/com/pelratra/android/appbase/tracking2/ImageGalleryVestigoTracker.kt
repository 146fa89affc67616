/*
 * Sends "imagegallery" events when users open or scroll image galleries on the explore destination
 * page and on hotel details and results pages. Each override fixes a vertical, a page type, an
 * event value and an object type, then delegates to trackImageGallery. Unlike the other trackers,
 * that helper builds its reference from a caller-chosen page type. Null ids are turned into empty
 * strings with orEmpty before sending.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.ImageGalleryTracking
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoImageGalleryPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoImageGalleryPayloadEventValue
import com.pelratra.android.core.vestigo.model.payload.VestigoImageGalleryPayloadObjectType
import java.time.ZonedDateTime

internal class ImageGalleryVestigoTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings,
) : ImageGalleryTracking {

    /**
     * resultPosition defaults to null, so callers that have no list position, such as the explore
     * scroll, can omit it. Each call sends one EVENT with no searchId.
     */
    private fun trackImageGallery(
        vertical: Vertical,
        pageType: String,
        eventValue: VestigoImageGalleryPayloadEventValue,
        objectType: VestigoImageGalleryPayloadObjectType,
        objectId: String,
        resultPosition: Int? = null,
    ) {
        // The page type comes from the caller, so one helper covers "destination", "details" and
        // "results" pages.
        val reference = VestigoEventReference(vertical.trackingName, pageType)
        val context = VestigoEventContext(
            eventReference = reference,
            domain = applicationSettings.domain,
            client = vestigoTracker.createContextClient()
        )

        // objectId is non-null at this point; callers replace a missing id with an empty string.
        val payload = VestigoImageGalleryPayload(
            eventValue = eventValue,
            objectType = objectType,
            objectId = objectId,
            resultPosition = resultPosition
        )
        vestigoTracker.trackEvent(
            VestigoEvent(
                eventType = VestigoEventType.EVENT,
                eventName = EVENT_NAME,
                payload = payload,
                context = context,
                timeStamp = ZonedDateTime.now()
            )
        )
    }

    /**
     * A null cityId is sent as an empty objectId. No resultPosition is attached.
     */
    override fun trackExploreImageGalleryScroll(cityId: String?) {
        trackImageGallery(
            vertical = Vertical.EXPLORE,
            pageType = "destination",
            eventValue = VestigoImageGalleryPayloadEventValue.SCROLL_IMAGES,
            objectType = VestigoImageGalleryPayloadObjectType.CITY,
            objectId = cityId.orEmpty()
        )
    }

    /**
     * Opening the pop-up gallery is reported as OPEN_DEDICATED_GALLERY on the hotel details page.
     * The nullable resultPosition is passed through.
     */
    override fun trackStaysDetailsPageImageGalleryPopUp(hid: String?, resultPosition: Int?) {
        trackImageGallery(
            vertical = Vertical.HOTELS,
            pageType = "details",
            eventValue = VestigoImageGalleryPayloadEventValue.OPEN_DEDICATED_GALLERY,
            objectType = VestigoImageGalleryPayloadObjectType.HOTEL,
            objectId = hid.orEmpty(),
            resultPosition = resultPosition
        )
    }

    /**
     * Differs from the pop-up event only in its event value, SCROLL_IMAGES.
     */
    override fun trackStaysDetailsPageImageGalleryScroll(hid: String?, resultPosition: Int?) {
        trackImageGallery(
            vertical = Vertical.HOTELS,
            pageType = "details",
            eventValue = VestigoImageGalleryPayloadEventValue.SCROLL_IMAGES,
            objectType = VestigoImageGalleryPayloadObjectType.HOTEL,
            objectId = hid.orEmpty(),
            resultPosition = resultPosition
        )
    }

    /**
     * Matches the details-page scroll in every field except the page type, which is "results".
     */
    override fun trackStaysResultsPageImageGalleryScroll(hid: String?, resultPosition: Int?) {
        trackImageGallery(
            vertical = Vertical.HOTELS,
            pageType = "results",
            eventValue = VestigoImageGalleryPayloadEventValue.SCROLL_IMAGES,
            objectType = VestigoImageGalleryPayloadObjectType.HOTEL,
            objectId = hid.orEmpty(),
            resultPosition = resultPosition
        )
    }

    companion object {
        /**
         * Shared by every event this class sends.
         */
        private const val EVENT_NAME = "imagegallery"
    }
}
