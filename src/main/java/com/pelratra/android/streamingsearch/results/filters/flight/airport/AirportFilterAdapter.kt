/*
 * Builds the flat row list for an airport filter RecyclerView from the host's Iris AIRPORTS data:
 * a heading row per group followed by one row per airport in that group. The list is computed once
 * at construction, so later selection changes appear by rebinding the same rows. Each row names
 * its ViewType, whose ordinal becomes the view type; onCreateViewHolder maps it back to inflate
 * the matching layout, and onBindViewHolder lets the row bind itself.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airport

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.filter.item.CompositeFilter
import com.pelratra.android.filter.item.GroupFilter
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.streamingsearch.results.filters.FilterSpacing
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost
import com.pelratra.android.streamingsearch.results.filters.flight.IrisFilterDataSource
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent

class AirportFilterAdapter(host: FlightFilterHost<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    /**
     * Heading and airport rows in display order; filled only by computeItems.
     */
    private val items = ArrayList<AirportListItem>()
    private val host: FlightFilterHost<*> = host
    /**
     * This throws ClassCastException unless the host is an IrisFilterDataSource.
     */
    private val irisHost: IrisFilterDataSource = host as IrisFilterDataSource

    init {
        computeItems()
    }

    private fun computeItems() {
        items.clear()

        // Requires the host's filter data to hold an AIRPORTS entry, since the non-null cast
        // throws otherwise; group ids other than departure, arrival and layover also throw, so a
        // new group kind needs a heading string here.
        val airportFilter = irisHost.irisFilterData?.get(FilterType.AIRPORTS) as CompositeFilter<GroupFilter>

        airportFilter.items.mapIndexed { airportFilterIndex, airportFilterGroup ->
            val headerResId = when (airportFilterGroup.id) {
                FilterType.AirportGroupType.DEPARTURE.key -> R.string.FLIGHT_SEARCH_AIRPORT_FILTER_GROUPING_DEPARTURES_HEADING
                FilterType.AirportGroupType.ARRIVAL.key -> R.string.FLIGHT_SEARCH_AIRPORT_FILTER_GROUPING_DESTINATIONS_HEADING
                FilterType.AirportGroupType.LAYOVER.key -> R.string.FLIGHT_SEARCH_AIRPORT_FILTER_GROUPING_LAYOVERS_HEADING
                else -> throw IllegalStateException("Iris Flights - Unexpected airport filter group: ${airportFilterGroup.id}")
            }

            items.add(AirportHeaderItem(host.resources.getString(headerResId)))
            // Each airport row carries its group's index, its own index in the group and the group
            // size; e.g. a departure group of 2 and an arrival group of 3 give 7 rows: heading, 2
            // airports, heading, 3 airports.
            airportFilterGroup.items.mapIndexed { airportItemIndex, airportItem ->
                items.add(AirportFilterItem(airportItem, airportFilterIndex, airportItemIndex, airportFilterGroup.items.size))
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal makes a round trip through RecyclerView to onCreateViewHolder, so both sides
        // must keep using ordinal.
        return items[position].getViewHolderFactory().ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items[position].bindTo(holder)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewType.values()[viewType].createViewHolder(viewGroup, host)
    }

    internal enum class ViewType {
        HEADER {
            override fun createViewHolder(parent: ViewGroup, filterHost: FlightFilterHost<*>): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.streamingsearch_flights_filters_airportsheader, parent, false)
                // Heading rows get their margins adjusted, while airport rows below get their
                // padding adjusted.
                FilterSpacing.adjustHorizontalMargins(filterHost, view)
                return AirportHeaderViewHolder(view)
            }
        },
        FILTER {
            override fun createViewHolder(parent: ViewGroup, filterHost: FlightFilterHost<*>): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.streamingsearch_flights_filters_airportsitem, parent, false)
                FilterSpacing.adjustHorizontalPadding(filterHost, view)
                return AirportFilterViewHolder(view)
            }
        };

        internal abstract fun createViewHolder(parent: ViewGroup, filterHost: FlightFilterHost<*>): RecyclerView.ViewHolder
    }
}
