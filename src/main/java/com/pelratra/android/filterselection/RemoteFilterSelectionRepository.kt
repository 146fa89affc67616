/*
 * Registers filter selections through the remote API and converts its per-selection results into a
 * count of failures.
 */
package com.pelratra.android.filterselection

import com.pelratra.android.filters.label.FilterSelectionApi
import com.pelratra.android.search.filters.model.filterselection.FilterSelection
import io.reactivex.rxjava3.core.Single
import org.koin.java.KoinJavaComponent

class RemoteFilterSelectionRepository : FilterSelectionRepository {

    /**
     * Resolved from Koin on every access, so each registration looks up the API again instead of
     * holding one instance.
     */
    private val service: FilterSelectionApi
        get() = KoinJavaComponent.get<FilterSelectionApi>(FilterSelectionApi::class.java)

    // Emits the number of selections that were not registered successfully.
    override fun registerFilterSelections(filterSelections: List<FilterSelection>): Single<Int> =
        service.registerFilterSelections(filterSelections)
            .map { results -> results.count { result -> !result.isSuccess } }
}
