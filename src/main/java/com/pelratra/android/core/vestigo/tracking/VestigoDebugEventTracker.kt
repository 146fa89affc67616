/*
 * Records tracking events into the debugging table of the events Room database. The context client
 * comes from a factory that is given the dark mode provider. trackEvent wraps each event in a
 * holder entity and inserts it through a fire-and-forget Completable.
 */
package com.pelratra.android.core.vestigo.tracking

import app.rx.SchedulersProvider
import com.pelratra.android.core.appstate.DarkModeProvider
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.vestigo.batch.database.VestigoDebuggingEventHolder
import com.pelratra.android.core.vestigo.batch.database.VestigoEventsRoomDatabase
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient
import com.pelratra.android.core.vestigo.service.ContextClientFactory
import com.pelratra.android.core.tracking.VestigoTracker
import io.reactivex.rxjava3.core.Completable

internal class VestigoDebugEventTracker(
    private val schedulersProvider: SchedulersProvider,
    private val database: VestigoEventsRoomDatabase,
    private val darkModeStateHolder: DarkModeProvider,
) : VestigoTracker {

    override fun createContextClient(): VestigoEventContextClient {
        return ContextClientFactory.createVestigoEventContextClient(darkModeStateHolder)
    }

    // Stores the event in the debugging table on the io scheduler; failures are only logged.
    override fun trackEvent(event: VestigoEvent) {
        // The entity is built on the caller's thread, and only the insert runs on the io
        // scheduler.
        val entity = VestigoDebuggingEventHolder(event)
        // The returned Disposable is dropped, so a pending insert cannot be cancelled and
        // trackEvent returns before the row is written.
        Completable.fromRunnable {
            database.vestigoDebuggingEventsDao().insertVestigoDebuggingEvents(entity)
        }
            .subscribeOn(schedulersProvider.io())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }
}
