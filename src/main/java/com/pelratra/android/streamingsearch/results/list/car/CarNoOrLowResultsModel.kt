/*
 * Builds the content of the car search panel shown when there are no or few results. Each active
 * filter in the car filter data becomes a removable chip, and the number of chips decides the
 * title, the advice text and whether clear-all is shown. All items are produced once, during
 * construction, by walking the option, range and category filters in a fixed order. Clicking a
 * chip resets that one filter inside the shared CarFilterData, records an analytics event, then
 * hands the same mutated data to the apply action. Chips are laid out in a centred, wrapping
 * flexbox row with a separator decoration.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pelratra.android.appbase.tracking.SearchFilterTracking
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.functions.ImageErrorAction
import com.pelratra.android.core.functions.PairAction
import com.pelratra.android.filters.label.FilterLabelGenerator
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.PriceRangeFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.streamingsearch.model.car.CarFilterData
import com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsItem
import com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsModel
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * The constructor arguments are not stored as fields; they are used while the properties
 * initialise, or captured by the chip and clear-all click handlers.
 */
class CarNoOrLowResultsModel(
    visibleResultsCount: Int,
    filterData: CarFilterData?,
    currencyCode: String,
    clearFiltersAction: ImageErrorAction<Context>,
    applyFiltersAction: PairAction<Context, CarFilterData>,
    context: Context
) : NoOrLowResultsModel, KoinComponent {
    /**
     * The delegate must be declared before items, because building the price, bags and passengers
     * labels reads it during construction; moved below, it would not yet be initialised.
     */
    private val labelGenerator: FilterLabelGenerator by inject()

    /**
     * Produces one chip per active option in the selected list, and none when the list is null.
     * When formatStringResId is given, the option label is wrapped in that string, otherwise the
     * bare label is shown.
     */
    private fun decomposeOptionFilterList(filterData: CarFilterData,
                                          filterFunction: (CarFilterData) -> List<OptionFilter>?,
                                          applyFiltersAction: PairAction<Context, CarFilterData>,
                                          context: Context,
                                          analyticsFilter: CarFilter,
                                          @StringRes formatStringResId: Int?): List<ListItem> {
        return filterFunction(filterData)
                .orEmpty()
                .filter { OptionFilter.isActive(it) }
                .mapNotNull { mapOptionFilter(it, filterData, applyFiltersAction, context, formatStringResId, analyticsFilter) }
    }

    /**
     * The prices filter is passed to the label generator as a PriceRangeFilter, together with the
     * currency code, so the chip text carries the currency.
     */
    private fun mapPriceFilter(filterData: CarFilterData, applyFiltersAction: PairAction<Context, CarFilterData>, currencyCode: String, context: Context): ListItem? {
        return mapRangeFilter(filterData, { it.prices }, applyFiltersAction,
                { labelGenerator.generateLabelForPrice(context, it as PriceRangeFilter, currencyCode) }, CarFilter.PRICE)
    }

    private fun mapBagsFilter(filterData: CarFilterData, applyFiltersAction: PairAction<Context, CarFilterData>, context: Context): ListItem? {
        return mapRangeFilter(filterData, { it.bags }, applyFiltersAction, { labelGenerator.generateLabelForCarsBags(context, it) }, CarFilter.BAGS)
    }

    private fun mapPassengersFilter(filterData: CarFilterData, applyFiltersAction: PairAction<Context, CarFilterData>, context: Context): ListItem? {
        return mapRangeFilter(filterData, { it.passengers }, applyFiltersAction, { labelGenerator.generateLabelForCarsPassengers(context, it) }, CarFilter.PASSENGERS)
    }

    /**
     * This must stay above the title, subtitle and clear-all properties, which read items.size as
     * they initialise.
     */
    override val items: List<ListItem> = generateFilterItems(filterData, currencyCode, applyFiltersAction, context)

    /**
     * If the separator drawable does not resolve, no decoration is added and the chips are drawn
     * without separators.
     */
    override val recyclerViewItemDecorations: List<FlexboxItemDecoration> =
        AppCompatResources.getDrawable(context, R.drawable.streamingsearch_results_listitem_no_or_low_filter_separator)?.let {
            listOf(FlexboxItemDecoration(context).apply {
                setOrientation(FlexboxItemDecoration.BOTH)
                setDrawable(it)
            })
        } ?: emptyList()

    /**
     * Branch order matters: zero visible results always wins, even with no chips. Example: 3
     * results and one chip use the one-filter plural with 3; 3 results and no chips give no title.
     */
    override val explanationTitleText: String? = when {
        visibleResultsCount == 0 -> context.getString(R.string.CARS_NO_OR_LOW_RESULTS_ZERO)
        items.size == 1 -> context.resources.getQuantityString(R.plurals.CARS_NO_OR_LOW_RESULTS_COUNT_ONE_FILTER, visibleResultsCount, visibleResultsCount)
        items.isEmpty() -> null
        else -> context.resources.getQuantityString(R.plurals.CARS_NO_OR_LOW_RESULTS_COUNT, visibleResultsCount, visibleResultsCount)
    }

    /**
     * Depends only on the chip count, not on the result count, so a non-null title can pair with a
     * null subtitle when there are no chips.
     */
    override val explanationSubtitleText: String? = when (items.size) {
        0 -> null
        1 -> context.getString(R.string.CARS_NO_OR_LOW_RESULTS_ADVICE_ONE_FILTER_NO_RESULTS)
        else -> context.getString(R.string.CARS_NO_OR_LOW_RESULTS_ADVICE)
    }

    /**
     * The clear action receives the clicked view's context rather than the context given at
     * construction.
     */
    override val onClearAllButtonClick: View.OnClickListener = View.OnClickListener { clickedView ->
        KoinJavaComponent.get<SearchFilterTracking>(SearchFilterTracking::class.java).trackNoOrLowResultsCarsClearAll()
        clearFiltersAction.call(clickedView.context)
    }

    /**
     * Hidden for zero or one chip, so it only appears when at least two filters could be removed.
     */
    override val clearAllButtonVisibility: Int = if (items.size <= 1) View.GONE else View.VISIBLE

    @DrawableRes
    override val momondoIconResId: Int = R.drawable.ic_car_brand_white

    /**
     * A new manager is made on each call, so callers should not expect a shared instance.
     */
    override fun getRecyclerViewLayoutManager(context: Context): RecyclerView.LayoutManager = FlexboxLayoutManager(context).apply {
        setFlexDirection(FlexDirection.ROW)
        setFlexWrap(FlexWrap.WRAP)
        setJustifyContent(JustifyContent.CENTER)
    }

    /**
     * The order of the additions below is the order the chips are displayed in. With null filter
     * data there are no chips, so only the zero-results title can appear.
     */
    private fun generateFilterItems(filterData: CarFilterData?, currencyCode: String, applyFiltersAction: PairAction<Context, CarFilterData>, context: Context): List<ListItem> {
        if (filterData == null) {
            return emptyList()
        }
        return mutableListOf<ListItem>().apply {
            val locationFilter = CarFilter.LOCATION
            // All four pick-up and drop-off lists report the same LOCATION analytics value and
            // differ only in the format string used for the label.
            addAll(decomposeOptionFilterList(filterData, { it.pickUpNonAirport }, applyFiltersAction, context, locationFilter, R.string.NO_OR_LOW_CARS_FILTER_NEGATIVE_PICKUP))
            addAll(decomposeOptionFilterList(filterData, { it.pickUpAirport }, applyFiltersAction, context, locationFilter, R.string.NO_OR_LOW_CARS_FILTER_NEGATIVE_PICKUP))
            addAll(decomposeOptionFilterList(filterData, { it.dropOffNonAirport }, applyFiltersAction, context, locationFilter, R.string.NO_OR_LOW_CARS_FILTER_NEGATIVE_DROPOFF))
            addAll(decomposeOptionFilterList(filterData, { it.dropOffAirport }, applyFiltersAction, context, locationFilter, R.string.NO_OR_LOW_CARS_FILTER_NEGATIVE_DROPOFF))
            addAll(decomposeOptionFilterList(filterData, { it.agency }, applyFiltersAction, context, CarFilter.AGENCY, R.string.NO_OR_LOW_CARS_FILTER_NEGATIVE))
            // A null format string shows the option label unchanged.
            addAll(decomposeOptionFilterList(filterData, { it.carClass }, applyFiltersAction, context, CarFilter.TYPE, null))
            addAll(decomposeOptionFilterList(filterData, { it.ecoFriendly }, applyFiltersAction, context, CarFilter.ECO_FRIENDLY, null))
            addAll(decomposeOptionFilterList(filterData, { it.features }, applyFiltersAction, context, CarFilter.OPTIONS, null))
            addAll(decomposeOptionFilterList(filterData, { it.policies }, applyFiltersAction, context, CarFilter.POLICIES, null))
            // Each range filter contributes at most one chip, and only when it is active.
            mapPriceFilter(filterData, applyFiltersAction, currencyCode, context)?.let { add(it) }
            mapBagsFilter(filterData, applyFiltersAction, context)?.let { add(it) }
            mapPassengersFilter(filterData, applyFiltersAction, context)?.let { add(it) }
            addAll(decomposeOptionFilterList(filterData, { it.sites }, applyFiltersAction, context, CarFilter.PROVIDER, null))
            val knownFeeFilter = CarFilter.KNOWN_FEES
            // The four fee filters share the KNOWN_FEES analytics value and show their labels
            // without a format string.
            mapCategoryFilter(filterData, { it.youngDriverFee }, applyFiltersAction, context, knownFeeFilter)?.let { add(it) }
            mapCategoryFilter(filterData, { it.seniorDriverFee }, applyFiltersAction, context, knownFeeFilter)?.let { add(it) }
            mapCategoryFilter(filterData, { it.oneWayFee }, applyFiltersAction, context, knownFeeFilter)?.let { add(it) }
            mapCategoryFilter(filterData, { it.afterHoursFee }, applyFiltersAction, context, knownFeeFilter)?.let { add(it) }
        }
    }

    private fun mapCategoryFilter(filterData: CarFilterData,
                                  filterFunction: (CarFilterData) -> CategoryFilter?,
                                  applyFiltersAction: PairAction<Context, CarFilterData>,
                                  context: Context,
                                  analyticsFilter: CarFilter,
                                  @StringRes formatStringResId: Int? = null
    ): ListItem? {
        // A missing or inactive category filter yields no chip.
        return filterFunction(filterData)?.takeIf { CategoryFilter.isActive(it) }?.let { categoryFilter ->
            val formattedName = formatStringResId?.let {
                context.getString(it, categoryFilter.label)
            } ?: categoryFilter.label
            // reset() changes the filter object held inside filterData, which is why the same
            // filterData, now without this filter, is what gets applied.
            NoOrLowResultsItem(formattedName) {
                categoryFilter.reset()
                trackIndividualFilterReset(analyticsFilter)
                applyFiltersAction.call(it, filterData)
            }
        }
    }

    private fun mapRangeFilter(filterData: CarFilterData,
                               filterFunction: (CarFilterData) -> RangeFilter?,
                               applyFiltersAction: PairAction<Context, CarFilterData>,
                               filterNameFunction: (RangeFilter) -> String,
                               analyticsFilter: CarFilter): ListItem? {
        // A missing or inactive range gives null, so the caller adds nothing.
        return filterFunction(filterData)?.takeIf { RangeFilter.isActive(it) }?.let { rangeFilter ->
            NoOrLowResultsItem(filterNameFunction(rangeFilter)) {
                // The reset happens before the apply call, so the applied data no longer includes
                // this range.
                rangeFilter.reset()
                trackIndividualFilterReset(analyticsFilter)
                applyFiltersAction.call(it, filterData)
            }
        }
    }

    private fun mapOptionFilter(optionFilter: OptionFilter,
                                filterData: CarFilterData,
                                applyFiltersAction: PairAction<Context, CarFilterData>,
                                context: Context,
                                @StringRes formatStringResId: Int?,
                                analyticsFilter: CarFilter): ListItem? {
        // No activity check is made here; decomposeOptionFilterList only passes active options.
        val formattedName = formatStringResId?.let {
            context.getString(it, optionFilter.label)
        } ?: optionFilter.label
        return NoOrLowResultsItem(formattedName) {
            // The option is reset on the shared filter data before the apply call, so the applied
            // data omits it.
            optionFilter.reset()
            trackIndividualFilterReset(analyticsFilter)
            applyFiltersAction.call(it, filterData)
        }
    }

    companion object {
        /**
         * Looks up SearchFilterTracking through Koin on every call, so each chip click records one
         * reset event for its filter category.
         */
        fun trackIndividualFilterReset(filter: CarFilter) {
            KoinJavaComponent.get<SearchFilterTracking>(SearchFilterTracking::class.java).trackNoOrLowResultsIndividualCarsFilterReset(filter)
        }
    }
}
