/*
 * Builds the hotel property-type filter list as rows of option items, placing them under group
 * header rows taken from the selected server's static properties. The options live data is rebuilt
 * by onOptionsUpdated whenever the search state, the visibility or the dynamic priced data
 * changes. Each rebuild makes one row per filter option, matching priced data by list position,
 * and then groupLevel1Items adds the headers. Row and header clicks hand a toggle callable to
 * updateFilterWithCheck, and the callable edits the option filters of the filter data it is given.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.propertytype

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.tracking.SearchFilterTracking
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.dynamicfilters.DynamicFilterOptionsLoader
import com.pelratra.android.hotels.search.filter.data.PricedFilterItem
import com.pelratra.android.hotels.filters.viewmodel.BaseHotelFilterViewModel
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.serverproperties.StaysPropertyTypeGroup
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HotelPropertyTypeFilterViewModel(application: Application) : BaseHotelFilterViewModel(application), KoinComponent {

    private val dynamicFiltersHelper: DynamicFilterOptionsLoader by inject()
    private val serversRepository: ServersRepository by inject()
    private val flavorChecker: FlavorChecker by inject()

    /**
     * Each source passes only the value it changed, and onOptionsUpdated fills the other arguments
     * from its current defaults, so every emission rebuilds the whole list.
     */
    val options: LiveData<List<ListItem>> = MediatorLiveData<List<ListItem>>().apply {
        addSource(search) { onOptionsUpdated(filterData = it?.activeFilter) }
        addSource(visibilityLiveData) { onOptionsUpdated(isVisible = it) }
    }

    val titleResId: Int = R.string.FILTERS_PROPERTY_TYPE_TITLE

    /**
     * Appends one header row and then the group's items to result, keeping the item order of
     * level1Items. A group with no matching items adds nothing.
     */
    private fun composeGroup(group: StaysPropertyTypeGroup, propertyTypeFilterKeysByGroupId: Map<String, Set<String>>, level1Items: List<PropertyTypeOptionItem>, result: MutableList<PropertyTypeOptionItem>) {
        val propertyTypeGroupFilterKeys: Set<String> = propertyTypeFilterKeysByGroupId[group.groupId] ?: emptySet()
        val propertyTypeItems = level1Items.filter { item -> propertyTypeGroupFilterKeys.contains(item.key) }
        // a group header is only added when the group has matching property type items
        if (propertyTypeItems.isNotEmpty()) {
            // Disabled items count as checked here. Example: A checked, B disabled and C unchecked
            // leaves the header unchecked.
            val allPropertyTypeItemsAreChecked: Boolean = propertyTypeItems.all { it.isChecked || it.isDisabled }
            val isEnabled: Boolean = propertyTypeItems.any { !it.isDisabled }
            val isDisabled: Boolean = !isEnabled
            val groupLabel: String = group.title.orEmpty()
            // Uses black for enabled rows when the flavor flag is set, the app content color for
            // other enabled rows and dark gray for disabled ones.
            val textColorResId: Int = if (flavorChecker.isMomondo && isEnabled) R.color.text_black else if (isEnabled) R.color.elevation_app_content else R.color.text_darkgray
            // Items without a price are dropped before the minimum is taken, so the !! cannot
            // throw. Example: prices 120, null and 90 pick the 90 item, whose priceText goes on
            // the header.
            val leastExpensivePropertyType = propertyTypeItems.filter { type -> type.priceValue != null }.minByOrNull { type -> type.priceValue!! }
            val price: CharSequence? = leastExpensivePropertyType?.priceText
            // A header whose items are all disabled gets a click handler that does nothing.
            val endIconClick: (View) -> Unit = if (isEnabled) {
                { _: View -> toggleGroup(propertyTypeGroupFilterKeys) }
            } else {
                { _: View -> }
            }
            val groupId: String = group.groupId.orEmpty()
            val priceValue: Int? = leastExpensivePropertyType?.priceValue
            // Headers pass false as the second argument, while option rows built in
            // generateFilterOptionViewModel pass true.
            result.add(PropertyTypeOptionItem(getContext(), false, allPropertyTypeItemsAreChecked, groupLabel, textColorResId, price, endIconClick, groupId, isDisabled, priceValue, isEnabled = isEnabled))
            result.addAll(propertyTypeItems)
        }
    }

    /**
     * Dynamic priced data is matched to the option by position, not by value.
     */
    private fun generateFilterOptionViewModel(index: Int, filterOption: OptionFilter, dynamicFilterData: List<PricedFilterItem>?, propertyTypeFilterKeysByGroupId: Map<String, Set<String>>): PropertyTypeOptionItem {
        var priceLabel: String? = null
        // Example: with 3 dynamic items, index 3 gets null, so price and isEnabled come from
        // filterOption.
        val dynamicFilterDataItem: PricedFilterItem? = if (dynamicFilterData == null || dynamicFilterData.isEmpty() || dynamicFilterData.size <= index) {
            null
        } else {
            dynamicFilterData[index]
        }
        val price: Int? = if (dynamicFilterData != null && dynamicFilterDataItem != null) {
            dynamicFilterDataItem.cheapestPrice
        } else {
            filterOption.price
        }
        if (price != null) {
            priceLabel = getFormattedPrice(price)
        } else {
            priceLabel = null
        }
        val value: String? = filterOption.value
        val isEnabled: Boolean = if (dynamicFilterData != null && dynamicFilterDataItem != null) {
            dynamicFilterDataItem.isEnabled
        } else {
            filterOption.isEnabled
        }
        // Disabled rows get a click handler that does nothing.
        val onClick: (View) -> Unit = if (isEnabled) {
            { _: View -> toggleFilter(value ?: "") }
        } else {
            { _: View -> }
        }
        val textColorResId: Int = if (flavorChecker.isMomondo && isEnabled) R.color.text_black else if (isEnabled) R.color.elevation_app_content else R.color.text_darkgray
        // Read from filterData here, which may differ from the filter data the caller of
        // onOptionsUpdated received.
        val currentFilterData = filterData.value
        // value of the last property type that belongs to the same group as this option
        val leastExpensiveType: String? = currentFilterData?.propertyTypes?.lastOrNull { option ->
            propertyTypeFilterKeysByGroupId.values.firstOrNull { allowed -> allowed.contains(filterOption.value) }?.contains(option.value) ?: false
        }?.value
        // Only the last option of its group, in filter order, gets false. Example: a group {a, b,
        // c} in order a, b, c gives false for c and true for a and b. An option that is in no
        // group finds nothing here, so it gets true.
        val hasDifferentPrice: Boolean = leastExpensiveType != (filterOption.value ?: false)
        return PropertyTypeOptionItem(getContext(), true, filterOption.isSelected, filterOption.label ?: "", textColorResId, priceLabel, onClick, value ?: "", !isEnabled, price, hasDifferentPrice, isEnabled)
    }

    /**
     * Uses the Application as the Context for built items.
     */
    private fun getContext(): Context {
        return getApplication<Application>()
    }

    /**
     * Groups the server's property types by groupId, with a null id mapped to an empty key, and
     * keeps the non-null filter keys. Example: (g1, hotel), (g1, motel) and (g2, hostel) give {g1:
     * {hotel, motel}, g2: {hostel}}.
     */
    private fun getPropertyTypeKeysByGroup(): Map<String, Set<String>> {
        return (serversRepository.selectedServer.staticProperties?.staysPropertyTypes ?: emptyList())
            .groupBy { type -> type.groupId.orEmpty() }
            .mapValues { (_, types) -> types.mapNotNull { type -> type.filterKey }.toSet() }
    }

    /**
     * Options whose key is in no group are left out of the grouped result. A key that is in two
     * groups appears under both.
     */
    private fun groupLevel1Items(level1Items: List<PropertyTypeOptionItem>, propertyTypeFilterKeysByGroupId: Map<String, Set<String>>): List<PropertyTypeOptionItem> {
        val propertyTypeGroups: List<StaysPropertyTypeGroup> = serversRepository.selectedServer.staticProperties?.staysPropertyTypeGroups ?: emptyList()
        // With no group data, the flat list of option rows is shown unchanged.
        if (propertyTypeGroups.isEmpty() || propertyTypeFilterKeysByGroupId.isEmpty()) {
            return level1Items
        }
        val result = ArrayList<PropertyTypeOptionItem>()
        // Groups are laid out in the server's list order.
        with(propertyTypeGroups.iterator()) {
            while (hasNext()) {
                val group: StaysPropertyTypeGroup = next()
                composeGroup(group, propertyTypeFilterKeysByGroupId, level1Items, result)
            }
        }
        return result
    }

    /**
     * Default values are read at call time, so a caller overrides only the input that changed.
     */
    private fun onOptionsUpdated(
        isVisible: Boolean? = visibilityLiveData.value,
        filterData: HotelFilterData? = this.filterData.value,
        dynamicFilterData: List<PricedFilterItem>? = getDynamicFilterOption()
    ) {
        // This cast succeeds because options is created as a MediatorLiveData, which extends
        // MutableLiveData.
        val options = this.options as MutableLiveData<List<ListItem>>
        options.value = if (filterData != null && isVisible == true) {
            // The key map is computed once per rebuild and shared by row creation and grouping.
            val propertyTypeKeysByGroup = getPropertyTypeKeysByGroup()
            groupLevel1Items(filterData.propertyTypes.mapIndexed { index, option ->
                generateFilterOptionViewModel(index, option, dynamicFilterData, propertyTypeKeysByGroup)
            }, propertyTypeKeysByGroup)
        } else {
            // A hidden filter or missing filter data clears the list.
            emptyList()
        }
    }

    private fun toggleFilter(value: String) {
        updateFilterWithCheck(HotelPropertyTypeFilterViewModel.FilterToggleCallable(value))
    }

    private fun toggleGroup(values: Set<String>) {
        updateFilterWithCheck(HotelPropertyTypeFilterViewModel.GroupToggleCallable(values))
    }

    override fun getDynamicFilterOption(): List<PricedFilterItem>? {
        return dynamicFiltersHelper.dynamicFilters?.propertyType
    }

    override fun isIndividualResetVisible(filterData: HotelFilterData): Boolean {
        return filterData.propertyTypesHelper.isActive()
    }

    override fun isVisible(filterData: HotelFilterData): Boolean {
        return filterData.propertyTypesHelper.isVisible()
    }

    override fun onCleared() {
        trackFilterCollapse(SearchFilterTracking.HotelFilter.PROPERTY_TYPE)
        super.onCleared()
    }

    /**
     * The search state argument is not used, and when the loader has no property-type data nothing
     * is rebuilt.
     */
    override fun onDynamicFilterDataUpdated(hotelSearchData: HotelSearchState) {
        getDynamicFilterOption()?.let { onDynamicOptionsDataUpdated(it) }
    }

    override fun onDynamicOptionsDataUpdated(dynamicFilterData: List<PricedFilterItem>) {
        onOptionsUpdated(dynamicFilterData = dynamicFilterData)
    }

    /**
     * Resets the property types before sending the reset tracking event.
     */
    override fun resetIndividualFilter(filterData: HotelFilterData) {
        filterData.resetPropertyTypes()
        trackFilterReset(SearchFilterTracking.HotelFilter.PROPERTY_TYPE)
    }

    companion object {
        const val TRACKING_LABEL: String = "Property Type"
    }

    /**
     * Toggles only the first option whose value matches. It returns false when no option matches,
     * so nothing is changed.
     */
    private class FilterToggleCallable(private val value: String) : ViewFactory<HotelFilterData, Boolean> {
        override fun call(newFilterData: HotelFilterData): Boolean {
            val filters: List<OptionFilter> = newFilterData.propertyTypes
            val optionFilter: OptionFilter? = filters.firstOrNull { it.value == value }
            optionFilter?.toggle()
            return optionFilter != null
        }
    }

    private class GroupToggleCallable(private val values: Set<String>) : ViewFactory<HotelFilterData, Boolean> {
        override fun call(newFilterData: HotelFilterData): Boolean {
            val allFilters: List<OptionFilter> = newFilterData.propertyTypes
            // Options are matched by value, so keys in the set that have no option are ignored.
            val optionFilters: List<OptionFilter> = allFilters.filter { values.contains(it.value) }
            // As on the header, a group whose enabled options are all checked is cleared, and any
            // other group is checked in full. Disabled options stay as they are.
            val check = !optionFilters.all { it.isSelected || !it.isEnabled }
            // Example: if a and b are enabled and both checked, check is false and every matched
            // option is cleared. If b were unchecked, check would be true and every matched option
            // would be selected.
            optionFilters.forEach { it.setSelected(check) }
            // Returns false when no option matched.
            return optionFilters.isNotEmpty()
        }
    }
}
