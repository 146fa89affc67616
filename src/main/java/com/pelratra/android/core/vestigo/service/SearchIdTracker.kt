/*
 * Remembers the latest search id pushed through SearchIdListener and stamps it onto events that
 * lack one. It then forwards them to a tracker supplied later through setTracker, and drops events
 * until that call. It builds its own context client from the dark mode provider.
 */
package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.appstate.DarkModeProvider
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient

/**
 * Трекер автоматично призначає кожній події searchId, якщо він є.
 *
 */
class SearchIdTracker(private val darkModeStateHolder: DarkModeProvider) : SearchIdListener, VestigoTracker {

    /**
     * Holds the most recent id, so every later event can receive it; a null id clears it.
     */
    private var searchId: String? = null
    /**
     * This stays null until setTracker runs, and trackEvent does nothing while it is null.
     */
    private var realTracker: VestigoTracker? = null

    fun setTracker(realTracker: VestigoTracker) {
        this.realTracker = realTracker
    }

    override fun newSearchId(searchId: String?) {
        this.searchId = searchId
    }

    override fun trackEvent(event: VestigoEvent) {
        realTracker?.let {
            // For example, an event id of "" with a stored id of "abc" is sent as "abc". An
            // event's own non-blank id is never overwritten, and a null or blank stored id leaves
            // the event as is.
            val needsSetSearchId = event.context.searchId.isNullOrBlank() && this.searchId.isNullOrBlank().not()
            if (needsSetSearchId) {
                val context = event.context.copy(searchId = this.searchId)
                val actualEvent = event.copy(context = context)
                it.trackEvent(actualEvent)
            } else {
                it.trackEvent(event)
            }
        }
    }

    override fun createContextClient(): VestigoEventContextClient {
        return ContextClientFactory.createVestigoEventContextClient(darkModeStateHolder)
    }
}
