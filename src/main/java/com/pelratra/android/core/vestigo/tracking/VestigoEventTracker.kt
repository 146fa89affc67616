/*
 * Follows the same flow as the debugging tracker but writes into the main events table. Each
 * tracked event becomes a VestigoEventHolder that is inserted through vestigoEventsDao off the
 * caller's thread. The context client comes from the shared factory using the dark mode provider.
 */
package com.pelratra.android.core.vestigo.tracking

import app.rx.SchedulersProvider
import com.pelratra.android.core.appstate.DarkModeProvider
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.vestigo.batch.database.VestigoEventHolder
import com.pelratra.android.core.vestigo.batch.database.VestigoEventsRoomDatabase
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient
import com.pelratra.android.core.vestigo.service.ContextClientFactory
import com.pelratra.android.core.tracking.VestigoTracker
import io.reactivex.rxjava3.core.Completable

internal class VestigoEventTracker(
    private val schedulersProvider: SchedulersProvider,
    private val database: VestigoEventsRoomDatabase,
    private val darkModeStateHolder: DarkModeProvider,
) : VestigoTracker {

    override fun createContextClient(): VestigoEventContextClient {
        return ContextClientFactory.createVestigoEventContextClient(darkModeStateHolder)
    }

    // Stores the event on the io scheduler; failures are only logged.
    override fun trackEvent(event: VestigoEvent) {
        // Built before subscription, so the event is wrapped synchronously on the caller's thread.
        val entity = VestigoEventHolder(event)
        // Nothing keeps the Disposable, so trackEvent returns at once and callers cannot wait for
        // or cancel the insert.
        Completable.fromRunnable {
            database.vestigoEventsDao().insertVestigoEvents(entity)
        }
            .subscribeOn(schedulersProvider.io())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }
}
