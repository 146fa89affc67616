/*
 * Hosts the flexible-options filter screen: it inflates the flight filter layout, binds it to a
 * FlexibleFilterViewModel, and feeds that view model a FlexFlightFilter built from the hosting
 * FlightFilterHost. When the view model emits a toggle command, the chosen CategoryFilter flips,
 * the host's filter data is marked as changed by the user, and the host broadcasts its state.
 * onCreateView must run before onActivityCreated because the binding is assigned there.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.flexibleoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.databinding.StreamingsearchFlightsFilterBinding
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.ResultSource
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost
import com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FlexFlightFilter
import com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FlexibleFilterViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FlexibleOptionsFilterFragment : BaseFilterFragment() {
    private lateinit var binding: StreamingsearchFlightsFilterBinding
    /**
     * Resolved through Koin on first access, which happens in onActivityCreated; NONE skips the
     * lazy lock.
     */
    private val viewModel: FlexibleFilterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<FlexibleFilterViewModel>()
    }
    /**
     * Set only when the activity is a FlightFilterHost. onFilterDataChanged reads it, so
     * it must be set by then.
     */
    private lateinit var flexibleOptionsHelper: FlexFlightFilter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses the view's lifecycle, so LiveData bindings in the layout stop when the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        (activity as? FlightFilterHost<*>)?.apply {
            flexibleOptionsHelper = FlexFlightFilter(this).apply {
                // Initial push so the view model reflects the host's current filters before any
                // change arrives.
                viewModel.filterDataUpdated(this)
            }
        }

        // Each toggle command from the view model is routed to toggleFlexibleOption, with the
        // fragment itself as lifecycle owner.
        viewModel.onToggleClickedCommand.observe(this) {
            toggleFlexibleOption(it)
        }
    }

    /**
     * On a null filter the toggle is skipped, yet the host is still marked USER and rebroadcasts.
     */
    private fun toggleFlexibleOption(flexOptionFilter: CategoryFilter?) {
        flexOptionFilter?.toggle()
        (activity as? FlightFilterHost<*>)?.apply {
            // The source is set before broadcasting so receivers see the change as user-made.
            filterData?.lastChangeSource = ResultSource.USER
            broadcastCurrentState()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        return StreamingsearchFlightsFilterBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFilterDataChanged() {
        // Passes the same helper instance created in onActivityCreated, not a new one.
        viewModel.filterDataUpdated(flexibleOptionsHelper)
    }

    override fun resetFilter() {
        // No action required
    }

    override fun getTrackingLabel(): String {
        return "FlexibleOptions"
    }

    /**
     * Reset is hidden, matching the empty resetFilter.
     */
    override fun isShowResetOption(): Boolean {
        return false
    }

    companion object {
        const val TAG = "FlexibleOptionsFilterFragment.TAG"
    }
}
