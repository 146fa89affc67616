package com.pelratra.android.core.tracking

import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient

/**
 * Sends app events to the Vestigo tracking service.
 */
interface VestigoTracker {

    /**
     * The client context (app, device, display) that each event carries.
     */
    fun createContextClient(): VestigoEventContextClient

    fun trackEvent(event: VestigoEvent)
}
