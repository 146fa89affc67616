/*
 * Builds the content of a "no or low results" flight panel from whichever filters are currently
 * active. At construction, generateFilterItems runs one check per filter group in a fixed order
 * and turns each active group into a chip-like NoOrLowResultsItem, and the title, subtitle and
 * clear-all visibility are then derived from how many items there are. Tapping an item runs a
 * reset action that looks up the live FlightFilterData from the tapped view's context at click
 * time, clears that group, records the reset, and hands the data back through applyFiltersAction.
 * The list is laid out as wrapping, centred Flexbox rows with an optional drawable separator.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pelratra.android.appbase.tracking.SearchFilterTracking
import com.pelratra.android.appbase.tracking.SearchFilterTracking.FlightFilter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.functions.ImageErrorAction
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost
import com.pelratra.android.streamingsearch.results.filters.flight.airlines.AirlineFilterProxy
import com.pelratra.android.streamingsearch.results.filters.flight.airport.AirportsFilter
import com.pelratra.android.streamingsearch.results.filters.flight.bookingsites.BookingSitesFilter
import com.pelratra.android.streamingsearch.results.filters.flight.cabin.CabinClassFilterProxy
import com.pelratra.android.streamingsearch.results.filters.flight.equipment.EquipmentFilterHelper
import com.pelratra.android.streamingsearch.results.filters.flight.flexdatefilter.FlexDateFilterCounter
import com.pelratra.android.streamingsearch.results.filters.flight.stops.StopsFilter
import com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsItem
import com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsModel
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent

/**
 * Click handler for the clear-all button; it holds only the action and resolves the tracking
 * service from Koin on every click instead of keeping a reference.
 */
private class ClearAllClickListener(private val clearFiltersAction: ImageErrorAction<Context>) : View.OnClickListener {
    override fun onClick(view: View) {
        // Tracking happens before the clear action, so the event is recorded even if the action
        // throws.
        KoinJavaComponent.get<SearchFilterTracking>(SearchFilterTracking::class.java).trackNoOrLowResultsFlightsClearAll()
        clearFiltersAction.call(view.context)
    }
}

/**
 * All visible state is computed once in the constructor, so a new instance is needed whenever the
 * result count or active filters change.
 */
class FlightNoResultsModel(
    visibleResultsCount: Int,
    filterData: FlightFilterData?,
    flightFilterHost: FlightFilterHost<*>,
    clearFiltersAction: ImageErrorAction<Context>,
    applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit,
    context: Context
) : NoOrLowResultsModel {

    /**
     * Left without an initializer because it is assigned in the init block at the end of the
     * class, which runs after every property initializer above it.
     */
    override val recyclerViewItemDecorations: List<FlexboxItemDecoration>

    override val onClearAllButtonClick: View.OnClickListener = ClearAllClickListener(clearFiltersAction)

    /**
     * Must stay declared above clearAllButtonVisibility and both explanation texts, because their
     * initializers read items and run in declaration order.
     */
    override val items: List<ListItem> = generateFilterItems(filterData, flightFilterHost, applyFiltersAction, context)

    /**
     * The clear-all button appears only with two or more active filter groups; with exactly one,
     * that group's own item already resets everything.
     */
    override val clearAllButtonVisibility: Int = if (items.size > 1) View.VISIBLE else View.GONE

    override val momondoIconResId: Int = R.drawable.ic_flight_brand_white

    /**
     * Branch order matters: zero visible results wins even when items exist. For example, 3
     * results with 2 items gives the COUNT plural with quantity 3, and 3 results with 1 item gives
     * the ONE_FILTER plural.
     */
    override val explanationTitleText: String? = when {
        visibleResultsCount == 0 -> context.getString(R.string.FLIGHTS_NO_OR_LOW_RESULTS_ZERO)
        items.size == 1 -> context.resources.getQuantityString(R.plurals.FLIGHTS_NO_OR_LOW_RESULTS_COUNT_ONE_FILTER,
                visibleResultsCount, visibleResultsCount)
        // Reached only when results are non-zero and no filter group is active, so no title is
        // shown.
        items.isEmpty() -> null
        else -> context.resources.getQuantityString(R.plurals.FLIGHTS_NO_OR_LOW_RESULTS_COUNT, visibleResultsCount,
                visibleResultsCount)
    }

    /**
     * Mirrors the title: general advice for several groups, single-filter advice for exactly one,
     * and nothing when none are active.
     */
    override val explanationSubtitleText: String? = when {
        items.size > 1 -> context.getString(R.string.FLIGHTS_NO_OR_LOW_RESULTS_ADVICE)
        items.isNotEmpty() -> context.getString(R.string.FLIGHTS_NO_OR_LOW_RESULTS_ADVICE_ONE_FILTER_NO_RESULTS)
        else -> null
    }

    companion object {
        /**
         * Shared by every reset action; like the clear-all listener, it fetches the tracking
         * service from Koin on each call.
         */
        private fun trackIndividualFilterReset(filter: FlightFilter) {
            KoinJavaComponent.get<SearchFilterTracking>(SearchFilterTracking::class.java)
                    .trackNoOrLowResultsIndividualFlightsFilterReset(filter)
        }

        /**
         * The host-based generators (airlines, airports, booking sites, cabin, equipment, stops)
         * build a fresh helper from the host on each call and return at most one item, or null
         * when that filter is inactive.
         */
        private fun generateAirlinesItem(filterHost: FlightFilterHost<*>,
                                         applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit,
                                         context: Context): ListItem? {
            val airlineFilterProxy = AirlineFilterProxy(filterHost)
            return if (airlineFilterProxy.isActive) {
                NoOrLowResultsItem(context.getString(R.string.filters_airlines_title),
                        ResetAirlinesAction(applyFiltersAction))
            } else null
        }

        private fun generateAirportsItem(filterHost: FlightFilterHost<*>,
                                         applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit,
                                         context: Context): ListItem? {
            val airportsFilter = AirportsFilter(filterHost)
            return if (airportsFilter.isActive) {
                NoOrLowResultsItem(context.getString(R.string.filters_airports_title),
                        ResetAirportsAction(applyFiltersAction))
            } else null
        }

        private fun generateBookingSitesItem(filterHost: FlightFilterHost<*>,
                                             applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit,
                                             context: Context): ListItem? {
            val bookingSitesFilter = BookingSitesFilter(filterHost)
            if (bookingSitesFilter.isActive) {
                return NoOrLowResultsItem(context.getString(R.string.FILTERS_BOOKING_SITES_TITLE),
                        ResetBookingSitesAction(applyFiltersAction))
            }
            return null
        }

        private fun generateCabinItem(filterHost: FlightFilterHost<*>,
                                      applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit,
                                      context: Context): ListItem? {
            val cabinClassFilterProxy = CabinClassFilterProxy(filterHost)
            if (cabinClassFilterProxy.isActive) {
                return NoOrLowResultsItem(context.getString(R.string.FILTERS_CABIN_TITLE),
                        ResetCabinAction(applyFiltersAction))
            }
            return null
        }

        /**
         * Duration counts as active if either layover or leg-length ranges are active, and one
         * item covers both.
         */
        private fun generateDurationItem(filterData: FlightFilterData,
                                         applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit,
                                         context: Context): ListItem? {
            return if (RangeFilter.isAnyActive(filterData.layover) || RangeFilter.isAnyActive(filterData.legLength)) {
                NoOrLowResultsItem(context.getString(R.string.filters_duration_title),
                        ResetDurationAction(applyFiltersAction))
            } else null
        }

        private fun generateEquipmentItem(filterHost: FlightFilterHost<*>,
                                          applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit,
                                          context: Context): ListItem? {
            val equipmentFilterHelper = EquipmentFilterHelper(filterHost)
            if (equipmentFilterHelper.isActive) {
                return NoOrLowResultsItem(context.getString(R.string.FILTERS_EQUIPMENT_TITLE),
                        ResetEquipmentAction(applyFiltersAction))
            }
            return null
        }

        /**
         * Collects at most one item per filter group, eleven groups in all, in the order listed
         * below, which is also the order shown on screen.
         */
        private fun generateFilterItems(filterData: FlightFilterData?, filterHost: FlightFilterHost<*>,
                                        applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit,
                                        context: Context): List<ListItem> {
            // With no filter data, even the host-based groups are skipped, so the panel shows no
            // items, a null subtitle and, unless results are zero, a null title.
            if (filterData == null) {
                return emptyList()
            }

            val listItems = mutableListOf<ListItem>()
            // Each generator returns null for an inactive group, so only active groups are added
            // and none appears twice.
            generateStopsItem(filterHost, applyFiltersAction, context)?.let { listItems.add(it) }
            generateTimesItem(filterData, applyFiltersAction, context)?.let { listItems.add(it) }
            generateFlexDatesItem(filterData, applyFiltersAction, context)?.let { listItems.add(it) }
            generateAirlinesItem(filterHost, applyFiltersAction, context)?.let { listItems.add(it) }
            generateAirportsItem(filterHost, applyFiltersAction, context)?.let { listItems.add(it) }
            generateDurationItem(filterData, applyFiltersAction, context)?.let { listItems.add(it) }
            generateCabinItem(filterHost, applyFiltersAction, context)?.let { listItems.add(it) }
            generateQualityItem(filterData, applyFiltersAction, context)?.let { listItems.add(it) }
            generateBookingSitesItem(filterHost, applyFiltersAction, context)?.let { listItems.add(it) }
            generatePriceItem(filterData, applyFiltersAction, context)?.let { listItems.add(it) }
            generateEquipmentItem(filterHost, applyFiltersAction, context)?.let { listItems.add(it) }

            return listItems
        }

        private fun generateFlexDatesItem(filterData: FlightFilterData,
                                          applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit,
                                          context: Context): ListItem? {
            // Both conditions are needed: flex dates count only when flex prices exist and at
            // least one departure or return flex choice is active.
            return if (filterData.flexPrices != null && FlexDateFilterCounter(filterData.flexDepart,
                            filterData.flexReturn).activeCount > 0) {
                NoOrLowResultsItem(context.getString(R.string.FILTERS_FLEX_DATES_TITLE_SENTENCE_CASE),
                        ResetFlexDatesAction(applyFiltersAction))
            } else null
        }

        private fun generatePriceItem(filterData: FlightFilterData,
                                      applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit,
                                      context: Context): ListItem? {
            // Price is checked with isActive on a single range, while times and duration use
            // isAnyActive over their range values.
            return if (RangeFilter.isActive(filterData.prices)) {
                NoOrLowResultsItem(context.getString(R.string.filters_price_title),
                        ResetPricesAction(applyFiltersAction))
            } else null
        }

        private fun generateQualityItem(filterData: FlightFilterData,
                                        applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit,
                                        context: Context): ListItem? {
            // Five separate category filters share one "quality" item; any one being active shows
            // it, and its reset clears them together through resetQuality.
            return if (CategoryFilter.isActive(filterData.codeShare) ||
                    CategoryFilter.isActive(filterData.badItin) ||
                    CategoryFilter.isActive(filterData.hackFares) ||
                    CategoryFilter.isActive(filterData.redEye) ||
                    CategoryFilter.isActive(filterData.wifi)) {
                NoOrLowResultsItem(context.getString(R.string.filters_quality_title),
                        ResetQualityAction(applyFiltersAction))
            } else null
        }

        private fun generateStopsItem(filterHost: FlightFilterHost<*>,
                                      applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit,
                                      context: Context): ListItem? {
            val stopsFilter = StopsFilter(filterHost)
            // Either the per-leg or the overall ranged-stops filter makes the item appear; the
            // matching reset clears both through resetAllRangedStops.
            return if (stopsFilter.isRangedStopsByLegActive || stopsFilter.isRangedStopsActive) {
                NoOrLowResultsItem(context.getString(R.string.filters_stops_title),
                        ResetStopsAction(applyFiltersAction))
            } else null
        }

        private fun generateTimesItem(filterData: FlightFilterData,
                                      applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit,
                                      context: Context): ListItem? {
            // Departure and arrival time ranges are merged into one item, as with duration.
            return if (RangeFilter.isAnyActive(filterData.departures) || RangeFilter.isAnyActive(filterData.arrivals)) {
                NoOrLowResultsItem(context.getString(R.string.filters_times_title),
                        ResetTimesAction(applyFiltersAction))
            } else null
        }
    }

    /**
     * Runs last, after items and the texts are set, and depends only on the context.
     */
    init {
        val separator = AppCompatResources.getDrawable(context,
                R.drawable.streamingsearch_results_listitem_no_or_low_filter_separator)
        // If the separator drawable cannot be loaded, the list simply has no decorations instead
        // of failing.
        recyclerViewItemDecorations = if (separator != null) {
            val itemDecoration = FlexboxItemDecoration(context)
            // BOTH draws the separator between items within a row and between wrapped rows.
            itemDecoration.setOrientation(FlexboxItemDecoration.BOTH)
            itemDecoration.setDrawable(separator)
            listOf(itemDecoration)
        } else {
            emptyList()
        }
    }

    /**
     * Returns a new manager on each call so each RecyclerView gets its own instance; rows wrap and
     * are centred.
     */
    override fun getRecyclerViewLayoutManager(context: Context): RecyclerView.LayoutManager {
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.setFlexDirection(FlexDirection.ROW)
        layoutManager.setFlexWrap(FlexWrap.WRAP)
        layoutManager.setJustifyContent(JustifyContent.CENTER)
        return layoutManager
    }

    /**
     * Each reset action follows the same pattern: fetch the current data, reset one group, track
     * it, then apply; if no data is found, none of the three steps runs.
     */
    private class ResetAirlinesAction(val applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit) : (Context) -> Unit {
        override fun invoke(context: Context) {
            // The data is looked up from the click context at invoke time, not captured at
            // construction, so the reset acts on the host's current filter state.
            val filterData = getFlightFilterData(context)
            filterData?.let {
                it.resetAirlines()
                trackIndividualFilterReset(FlightFilter.AIRLINES)
                // Resetting mutates the fetched data in place before passing it on; airlines,
                // airports, duration, equipment, flex dates, prices, quality, stops and times all
                // pass false, false for the two flags.
                applyFiltersAction(context, it, false, false)
            }
        }
    }

    private class ResetAirportsAction(val applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit) : (Context) -> Unit {
        override fun invoke(context: Context) {
            val filterData = getFlightFilterData(context)
            filterData?.let {
                it.resetAirports()
                trackIndividualFilterReset(FlightFilter.AIRPORTS)
                applyFiltersAction(context, it, false, false)
            }
        }
    }

    private class ResetBookingSitesAction(val applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit) : (Context) -> Unit {
        override fun invoke(context: Context) {
            val filterData = getFlightFilterData(context)
            filterData?.let {
                it.resetSites()
                // Booking sites are tracked under the PROVIDER filter constant.
                trackIndividualFilterReset(FlightFilter.PROVIDER)
                // Only this reset passes true as the second flag.
                applyFiltersAction(context, it, false, true)
            }
        }
    }

    private class ResetCabinAction(val applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit) : (Context) -> Unit {
        override fun invoke(context: Context) {
            val filterData = getFlightFilterData(context)
            filterData?.let {
                it.resetCabins()
                trackIndividualFilterReset(FlightFilter.CABIN)
                // Only this reset passes true as the first flag.
                applyFiltersAction(context, it, true, false)
            }
        }
    }

    private class ResetDurationAction(val applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit) : (Context) -> Unit {
        override fun invoke(context: Context) {
            val filterData = getFlightFilterData(context)
            filterData?.let {
                it.resetDuration()
                trackIndividualFilterReset(FlightFilter.DURATION)
                applyFiltersAction(context, it, false, false)
            }
        }
    }

    private class ResetEquipmentAction(val applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit) : (Context) -> Unit {
        override fun invoke(context: Context) {
            val filterData = getFlightFilterData(context)
            filterData?.let {
                it.resetEquipment()
                // Equipment is tracked under the AIRCRAFT filter constant.
                trackIndividualFilterReset(FlightFilter.AIRCRAFT)
                applyFiltersAction(context, it, false, false)
            }
        }
    }

    private class ResetFlexDatesAction(val applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit) : (Context) -> Unit {
        override fun invoke(context: Context) {
            val filterData = getFlightFilterData(context)
            filterData?.let {
                it.resetFlexDates()
                trackIndividualFilterReset(FlightFilter.FLEX_DATE)
                applyFiltersAction(context, it, false, false)
            }
        }
    }

    private class ResetPricesAction(val applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit) : (Context) -> Unit {
        override fun invoke(context: Context) {
            val filterData = getFlightFilterData(context)
            filterData?.let {
                it.resetPrices()
                trackIndividualFilterReset(FlightFilter.PRICE)
                applyFiltersAction(context, it, false, false)
            }
        }
    }

    private class ResetQualityAction(val applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit) : (Context) -> Unit {
        override fun invoke(context: Context) {
            val filterData = getFlightFilterData(context)
            filterData?.let {
                it.resetQuality()
                trackIndividualFilterReset(FlightFilter.QUALITY)
                applyFiltersAction(context, it, false, false)
            }
        }
    }

    private class ResetStopsAction(val applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit) : (Context) -> Unit {
        override fun invoke(context: Context) {
            val filterData = getFlightFilterData(context)
            filterData?.let {
                // Clears both the per-leg and the overall ranged stops, matching the two
                // conditions that made the item appear.
                it.resetAllRangedStops()
                trackIndividualFilterReset(FlightFilter.STOPS)
                applyFiltersAction(context, it, false, false)
            }
        }
    }

    private class ResetTimesAction(val applyFiltersAction: (Context, FlightFilterData, Boolean, Boolean) -> Unit) : (Context) -> Unit {
        override fun invoke(context: Context) {
            val filterData = getFlightFilterData(context)
            filterData?.let {
                it.resetTimes()
                trackIndividualFilterReset(FlightFilter.TIMES)
                applyFiltersAction(context, it, false, false)
            }
        }
    }
}

// Returns null when the context is not a flight filter host.
private fun getFlightFilterData(context: Context): FlightFilterData? {
    // Any exception thrown by the cast helper is treated as "not a host" and becomes null, so the
    // reset actions quietly do nothing.
    val filterHost: FlightFilterHost<*>? = try {
        ContextUtils.castContextTo(context, FlightFilterHost::class.java)
    } catch (e: Exception) {
        null
    }
    // Null can also come from a host whose filterData is not set, and callers handle both cases
    // the same way.
    return filterHost?.filterData
}
