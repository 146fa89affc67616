/*
 * Exposes the stored batch events as live data for a list screen. The DAO's live query feeds two
 * mapped streams: one gives the event count as text, the other wraps each event in a
 * VestigoLogItem. Both recompute on every emission of that query.
 */
package com.pelratra.android.setting.vestigo

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.vestigo.batch.database.VestigoEventHolder
import com.pelratra.android.core.vestigo.batch.database.VestigoEventsRoomDatabase
import org.koin.core.component.inject

class ProductionLogViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Resolved through Koin on first read, which happens during construction because
     * productionEvents uses it; NONE skips lazy locking.
     */
    private val database by lazy(LazyThreadSafetyMode.NONE) {
        inject<VestigoEventsRoomDatabase>().value
    }

    /**
     * One shared query source, so the count and the items always reflect the same emission.
     */
    private val productionEvents: LiveData<List<VestigoEventHolder>> = database.vestigoEventsDao().getAllVestigoEventsLive()

    // Production event count
    val productionEventCount: LiveData<String> = productionEvents.map { (it?.size ?: 0).toString() }

    // Production events
    val productionItems: LiveData<List<VestigoLogItem>> = productionEvents.map { events ->
        (events ?: listOf()).map { VestigoLogItem(it) }
    }
}
