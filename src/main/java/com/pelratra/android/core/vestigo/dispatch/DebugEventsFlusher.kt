/*
 * Asks the debugging-events DAO to flush with a cutoff 24 hours in the past, wrapped in a
 * Completable that touches the database only once subscribed, and it asks to be run on the
 * computation scheduler.
 */
package com.pelratra.android.core.vestigo.dispatch

import com.pelratra.android.core.vestigo.batch.database.VestigoEventsRoomDatabase
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import java.time.LocalDateTime

internal class DebugEventsFlusher(
    private val database: VestigoEventsRoomDatabase,
    private val schedulersProvider: SchedulersProvider
) : MessageDispatcher {
    companion object {
        /**
         * For example, a call at 10:00 gives a cutoff of 10:00 on the previous day.
         */
        private const val MAXIMUM_DEBUG_STORAGE_HOURS = 24L
    }

    override val scheduler: Scheduler
        get() = schedulersProvider.computation()

    // The cutoff is taken when this is called, not when the Completable is subscribed.
    override fun dispatchMessages(): Completable =
        LocalDateTime.now().minusHours(MAXIMUM_DEBUG_STORAGE_HOURS).let { oldestUsefulTimestamp ->
            Completable.fromAction {
                database.vestigoDebuggingEventsDao().flushVestigoDebuggingEvents(oldestUsefulTimestamp)
            }
        }
}
