/*
 * Coordinates four filter panels (price, dates, distance and themes) for the explore screen.
 * Clicking one panel toggles it and closes the other three. Touching the map closes all of them
 * and hides the bottom shadow. setExploreState passes each new state to every model. The open and
 * close animation checks count the panels' visibility values. The covid switch and its info button
 * only raise one-shot events for an observer to act on.
 */
package com.pelratra.android.explore.filter.dates

import android.app.Application
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.explore.ExploreState

class FilterPanelViewModel(app: Application) : ObservableViewModel(app) {

    /**
     * Typed as the interface, so only the members declared there are used here.
     */
    val priceFilterModel: PriceFilterModel = PriceFilterViewModel(appContext)
    val datesFilterModel = ExploreDatesFilterViewModel(appContext)
    val distanceFilterModel = DistanceFilterModel(appContext)
    val themesFilterModel = ThemesFilterViewModel(appContext)

    private var covidSwitchVisible = false

    val bottomShadowVisibility = MutableLiveData(false)
    val covidSwitchChecked = SingleLiveEvent<Boolean>()
    val covidInfoClickEvent = SingleLiveEvent<Unit>()
    val priceDisclaimerVisibility = MutableLiveData(true)

    /**
     * True when any of the four panels has its selected flag set.
     */
    fun atLeastOneFilterViewExpended(): Boolean =
        priceFilterModel.isPriceFilterSelected.value == true ||
            datesFilterModel.isDatesFilterSelected.value == true ||
            distanceFilterModel.isDistanceFilterSelected.value == true ||
            themesFilterModel.isThemesFilterSelected.value == true

    fun isAnyTimeFilterApplied(): Boolean = datesFilterModel.isAnyTimeFilterApplied()

    fun getCovidSwitchVisible() = covidSwitchVisible

    fun hideBottomShadow() {
        bottomShadowVisibility.postValue(false)
    }

    fun hideExpendedFilterView() {
        priceFilterModel.hideFilterLayout()
        datesFilterModel.hideFilterLayout()
        distanceFilterModel.hideFilterLayout()
        themesFilterModel.hideFilterLayout()
    }

    fun onCovidInfoClicked() {
        covidInfoClickEvent.call()
    }

    /**
     * Only presses by the user raise the event. A change made in code with the button not pressed
     * is ignored, so setting the switch from state does not send the choice back.
     */
    fun onCovidSwitchStateChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (compoundButton.isPressed) {
            covidSwitchChecked.setValue(isChecked)
        }
    }

    /**
     * The clicked panel toggles first and the others are then closed. For the distance panel,
     * closing also drops a stops choice that was never applied.
     */
    fun onDatesFilterClicked() {
        datesFilterModel.onFilterClicked()
        priceFilterModel.hideFilterLayout()
        distanceFilterModel.hideFilterLayout()
        themesFilterModel.hideFilterLayout()
    }

    fun onDistanceFilterClicked() {
        distanceFilterModel.onFilterClicked()
        priceFilterModel.hideFilterLayout()
        datesFilterModel.hideFilterLayout()
        themesFilterModel.hideFilterLayout()
    }

    /**
     * Touching the map closes every panel and hides the bottom shadow.
     */
    fun onMapTouched() {
        priceFilterModel.hideFilterLayout()
        datesFilterModel.hideFilterLayout()
        distanceFilterModel.hideFilterLayout()
        themesFilterModel.hideFilterLayout()
        hideBottomShadow()
    }

    fun onPriceFilterClicked() {
        priceFilterModel.onFilterClicked()
        datesFilterModel.hideFilterLayout()
        distanceFilterModel.hideFilterLayout()
        themesFilterModel.hideFilterLayout()
    }

    fun onThemesFilterClicked() {
        themesFilterModel.onFilterClicked()
        priceFilterModel.hideFilterLayout()
        datesFilterModel.hideFilterLayout()
        distanceFilterModel.hideFilterLayout()
    }

    /**
     * The price model takes only the filter state, while the others take the whole ExploreState.
     */
    fun setExploreState(exploreState: ExploreState) {
        priceFilterModel.updateFilterState(exploreState.filterState)
        datesFilterModel.updateFilterState(exploreState)
        distanceFilterModel.updateFilterState(exploreState)
        themesFilterModel.updateFilterState(exploreState)
    }

    /**
     * True only when all four panels read GONE. The values are read directly, so posted updates
     * that have not yet landed are not counted.
     */
    fun shouldRunClosedAnim(): Boolean {
        var goneCount = 0
        if (priceFilterModel.priceFilterLayoutVisibility.value == View.GONE) {
            goneCount += 1
        }

        if (datesFilterModel.datesFilterVisibility.value == View.GONE) {
            goneCount += 1
        }

        if (distanceFilterModel.distanceFilterVisibility.value == View.GONE) {
            goneCount += 1
        }

        if (themesFilterModel.themesFilterVisibility.value == View.GONE) {
            goneCount += 1
        }

        return goneCount == FILTERS_VIEWS_COUNT
    }

    /**
     * True only when exactly one panel reads VISIBLE, the state after a click opens a panel with
     * the others closed.
     */
    fun shouldRunOpenAnim(): Boolean {
        var visibleCount = 0
        if (priceFilterModel.priceFilterLayoutVisibility.value == View.VISIBLE) {
            visibleCount += 1
        }

        if (datesFilterModel.datesFilterVisibility.value == View.VISIBLE) {
            visibleCount += 1
        }

        if (distanceFilterModel.distanceFilterVisibility.value == View.VISIBLE) {
            visibleCount += 1
        }

        if (themesFilterModel.themesFilterVisibility.value == View.VISIBLE) {
            visibleCount += 1
        }

        return visibleCount == 1
    }

    fun showBottomShadow() {
        bottomShadowVisibility.postValue(true)
    }

    companion object {
        /**
         * The number of panels checked in shouldRunClosedAnim.
         */
        private const val FILTERS_VIEWS_COUNT = 4
    }
}
