/*
 * Base view model for one horizontal flight filter chip and its dialog. It keeps the current
 * search's filter data and sort, plus a snapshot of both, and exposes LiveData flags and click
 * listeners for the chip to bind to. onSearchChanged stores the new search state and calls
 * onFiltersUpdated. That recomputes the selected, activated and clear-button flags from the
 * subclass's isFilterActive, then has the subclass rebuild its items and visibility. The reset
 * helpers merge snapshot values back into the live filters by index, refresh the state, close the
 * dialog and fire onFilterChanged.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.base

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.decoration.DividerItemDecoration2
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.service.flight.AbstractFlightSearchState
import com.pelratra.android.streamingsearch.service.flight.SortOption
import com.pelratra.android.swoodoo.R
import org.koin.core.component.inject

abstract class BaseFlightFilterViewModel(app: Application) : BaseViewModel(app), HorizontalFilterViewModel {

    private val priceFormatter by inject<PriceFormatter>()

    var flightSearch: AbstractFlightSearchState<*>? = null
    var flightFilterData: FlightFilterData? = null
    var flightSort: SortOption? = null
    /**
     * Snapshot set by initializeFilterOptionState; subclasses pass its parts to the reset helpers
     * as the values to restore.
     */
    override var initialFilterData: FlightFilterData? = null
    override var initialSort: SortOption? = null

    val itemDecorations = listOf(
        DividerItemDecoration2(
            context,
            R.drawable.divider_1dp,
            true
        )
    )

    /**
     * Open so subclasses can use a different bottom padding than the small gap.
     */
    open val paddingBottom = app.resources.getDimensionPixelSize(R.dimen.gap_small)

    override val isVisible = MutableLiveData(false)
    override val isSelected = MutableLiveData<Boolean>()
    override val isActivated = MutableLiveData<Boolean>()
    override val clearButtonEnabled = MutableLiveData<Boolean>()
    override val selectAllButtonVisible = MutableLiveData<Boolean>()
    override val selectAllDividerVisible = MutableLiveData<Boolean>()
    override val selectAllChecked = MutableLiveData<Boolean>()

    override val prices = MutableLiveData<List<String?>>()
    override val filterStatus = MutableLiveData<List<Boolean>>()

    /**
     * Clearing is delegated to the subclass's resetFilters. Applying only closes the dialog,
     * because filter edits are already made on the live filter data.
     */
    override val onFilterCleared = View.OnClickListener { resetFilters() }
    override val onFilterApplied = View.OnClickListener { closeDialogCommand.call() }

    /**
     * An already activated chip keeps its activated look rather than also becoming selected. The
     * dialog opens either way.
     */
    override val onFilterClicked = View.OnClickListener {
        if (isActivated.value != true) {
            isSelected.value = true
        }
        openDialogCommand.call()
    }

    override val onSelectAllClicked = View.OnClickListener {
        // A null state counts as unchecked only when it is explicitly false: null becomes false,
        // false becomes true, true becomes false.
        val newValue = selectAllChecked.value == false
        selectAllChecked.value = newValue
        // postValue delivers asynchronously, unlike the setValue calls used elsewhere.
        selectAllCommand.postValue(newValue)
    }

    override val onFilterCancelled: View.OnClickListener = NoOpClickListener
    override val onFilterChanged = SingleLiveEvent<Unit>()
    override val onSortChanged = SingleLiveEvent<SortOption>()
    override val onSearchChanged = SingleLiveEvent<Unit>()

    val closeDialogCommand = SingleLiveEvent<Unit?>()
    val openDialogCommand = SingleLiveEvent<Unit?>()
    val selectAllCommand = SingleLiveEvent<Boolean>()

    /**
     * An active filter drops the selected highlight and turns on the activated state and clear
     * button. An inactive one turns both off.
     */
    private fun verifyFilterStatus() {
        val isParametersChanged = isFilterActive()
        if (isParametersChanged) {
            isSelected.value = false
        }
        clearButtonEnabled.value = isParametersChanged
        isActivated.value = isParametersChanged
    }

    fun getFormattedPrice(price: Int): String {
        return priceFormatter.formatPriceRounded(price)
    }

    /**
     * An unset list or an out-of-range index gives null instead of throwing.
     */
    override fun getPrice(index: Int): String? {
        return prices.value.orEmpty().getOrNull(index)
    }

    fun initializeFilterOptionState() {
        // The copy is deep, so in-dialog edits to flightFilterData do not change the snapshot.
        initialFilterData = flightFilterData?.deepCopy()
        initialSort = flightSort
    }

    override fun isEnabled(index: Int): Boolean {
        // An unset list or an out-of-range index counts as disabled.
        return filterStatus.value.orEmpty().getOrNull(index) ?: false
    }

    fun onFilterDismiss() {
        // The selected state is cleared first, so verifyFilterStatus decides the final activated
        // look.
        isSelected.value = false
        verifyFilterStatus()
    }

    fun onFiltersUpdated() {
        // Flags are recomputed before subclasses rebuild the items and visibility that may read
        // them.
        verifyFilterStatus()
        updateFilterItems()
        updateFilterVisibility()
    }

    fun onSearchChanged(flightSearchState: AbstractFlightSearchState<*>?) {
        this.flightSearch = flightSearchState
        flightFilterData = flightSearchState?.filterData
        flightSort = flightSearchState?.sort
        onFiltersUpdated()
    }

    internal fun resetFilterRangeToInitialState(initialFilter: RangeFilter?, currentFilter: RangeFilter?) {
        val hasChanged = RangeFilter.isChanged(initialFilter, currentFilter)
        // The current filter is left untouched when it is absent or equals the initial one.
        if (hasChanged && currentFilter != null) {
            currentFilter.mergeFrom(initialFilter!!)
        }
    }

    internal fun resetFilterRangesToInitialState(initialFilters: List<RangeFilter>?, currentFilters: List<RangeFilter>?) {
        // Filters are paired by position. Current entries beyond the initial list's length are not
        // reset.
        initialFilters?.forEachIndexed { index, initialFilter ->
            val currentFilter = currentFilters?.getOrNull(index)
            resetFilterRangeToInitialState(initialFilter, currentFilter)
        }
        onFiltersUpdated()
        closeDialogCommand.call()
        onFilterChanged.call()
    }

    internal fun resetFiltersToInitialState(initialFilters: List<OptionFilter>?, currentFilters: List<OptionFilter>?) {
        // The loop length comes from the initial list. A missing current entry at an index is
        // skipped by the safe call.
        val size = initialFilters.orEmpty().size
        (0 until size)
            .onEach { index ->
                val initialData = initialFilters?.getOrNull(index)
                val currentData = currentFilters?.getOrNull(index)
                if (OptionFilter.isChanged(initialData, currentData)) {
                    currentData?.mergeFrom(initialData)
                }
            }
        onFiltersUpdated()
        closeDialogCommand.call()
        onFilterChanged.call()
    }

    abstract fun updateFilterVisibility()
    abstract fun updateFilterItems()
    abstract fun resetFilters()
    abstract fun isFilterActive(): Boolean
    abstract override val filterText: MutableLiveData<String>

    /**
     * Shared listener for cancel. It does nothing, so cancelling leaves the filter state
     * unchanged.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // NoOp
        }
    }

}
