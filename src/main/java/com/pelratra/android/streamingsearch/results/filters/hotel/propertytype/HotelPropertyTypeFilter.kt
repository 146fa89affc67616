/*
 * Builds the property-type section of the hotel filter screen by grouping the search's
 * property-type option filters into the stay groups from the selected server's static properties,
 * producing one row per group. Each row carries a checked state, an enabled state, an active flag
 * and the cheapest price among its options. All rows are computed once at construction, so the
 * visibility flags reflect that snapshot of filter data. Row clicks, clear and see-more read the
 * current search from the shared live data, change its filter and hand it to the search controller
 * or open the full fragment.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.propertytype

import android.content.Context
import android.view.View
import com.pelratra.android.appbase.tracking.SearchFilterTracking
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.decoration.DividerItemDecoration2
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.hotels.search.HotelSearchLiveData
import com.pelratra.android.hotels.search.controller.HotelSearchController
import com.pelratra.android.dynamicfilters.DynamicFilterOptionsLoader
import com.pelratra.android.hotels.search.filter.data.PricedFilterItem
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.serverproperties.StaysPropertyTypeGroup
import com.pelratra.android.streamingsearch.results.filters.hotel.HotelFilterHost
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.FlightTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HotelPropertyTypeFilter(filterData: HotelFilterData?, context: Context) : FilterSectionData, KoinComponent {
    private val hotelSearchLiveData: HotelSearchLiveData by inject()
    private val hotelSearchController: HotelSearchController by inject()
    private val vestigoFilterChangesTracker: SearchFilterTracking by inject()
    private val serversRepository: ServersRepository by inject()
    private val priceFormatter: PriceFormatter by inject()
    private val dynamicFiltersHelper: DynamicFilterOptionsLoader by inject()
    /**
     * Runs during construction, so the injected delegates above must stay declared first; Kotlin
     * initializes properties in order, and moving this line above them would make generateItems
     * read an unset delegate.
     */
    private val exposedLayoutItems: List<PropertyTypeItem> = generateItems(filterData, context)

    override val clearClickListener: View.OnClickListener = View.OnClickListener { onClearClicked() }
    override val seeMoreClickListener: View.OnClickListener = View.OnClickListener { onSeeMoreClicked(it) }
    override val isLayoutVisible = exposedLayoutItems.isNotEmpty()
    override val isClearVisible: Boolean = exposedLayoutItems.any { it.isActive }
    override val items: List<PropertyTypeItem> = exposedLayoutItems
    override val itemDecorations = listOf(DividerItemDecoration2(context, R.drawable.divider_1dp, true))

    private fun generateItem(
        it: StaysPropertyTypeGroup,
        filters: List<OptionFilter>,
        context: Context,
        dynamicFilterData: List<PricedFilterItem>?,
    ): PropertyTypeItem {

        // Checked when no enabled option is unselected; disabled options are ignored, so options
        // (selected, enabled) and (unselected, disabled) give a checked row.
        val isChecked = filters.none { !it.isSelected && it.isEnabled }
        // Any non-null dynamic list decides enabled state, even an empty one, which yields false
        // instead of falling back to the option filters.
        val isEnabled = dynamicFilterData?.any { it.isEnabled } ?: filters.any { it.isEnabled }
        val maxAmount = mutableListOf<Int>()
        filters.forEachIndexed { index, optionFilter ->
            // When dynamic filter data is available, its price is used instead of the option's own price
            val dynamicData = dynamicFilterData?.takeIf { it.isNotEmpty() && it.size >= index }
            val amount = if (dynamicData != null) dynamicData.getOrNull(index)?.cheapestPrice else optionFilter.price
            amount?.let { maxAmount.add(it) }
        }
        val groupId = it.groupId
        // The shown price is the cheapest amount collected for the group.
        val price: String? = maxAmount.minOrNull()?.let { priceFormatter.formatPriceRounded(it) }
        val propertyTypeGroupTitle = GROUP_TITLES[groupId]
        val propertyTypeGroupSubTitle = GROUP_SUBTITLES[groupId]
        // Options with a null value contribute an empty-string key.
        val propertyTypeGroupFilterKeys: Set<String> = filters.map { it.value ?: "" }.toSet()

        val onClickListener: View.OnClickListener =
            if (isEnabled) {
                View.OnClickListener {
                    // Sends the inverse of the row's state: a checked row deselects its options,
                    // an unchecked or partly selected row selects them all.
                    onGroupClicked(propertyTypeGroupFilterKeys, !isChecked)
                }
            } else {
                NoOpClickListener
            }

        // Active if any option in the group is active; this feeds isClearVisible.
        val isGroupedItemActive = filters.any { item -> item.isActive }
        return PropertyTypeItem(
            propertyTypeGroupTitle
                ?.let { context.getString(it) }
                ?: it.title,
            propertyTypeGroupSubTitle
                ?.let { context.getString(it) },
            isChecked, price, onClickListener, isEnabled, isGroupedItemActive
        )
    }

    private fun generateItems(filterData: HotelFilterData?, context: Context): List<PropertyTypeItem> {
        val filterPropertyTypes = filterData?.propertyTypes

        if (filterPropertyTypes == null || filterPropertyTypes.isEmpty()) {
            return emptyList()
        }

        val staysPropertyTypeGroups = serversRepository.selectedServer.staticProperties?.staysPropertyTypeGroups ?: listOf()
        val staysPropertyTypes = serversRepository.selectedServer.staticProperties?.staysPropertyTypes ?: listOf()
        // Maps each group id to the filter keys of its property types; types without a group id
        // collect under the empty-string id, and null filter keys are dropped.
        val propertyTypeGroups: Map<String, Set<String>> = staysPropertyTypes.groupBy { it.groupId.orEmpty() }.mapValues { it.value.map { it.filterKey }.filterNotNull().toSet() }
        return staysPropertyTypeGroups.mapNotNull {
            val staticFilterKeys = propertyTypeGroups[it.groupId] ?: emptySet()
            // Follows the order of the static keys and skips keys that the search's filter data
            // does not contain.
            val propertyTypeOptionFilters = staticFilterKeys.mapNotNull { key -> filterPropertyTypes.firstOrNull { it.value == key } }
            // Keeps only dynamic property-type entries whose id matches an option of this group;
            // null when the loader has no dynamic filters.
            val dynamicGroupedFilterData = dynamicFiltersHelper.dynamicFilters?.propertyType?.filter { item -> propertyTypeOptionFilters.any { it.value == item.id } }

            // Groups with no matching options are dropped, so if none match, the list is empty and
            // the section is hidden.
            if (propertyTypeOptionFilters.isNotEmpty()) generateItem(
                it,
                propertyTypeOptionFilters,
                context,
                dynamicGroupedFilterData
            ) else null
        }
    }

    private fun onClearClicked() {
        val currentHotelSearch = hotelSearchLiveData.value ?: return
        // The reset is applied to a deep copy, which is then passed to the controller.
        val filter = currentHotelSearch.activeFilter?.deepCopy() ?: return

        filter.resetPropertyTypes()
        vestigoFilterChangesTracker.trackHotelsExpandCollapseReset(
            currentHotelSearch.searchId, SearchFilterTracking.HotelFilter.PROPERTY_TYPE, SearchFilterTracking.ExpandCollapseAction.RESET
        )
        hotelSearchController.setFilter(filter)
    }

    private fun onGroupClicked(propertyTypeStaysConstants: Set<String>, isCheck: Boolean) {
        val currentHotelSearch = hotelSearchLiveData.value ?: return
        val filter: HotelFilterData = currentHotelSearch.activeFilter ?: return

        // Changes isSelected directly on the option objects of the current active filter, skipping
        // disabled options, before the same filter is passed to the controller.
        filter.propertyTypes
            .filter { propertyTypeStaysConstants.contains(it.value) }
            .filter { it.isEnabled }
            .onEach { it.isSelected = isCheck }

        hotelSearchController.setFilter(filter)
    }

    private fun onSeeMoreClicked(view: View) {
        val currentHotelSearch = hotelSearchLiveData.value
        vestigoFilterChangesTracker.trackHotelsExpandCollapseReset(
            currentHotelSearch?.searchId, SearchFilterTracking.HotelFilter.PROPERTY_TYPE, SearchFilterTracking.ExpandCollapseAction.EXPAND
        )
        val fragment = PropertyTypeFragment()

        // The event is tracked before the host lookup, so it is recorded even when the fragment
        // cannot be opened.
        FlightTracker.trackHotelEvent(ACTION_FILTER_SELECTED, fragment.trackingLabel)
        val filterHost = try {
            ContextUtils.castContextTo(view.context, HotelFilterHost::class.java)
        } catch (e: IllegalArgumentException) {
            CrashReporter.crashlytics(e)
            return
        }
        filterHost?.openFilterFragment(fragment)
    }

    /**
     * Given to disabled groups so their rows still receive a listener but clicks do nothing.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) = Unit
    }

    companion object {
        private const val ACTION_FILTER_SELECTED = "filter-selected"

        /**
         * Keys are server group ids; a group with no entry here shows no subtitle.
         */
        private val GROUP_SUBTITLES =
            mapOf(
                "hotels" to R.string.PROPERTY_TYPE_GROUP_DESCRIPTION_HOTELS,
                "rentals" to R.string.PROPERTY_TYPE_GROUP_DESCRIPTION_RENTALS,
                "unique" to R.string.PROPERTY_TYPE_GROUP_DESCRIPTION_UNIQUE,
            )

        /**
         * A group with no entry here falls back to the title supplied by the server.
         */
        private val GROUP_TITLES =
            mapOf(
                "hotels" to R.string.PROPERTY_TYPE_GROUP_TITLE_HOTELS,
                "rentals" to R.string.PROPERTY_TYPE_GROUP_TITLE_RENTALS,
                "unique" to R.string.PROPERTY_TYPE_GROUP_TITLE_UNIQUE,
            )
    }
}
