package com.pelratra.android.streamingsearch.results.list.flight

import androidx.fragment.app.FragmentActivity
import com.pelratra.android.common.AppConfig
import com.pelratra.android.streamingsearch.results.filters.flight.base.FlightHorizontalFilterFragment
import com.pelratra.android.streamingsearch.service.flight.AbstractFlightSearchState
import com.pelratra.android.swoodoo.R

/**
 * Puts the horizontal filter bar into the activity's horizontalFilters container when the
 * horizontal filters flag is on, and hands it every new search state.
 */
class HorizontalFiltersDelegate(private val activity: FragmentActivity, private val appConfig: AppConfig) {

    /**
     * Looked up by tag on every access, so a fragment restored after recreation is found too.
     */
    private val horizontalFiltersFragment: FlightHorizontalFilterFragment?
        get() = activity.supportFragmentManager.findFragmentByTag(FlightHorizontalFilterFragment.TAG) as? FlightHorizontalFilterFragment

    fun init() {
        if (horizontalFiltersFragment == null && appConfig.Feature_Flight_Horizontal_Filters()) {
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.horizontalFilters, FlightHorizontalFilterFragment(), FlightHorizontalFilterFragment.TAG)
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * Does nothing while the bar is absent or no state exists yet.
     */
    fun updateFragment(searchState: AbstractFlightSearchState<*>?) {
        horizontalFiltersFragment?.apply { searchState?.also { onFilterStateChanged(it) } }
    }
}
