/*
 * Drives the flexible-options horizontal filter chip from the flexOption in the shared flight
 * filter data. Active state and visibility follow that option, with a missing option counting as
 * inactive. Reset clears the option, while cancel merges it back from the initialFilterData
 * snapshot and closes the dialog; both then signal onFilterChanged.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.flexibleoptions

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.swoodoo.R

class FlexibleOptionsFilterViewModel(app: Application) : BaseFlightFilterViewModel(app) {
    override fun isFilterActive(): Boolean =
        flightFilterData?.flexOption?.isActive ?: false

    override val paddingBottom: Int = getDimensionPixelSize(R.dimen.gap_xx_large)

    override val filterText = MutableLiveData(
        app.getString(R.string.filters_flexible_options)
    )

    override fun resetFilters() {
        flightFilterData?.flexOption?.reset()
        onFiltersUpdated()
        onFilterChanged.call()
    }

    override fun updateFilterItems() {
        onSearchChanged.call()
    }

    override fun updateFilterVisibility() {
        // Becomes null, not false, when there is no flexOption.
        isVisible.value = flightFilterData?.flexOption?.isEnabled
    }

    override val selectAllButtonVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    override val selectAllDividerVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    override val onFilterCancelled: View.OnClickListener = View.OnClickListener {
        // Needs initialFilterData and its flexOption to be non-null, or the !! throws
        // NullPointerException.
        flightFilterData?.flexOption?.mergeFrom(initialFilterData?.flexOption!!)
        onFiltersUpdated()
        // The dialog closes only after the restored state is applied.
        closeDialogCommand.call()
        onFilterChanged.call()
    }

}
