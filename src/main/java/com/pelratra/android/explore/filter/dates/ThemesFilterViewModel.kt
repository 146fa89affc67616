/*
 * Keeps the theme filter's selectable items in step with the explore state's entertainments and
 * with the departure airport. updateFilterState rebuilds the item list only when the airport code
 * changes; otherwise it copies the user's current picks into the incoming state. The items list is
 * expected to start with an "any theme" row, which clears all other picks while it is selected.
 * onNewThemeSelected writes the picks into the held state, and the click handlers only show or
 * hide the panel.
 */
package com.pelratra.android.explore.filter.dates

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.explore.ExploreFilterState
import com.pelratra.android.explore.ExploreState
import com.pelratra.android.explore.ExploreTracker
import com.pelratra.android.explore.filters.ThemeFilterItem
import com.pelratra.android.explore.model.Entertainment
import com.pelratra.android.swoodoo.R

class ThemesFilterViewModel(private val appContext: Context) {

    val isThemesFilterChanged: MutableLiveData<Boolean> = false.createMutableLiveDataOf()
    val isThemesFilterSelected: MutableLiveData<Boolean> = false.createMutableLiveDataOf()
    val themesFilterVisibility = View.GONE.createMutableLiveDataOf()
    val themesAdapterItems: MutableLiveData<List<ThemeFilterItem>> = emptyList<ThemeFilterItem>().createMutableLiveDataOf()
    private var filterState: ExploreFilterState? = null

    /**
     * Remembers which airport the items were built for, so that a state update for the same
     * airport keeps the current picks.
     */
    private var lastAppliedDepartureAirportCode: String? = null

    private fun <E> E.createMutableLiveDataOf(): MutableLiveData<E> {
        val result = MutableLiveData<E>()
        result.value = this
        return result
    }

    /**
     * Update existing [themesAdapterItems] with [ExploreFilterState] data.
     * should be called when a new departure airport has been selected.
     */
    fun updateFilterState(updatedExploreState: ExploreState) {
        val isThemeFilterOutdated =
            lastAppliedDepartureAirportCode != updatedExploreState.selectedAirportParams?.airportCode
        // For the same airport, the user's picks win over whatever the incoming state holds.
        if (isThemesFilterChanged.value == true && !isThemeFilterOutdated) {
            updatedExploreState.filterState?.clearSelectedEntertainments()
            updatedExploreState.filterState?.addSelectedEntertainments(getSelectedEntertainments())
        }
        filterState = updatedExploreState.filterState
        if (isThemeFilterOutdated) {
            if (themesAdapterItems.value != null) {
                // The items are rebuilt from the new state before the airport is recorded, so
                // their selection flags come from that state.
                updateThemesAdapterItems()
            }
            lastAppliedDepartureAirportCode = updatedExploreState.selectedAirportParams?.airportCode
            // A fresh list has no user change yet.
            isThemesFilterChanged.postValue(false)
        }
    }

    fun onNewThemeSelected() {
        filterState?.apply {
            ExploreTracker.onThemesFilterSet()
            clearSelectedEntertainments()
            addSelectedEntertainments(this@ThemesFilterViewModel.getSelectedEntertainments())
            // The flag is true only if at least one specific theme is picked.
            isThemesFilterChanged.postValue(selectedEntertainments.size != 0)
        }
    }

    fun onFilterClicked() {
        if (isThemesFilterSelected.value == true) {
            hideFilterLayout()
        } else {
            isThemesFilterSelected.postValue(true)
            themesFilterVisibility.postValue(View.VISIBLE)
        }
    }

    fun onDoneButtonClicked() {
        hideFilterLayout()
    }

    fun hideFilterLayout() {
        isThemesFilterSelected.postValue(false)
        themesFilterVisibility.postValue(View.GONE)
    }

    /**
     * Generate a set of selected themes/Entertainment.
     * Stays empty while the "any theme" option is selected.
     * @return selectedEntertainments
     */
    private fun getSelectedEntertainments(): Set<Entertainment> {
        val selectedEntertainments = mutableSetOf<Entertainment>()
        // Index 0 must be the "any theme" row; on the initial empty list this throws. A null
        // selection flag on that row, for example before a posted value arrives, also returns the
        // empty set.
        if (!isAllThemesOptionNotSelected(themesAdapterItems.value!!)) {
            return selectedEntertainments
        }
        themesAdapterItems.value!!.forEach { item ->
            if (item.isSelected.value == true && item.entertainment != null) {
                selectedEntertainments.add(item.entertainment)
            }
        }
        return selectedEntertainments
    }

    /**
     * Only an explicit false counts; null or true both mean the "any theme" row is treated as
     * selected.
     */
    private fun isAllThemesOptionNotSelected(it: List<ThemeFilterItem>) =
        it[0].isSelected.value == false

    /**
     * Update the existing themes filter view with new data,
     * to reflect the data based on new departure airport
     */
    private fun updateThemesAdapterItems() {
        // Example: available [A, B, C], B's apiKey blacklisted, selected {C} gives [Any(false),
        // A(false), C(true)].
        val tempThemeAdapterList = ArrayList<ThemeFilterItem>()
        filterState?.let { filterState ->
            val allEntertainmentTitle = appContext.getString(R.string.EXPLORE_HORIZONTAL_FILTERS_ANY_THEME)
            // The flags are posted, so they can only be read after the main thread has processed
            // them.
            val allEntertainmentTitleSelection = MutableLiveData<Boolean>().also { liveData ->
                liveData.postValue(filterState.selectedEntertainments.isEmpty())
            }
            tempThemeAdapterList.add(ThemeFilterItem(allEntertainmentTitle, allEntertainmentTitleSelection))
            filterState.availableEntertainments.filter { it.apiKey !in filterState.activityBlacklist }
                .forEach { entertainment ->
                    val selectedEntertainment = entertainment.getDisplayString(appContext)
                    val selectedEntertainmentIsSelected = MutableLiveData<Boolean>().also { liveData ->
                        liveData.postValue(filterState.selectedEntertainments.contains(entertainment))
                    }
                    tempThemeAdapterList.add(ThemeFilterItem(selectedEntertainment, selectedEntertainmentIsSelected, entertainment))
                }
            // With no filter state nothing is posted and the old list stays.
            themesAdapterItems.postValue(tempThemeAdapterList)
        }
    }
}
