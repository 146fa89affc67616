/*
 * Airport filter screen that works on the airport entry of a shared filter data map rather than on
 * the base class's own data. Its host must be an IrisFilterDataSource, and the airport entry is
 * read as a composite of groups, each holding items. Reset and select-all walk every item in every
 * group, and then mark the airport filter as changed.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airports

import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.filter.item.GroupFilter
import com.pelratra.android.filter.item.CompositeFilter
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.streamingsearch.results.filters.flight.IrisFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.flight.airport.AirportFilterAdapter

class IrisAirportsFilterFragment : AirportsFilterFragment() {

    override fun isShowResetOption(): Boolean {
        // The reset option appears only while the airport filter reports itself active; with no
        // host or no airport entry it stays hidden.
        return airportFilterData?.isActive ?: false
    }

    /**
     * Recomputed on every access from the current host, so it follows replacements of the host's
     * data; a non-null entry of another type fails the cast.
     */
    private val airportFilterData: CompositeFilter<GroupFilter>?
        get() = irisFilterHost?.irisFilterData?.get(FilterType.AIRPORTS) as CompositeFilter<GroupFilter>?
    private val irisFilterHost: IrisFilterDataSource?
        get() = filterHost as IrisFilterDataSource?

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return AirportFilterAdapter(filterHost)
    }

    override fun resetFilter() {
        // Does nothing when no airport data is available, but tracking and the change flag still
        // run.
        airportFilterData?.items?.let {
            for (group in it) {
                for (item in group.items) {
                    item.reset()
                }
            }
        }
        trackingModel.trackReset()
        setAirportsFilterWasChanged()
    }

    override fun updateAllOptions(selected: Boolean) {
        airportFilterData?.items?.let {
            for (group in it) {
                for (item in group.items) {
                    // Applies the same state to every item, e.g. true selects all airports in all
                    // groups.
                    item.setSelectedState(selected)
                }
            }
        }
        setAirportsFilterWasChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun updateInitialFilterValues() {}

    override fun didFilterChange(): Boolean {
        return false
    }
}
