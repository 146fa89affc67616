/*
 * Turns fee-assistant interactions into Vestigo events named "feeassistant": carry-on and checked
 * bag count changes, bottom-sheet expand and collapse, and payment-method select and deselect.
 * Each public override only picks an event object, an optional value string and an optional
 * action, then delegates to trackFeeAssistant. That helper builds the reference, context and
 * payload, and hands one timestamped event to vestigoTracker. The class keeps no state beyond its
 * two injected dependencies, so calls may come in any order.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.FeeAssistantTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoFeeAssistantPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoFeeAssistantPayloadEventAction
import com.pelratra.android.core.vestigo.model.payload.VestigoFeeAssistantPayloadEventObject
import java.time.ZonedDateTime

internal class FeeAssistantVestigoTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings,
) : FeeAssistantTracker {

    /**
     * Sends exactly one event per call. The context is rebuilt every time, so the domain is read
     * from applicationSettings at send time, not at construction.
     */
    private fun trackFeeAssistant(
        objectName: VestigoFeeAssistantPayloadEventObject,
        objectValue: String?,
        actionName: VestigoFeeAssistantPayloadEventAction?,
    ) {
        // The reference is fixed to the flights vertical and the "results" page, whatever the
        // caller. Every fee-assistant event is attributed there.
        val reference = VestigoEventReference(Vertical.FLIGHTS.trackingName, "results")
        // No searchId is set here, so these events carry no link to a particular search.
        val context = VestigoEventContext(
            eventReference = reference,
            domain = applicationSettings.domain,
            client = vestigoTracker.createContextClient()
        )
        val payload = VestigoFeeAssistantPayload(objectName, objectValue, actionName)
        // The timestamp is taken at the moment of the call. The event type is always EVENT for
        // this tracker.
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
     * The value is the quantity after the change, sent as text. For example, going from 2 bags to
     * 1 sends "1" with DECREMENT. Increment and decrement share one event object and differ only
     * in the action.
     */
    override fun trackFeeAssistantCarryOnBagsDecremented(newQuantity: Int) {
        trackFeeAssistant(
            VestigoFeeAssistantPayloadEventObject.CABIN_BAGGAGE_INCREMENT_DECREMENT,
            newQuantity.toString(),
            VestigoFeeAssistantPayloadEventAction.DECREMENT
        )
    }

    override fun trackFeeAssistantCarryOnBagsIncremented(newQuantity: Int) {
        trackFeeAssistant(
            VestigoFeeAssistantPayloadEventObject.CABIN_BAGGAGE_INCREMENT_DECREMENT,
            newQuantity.toString(),
            VestigoFeeAssistantPayloadEventAction.INCREMENT
        )
    }

    /**
     * Same pattern as the carry-on methods, but with the checked-baggage object. The direction
     * again lives only in the action.
     */
    override fun trackFeeAssistantCheckedBagsDecremented(newQuantity: Int) {
        trackFeeAssistant(
            VestigoFeeAssistantPayloadEventObject.CHECKED_BAGGAGE_INCREMENT_DECREMENT,
            newQuantity.toString(),
            VestigoFeeAssistantPayloadEventAction.DECREMENT
        )
    }

    override fun trackFeeAssistantCheckedBagsIncremented(newQuantity: Int) {
        trackFeeAssistant(
            VestigoFeeAssistantPayloadEventObject.CHECKED_BAGGAGE_INCREMENT_DECREMENT,
            newQuantity.toString(),
            VestigoFeeAssistantPayloadEventAction.INCREMENT
        )
    }

    /**
     * Collapse and expand send neither a value nor an action. The event object alone tells them
     * apart.
     */
    override fun trackFeeAssistantCollapse() {
        trackFeeAssistant(
            VestigoFeeAssistantPayloadEventObject.COLLAPSE_BOTTOM_SHEET,
            null,
            null
        )
    }

    override fun trackFeeAssistantExpand() {
        trackFeeAssistant(
            VestigoFeeAssistantPayloadEventObject.EXPAND_BOTTOM_SHEET,
            null,
            null
        )
    }

    /**
     * The paymentMethod string is passed through unchanged as the value. Select and deselect share
     * one object and differ only in the action.
     */
    override fun trackFeeAssistantPaymentMethodDeselected(paymentMethod: String) {
        trackFeeAssistant(
            VestigoFeeAssistantPayloadEventObject.PAYMENT_METHOD_SELECT_DESELECT,
            paymentMethod,
            VestigoFeeAssistantPayloadEventAction.DESELECT
        )
    }

    override fun trackFeeAssistantPaymentMethodSelected(paymentMethod: String) {
        trackFeeAssistant(
            VestigoFeeAssistantPayloadEventObject.PAYMENT_METHOD_SELECT_DESELECT,
            paymentMethod,
            VestigoFeeAssistantPayloadEventAction.SELECT
        )
    }

    companion object {
        /**
         * Shared by every event this class sends.
         */
        private const val EVENT_NAME = "feeassistant"
    }
}
