/*
 * Adds the horizontal filter fragment into the horizontalFilters container and forwards search
 * state to it. The fragment is looked up by its tag on every access, so updateFragment reaches
 * nothing until init has added it. When isEnabled is false, nothing is ever added and updates do
 * nothing.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.streamingsearch.results.filters.flight.base.FlightHorizontalFilterFragment
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent

class FlightHorizontalFiltersController(
    private val activity: SaveResultListener,
    private val isEnabled: Boolean
) : KoinComponent {

    private val horizontalFiltersFragment: FlightHorizontalFilterFragment?
        get() = activity.supportFragmentManager.findFragmentByTag("FlightHorizontalFilterFragment.TAG") as FlightHorizontalFilterFragment?

    fun init() {
        // The tag lookup keeps a second fragment from being added when the fragment manager
        // already holds one.
        if (horizontalFiltersFragment == null && isEnabled) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.horizontalFilters, FlightHorizontalFilterFragment(), "FlightHorizontalFilterFragment.TAG")
            // Committing now makes the fragment findable by tag as soon as init returns; the
            // state-loss variant lets the commit go ahead even after state has been saved.
            transaction.commitNowAllowingStateLoss()
        }
    }

    fun updateFragment(searchState: FlightSearchState?) {
        // Nothing happens if either the fragment or the state is null.
        horizontalFiltersFragment?.apply { searchState?.also { onFilterStateChanged(it) } }
    }
}
