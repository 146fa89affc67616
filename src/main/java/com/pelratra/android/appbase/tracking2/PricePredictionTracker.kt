/*
 * Reports when the flight price-prediction popup or teaser is shown, as events named
 * "pricepredict". Each public method picks a payload object and, for teasers, a BUY or WAIT value.
 * It then calls trackPricePrediction, which wraps these and the optional message in one
 * VestigoEvent and hands it to vestigoTracker.trackEvent. The event reference always uses the
 * flights vertical with page "results", and the domain comes from applicationSettings. The class
 * keeps no state between calls beyond its two injected collaborators, so the methods can be called
 * in any order.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoPricePredictionPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoPricePredictionPayloadEventObject
import com.pelratra.android.core.vestigo.model.payload.VestigoPricePredictionPayloadEventValue
import java.time.ZonedDateTime

class PricePredictionTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings
) : com.pelratra.android.appbase.tracking.PricePredictionTracker {

    /**
     * The popup event has no advice value and no message, so both reach the payload as null
     * through trackPricePrediction's defaults.
     */
    override fun trackPricePredictionPopup() {
        trackPricePrediction(
            eventObject = VestigoPricePredictionPayloadEventObject.POPUP_SHOWN
        )
    }

    /**
     * The BUY and WAIT teaser methods differ only in eventValue; message is passed through
     * unchanged, including null.
     */
    override fun trackPricePredictionTeaserWithBuyAdvice(message: String?) {
        trackPricePrediction(
            eventObject = VestigoPricePredictionPayloadEventObject.TEASER_SHOWN,
            eventValue = VestigoPricePredictionPayloadEventValue.BUY,
            message = message
        )
    }

    override fun trackPricePredictionTeaserWithWaitAdvice(message: String?) {
        trackPricePrediction(
            eventObject = VestigoPricePredictionPayloadEventObject.TEASER_SHOWN,
            eventValue = VestigoPricePredictionPayloadEventValue.WAIT,
            message = message
        )
    }

    /**
     * Every event built here has type EVENT and a fixed reference, so callers cannot change the
     * vertical or page. A new client context and timestamp are created on each call.
     */
    private fun trackPricePrediction(
        eventObject: VestigoPricePredictionPayloadEventObject,
        eventValue: VestigoPricePredictionPayloadEventValue? = null,
        message: String? = null
    ) {
        vestigoTracker.trackEvent(
            VestigoEvent(
                eventType = VestigoEventType.EVENT,
                eventName = EVENT_NAME,
                payload = VestigoPricePredictionPayload(eventObject, eventValue, message),
                context = VestigoEventContext(
                    eventReference = VestigoEventReference(Vertical.FLIGHTS.trackingName, "results"),
                    domain = applicationSettings.domain,
                    client = vestigoTracker.createContextClient()
                ),
                timeStamp = ZonedDateTime.now()
            )
        )
    }

    companion object {
        private const val EVENT_NAME = "pricepredict"
    }
}
