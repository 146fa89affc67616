/*
 * Airport filter screen for the Iris flights path: it changes the host's AIRPORTS group filter in
 * place on reset or select-all, refreshes the list, asks the host to update its V8 filter data and
 * signals a state change.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airport

import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.filter.item.CompositeFilter
import com.pelratra.android.filter.item.GroupFilter
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.streamingsearch.results.filters.flight.IrisFilterDataSource

class AirportFilterFragment : BaseAirportFilterFragment() {
    private fun getAirportFilterData(): CompositeFilter<GroupFilter>? {
        return getIrisFilterHost()?.irisFilterData?.get(FilterType.AIRPORTS) as CompositeFilter<GroupFilter>?
    }

    private fun getIrisFilterHost(): IrisFilterDataSource? {
        return filterHost as IrisFilterDataSource?
    }

    /**
     * Rebinds the existing rows rather than rebuilding them, then pushes the changed Iris data to
     * the host's V8 filter data; a null host skips that step.
     */
    private fun updateAdapterAndMergeIrisFilterUpdateToV8() {
        adapter.notifyDataSetChanged()
        getIrisFilterHost()?.updateV8FilterData()
    }

    override fun updateInitialFilterValues() {
        //No-op.
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return AirportFilterAdapter(filterHost)
    }

    /**
     * Shown only when airport data exists and reports itself active.
     */
    override fun isShowResetOption(): Boolean {
        return getAirportFilterData()?.isActive == true
    }

    override fun resetFilter() {
        getAirportFilterData()?.reset()
        updateAdapterAndMergeIrisFilterUpdateToV8()
        trackingModel.trackReset()
        setAirportsFilterWasChanged()
        filterHost.onFilterStateChanged()
    }

    override fun updateAllOptions(selected: Boolean) {
        // Gives every airport in every group the same state; with no airport data nothing changes,
        // but the refresh and notifications still run.
        getAirportFilterData()?.items?.forEach { airportGroup ->
            airportGroup.items.forEach { airportItem ->
                airportItem.setSelectedState(selected)
            }
        }

        updateAdapterAndMergeIrisFilterUpdateToV8()
        setAirportsFilterWasChanged()
        filterHost.onFilterStateChanged()
    }

    override fun didFilterChange(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
