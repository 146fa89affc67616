/*
 * Drives the car-rental policies option section: it decides whether the section shows, gives the
 * layout its options, formatted prices, enabled state and callbacks, and passes user changes back
 * to the host activity. When the dynamic-filters feature flag is on, each option's price and
 * enabled state come from the shared live data's per-option id lists and its price map; when it is
 * off, they come from the OptionFilter's own fields. A state change refreshes the reset button,
 * marks the data as changed by the user, rebuilds the options menu and then notifies the host, in
 * that order.
 */
package com.pelratra.android.streamingsearch.results.filters.car.policies

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.ResultSource
import com.pelratra.android.streamingsearch.results.filters.BaseOptionFilterDelegate
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersNavigationFragment
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarFilterLiveData
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class CarPoliciesFilter(activity: FragmentActivity, private val navigationFragment: CarFiltersNavigationFragment, private val carPoliciesFilterLayout: CarPoliciesFilterLayout) : BaseOptionFilterDelegate(activity), FlightFilterPriceSource, KoinComponent {

    private val carDynamicFiltersLiveData: CarFilterLiveData by lazy(LazyThreadSafetyMode.NONE) { get<CarFilterLiveData>() }
    private val appConfig: AppConfig by lazy(LazyThreadSafetyMode.NONE) { get<AppConfig>() }

    /**
     * The cast runs on every access and throws if the activity does not implement CarFiltersHost.
     */
    private val filterHost: CarFiltersHost
        get() = activity as CarFiltersHost

    private fun getFormattedPrice(filter: OptionFilter, index: Int, isEnabled: Boolean?): String? {
        val price = getPrice(filter, index, isEnabled)
        if (price != null) {
            return filterHost.getFormattedPrice(price)
        }
        return null
    }

    private fun resetPoliciesFilterState() {
        navigationFragment.resetPoliciesFilterState()
    }

    override fun getFilterOptions(): List<OptionFilter> {
        // The `!!` throws when the host has no filter data; updateUi only calls this after
        // isFilterVisible has confirmed the data is non-null.
        return filterHost.filterData!!.policies ?: emptyList()
    }

    /**
     * With dynamic filters, the price is the first id in the option's live list that has a
     * price-map entry, e.g. ids [7, 9] with only 9 mapped to 45 gives 45.
     */
    override fun getPrice(filter: OptionFilter, filterIndex: Int, isEnabled: Boolean?): Int? {
        return if (appConfig.Feature_Dynamic_Filters()) {
            // A disabled option never gets a price, so the layout receives null for it.
            if (isEnabled == false) {
                null
            } else carDynamicFiltersLiveData.value?.let { value ->
                value.policies?.get(filterIndex)?.mapNotNull {
                    value.priceMap?.get(it)
                }?.firstOrNull()
            }
        } else filter.price
    }

    override fun isEnabled(filter: OptionFilter, filterIndex: Int): Boolean {
        return if (appConfig.Feature_Dynamic_Filters()) {
            // The option counts as enabled only when its live id list exists and is non-empty;
            // missing live data makes every option disabled.
            carDynamicFiltersLiveData.value?.policies?.get(filterIndex)?.isEmpty() == false
        } else filter.isEnabled
    }

    override fun isFilterVisible(): Boolean {
        return filterHost.filterData != null && OptionFilter.isAnyEnabled(filterHost.filterData!!.policies)
    }

    override fun onFilterStateChanged() {
        if (isFilterVisible()) {
            val filterState = PoliciesFilterState(filterHost)
            // The reset button is refreshed only while the section is visible, and it reflects a
            // freshly built state snapshot.
            carPoliciesFilterLayout.updateResetButton(filterState.isActive, this::resetPoliciesFilterState)
        }

        // Runs before the host's onFilterStateChanged, so the change source is already USER when
        // the host reacts.
        filterHost.filterData?.lastChangeSource = ResultSource.USER

        activity.invalidateOptionsMenu()

        filterHost.onFilterStateChanged()
    }

    fun updateUi() {
        if (isFilterVisible()) {
            carPoliciesFilterLayout.visibility = View.VISIBLE

            val filterState = PoliciesFilterState(filterHost)
            // Prices and enabled state are passed as lambdas, so the layout reads current values
            // each time it calls them, not a copy taken now.
            carPoliciesFilterLayout.updateUi(getFilterOptions(), filterState.isActive, { filter, index, isEnabled -> getFormattedPrice(filter, index, isEnabled) }, { onFilterStateChanged() }, { navigationFragment.resetPoliciesFilterState() }, { filter, index -> isEnabled(filter, index) })
        } else {
            carPoliciesFilterLayout.visibility = View.GONE
        }
    }

}
