/*
 * Writes each filter selection as a JSON string to the crash reporter's info log under one fixed
 * key, in place of any network call.
 */
package com.pelratra.android.filterselection

import com.google.gson.Gson
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.search.filters.model.filterselection.FilterSelection
import io.reactivex.rxjava3.core.Single

class DebugFilterSelectionRepository : FilterSelectionRepository {
    companion object {
        private const val LOG_KEY = "FilterSelections"
    }

    // Only logs the selections as JSON and reports no failures.
    override fun registerFilterSelections(filterSelections: List<FilterSelection>): Single<Int> {
        val gson = Gson()
        // fromSupplier defers the logging until subscription, so it runs on the subscriber's
        // scheduler (io in the processor), and nothing is logged if no one subscribes.
        return Single.fromSupplier {
            filterSelections.forEach { selection ->
                CrashReporter.info(LOG_KEY, gson.toJson(selection))
            }
            0
        }
    }
}
