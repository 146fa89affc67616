/*
 * Routes filter selection registration to either the JSON-logging repository or the remote one,
 * based on the app's debug setting.
 */
package com.pelratra.android.filterselection

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.search.filters.model.filterselection.FilterSelection
import io.reactivex.rxjava3.core.Single

class SwitchingFilterSelectionRepository(private val applicationSettings: ApplicationSettings) : FilterSelectionRepository {

    private val realRepo = RemoteFilterSelectionRepository()
    private val debugRepo = DebugFilterSelectionRepository()

    /**
     * isDebugMode is read on each call, so toggling it affects the next registration without
     * rebuilding this object.
     */
    override fun registerFilterSelections(filterSelections: List<FilterSelection>): Single<Int> =
        if (applicationSettings.isDebugMode) debugRepo.registerFilterSelections(filterSelections)
        else realRepo.registerFilterSelections(filterSelections)
}
