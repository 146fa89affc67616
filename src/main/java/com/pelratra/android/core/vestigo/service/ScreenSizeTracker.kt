/*
 * Wraps another tracker, writes the current screen dimensions into each event's client context
 * when they are known, and then forwards the event. The monitor state is looked up through Koin on
 * first use, and context clients come from the wrapped tracker.
 */
package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient
import com.pelratra.android.core.vestigo.model.VestigoEventContextWindowSize
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Додає розмір вікна до подій, якщо ActivityMonitor знає розміри екрана.
 *
 */
class ScreenSizeTracker(private val realTracker: VestigoTracker) : VestigoTracker, KoinComponent {

    /**
     * The Koin lookup runs on the first trackEvent call, not at construction. NONE means that
     * first access is not synchronised.
     */
    private val activityMonitor: ActivityMonitorState by lazy(LazyThreadSafetyMode.NONE) {
        get<ActivityMonitorState>()
    }

    override fun trackEvent(event: VestigoEvent) {
        var actualEvent = event
        val windowSize = activityMonitor.screenDimensions

        // The pair is read as (width, height). Null dimensions leave the event's client context as
        // it was.
        windowSize?.let {
            val newClientContext = actualEvent.context.client.copy(
                windowSize = VestigoEventContextWindowSize(
                    width = windowSize.first,
                    height = windowSize.second
                )
            )
            // Each nested level (client, context, event) is copied in turn, because only the outer
            // copy reaches the wrapped tracker.
            val newContext = actualEvent.context.copy(client = newClientContext)
            actualEvent = actualEvent.copy(context = newContext)
        }

        realTracker.trackEvent(actualEvent)
    }

    override fun createContextClient(): VestigoEventContextClient {
        return realTracker.createContextClient()
    }
}
