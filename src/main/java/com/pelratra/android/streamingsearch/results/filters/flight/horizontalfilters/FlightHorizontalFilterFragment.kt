/*
 * Shows a row of flight filter buttons, one per filter view model in the shared
 * HorizontalFilterViewModels. When a view model fires openDialogCommand, a nested observer opens
 * that filter's bottom sheet through the activity's fragment manager. When a view model fires
 * onFilterChanged, the host's filter data is marked as a user change and the host is notified. The
 * host pushes search state back in through onFilterStateChanged, which feeds every filter view
 * model, may refresh dynamic filters and repositions the airports button. onCreateView must run
 * before onFilterStateChanged, because the lateinit binding is read when the airports button is
 * repositioned.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.search.filters.model.ResultSource
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFilters
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.airlines.HorizontalFilterAirlinesBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.airports.HorizontalFilterAirportsBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.cabin.HorizontalFilterCabinBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.duration.HorizontalFilterDurationBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.equipment.HorizontalFilterEquipmentBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.price.HorizontalFilterPriceBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.quality.HorizontalFilterQualityBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sites.HorizontalFilterSitesBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.stops.HorizontalFilterStopsBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.times.HorizontalFilterTimesBottomSheet
import com.pelratra.android.streamingsearch.results.list.flight.FeeAssistantBottomSheetFragment
import com.pelratra.android.streamingsearch.service.flight.AbstractFlightSearchState
import com.pelratra.android.tracking.events.BaggageFeeTracker
import com.pelratra.android.databinding.FlightHorizontalFiltersBinding
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterViewModels
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Must be attached to an activity that implements FlightFilterHost for filter changes to reach the
 * host.
 */
class FlightHorizontalFilterFragment : BaseFragment() {

    companion object {
        /**
         * Constant string identifier for this fragment.
         */
        const val TAG = "FlightHorizontalFilterFragment.TAG"
    }

    private lateinit var binding: FlightHorizontalFiltersBinding
    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * that request it get the same filter view models and their LiveData.
     */
    private val viewModel: HorizontalFilterViewModels by sharedViewModel()
    /**
     * Koin's viewModel scopes this instance to this fragment alone.
     */
    private val dynamicFiltersViewModel: FlightDynamicFilterViewModel by viewModel()
    /**
     * Stays null until the first onFilterStateChanged call, so a dynamic filter update that
     * arrives earlier passes null to every filter view model.
     */
    private var flightSearchState: AbstractFlightSearchState<*>? = null
    private val appConfig: AppConfig by inject()

    /**
     * The cast yields null while the fragment is detached, but throws ClassCastException if the
     * host activity does not implement FlightFilterHost.
     */
    private val filterHost: FlightFilterHost<*>?
        get() = activity as FlightFilterHost<*>?

    private fun onDynamicFiltersUpdated(d1: FlightDynamicFilters?) {
        // A null emission is ignored; otherwise all filters are refreshed with the last stored
        // search state, not with anything taken from the emitted value.
        if (d1 != null) {
            updateFilters()
        }
    }

    /**
     * Registers one observer per filter button, including bags and fees, all tied to the view
     * lifecycle so they are removed when the view is destroyed. Each observer keeps the given
     * activity and uses its supportFragmentManager.
     */
    private fun setupButtonObservers(activity: FragmentActivity) {
        viewModel.horizontalFilterStopsViewModel.openDialogCommand
            .observe(viewLifecycleOwner, StopsDialogObserver(activity))
        viewModel.horizontalFilterTimesViewModel.openDialogCommand
            .observe(viewLifecycleOwner, TimesDialogObserver(activity))
        viewModel.horizontalFilterAirlinesViewModel.openDialogCommand
            .observe(viewLifecycleOwner, AirlinesDialogObserver(activity))
        viewModel.horizontalFilterDurationViewModel.openDialogCommand
            .observe(viewLifecycleOwner, DurationDialogObserver(activity))
        viewModel.horizontalFilterPriceViewModel.openDialogCommand
            .observe(viewLifecycleOwner, PriceDialogObserver(activity))
        viewModel.horizontalFilterAirportViewModel.openDialogCommand
            .observe(viewLifecycleOwner, AirportsDialogObserver(activity))
        viewModel.horizontalFilterEquipmentViewModel.openDialogCommand
            .observe(viewLifecycleOwner, EquipmentDialogObserver(activity))
        viewModel.horizontalFilterQualityViewModel.openDialogCommand
            .observe(viewLifecycleOwner, QualityDialogObserver(activity))
        viewModel.horizontalFilterSitesViewModel.openDialogCommand
            .observe(viewLifecycleOwner, SitesDialogObserver(activity))
        viewModel.horizontalFilterCabinViewModel.openDialogCommand
            .observe(viewLifecycleOwner, CabinDialogObserver(activity))
        viewModel.horizontalFilterBagsAndFeesViewModel.openDialogCommand
            .observe(viewLifecycleOwner, FeeAssistantDialogObserver(activity))
    }

    /**
     * Covers ten filter view models; the bags-and-fees view model only opens a sheet and has no
     * change observer here. Every block is identical. The source is set to USER before the host is
     * notified, so the host already sees the source when it reacts. If the host or its filter data
     * is null, the matching step is skipped.
     */
    private fun setupFilterChangeObservers() {
        viewModel.horizontalFilterStopsViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.let { host ->
                host.getFilterData()?.lastChangeSource = ResultSource.USER
                host.onFilterStateChanged()
            }
        })

        viewModel.horizontalFilterTimesViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.let { host ->
                host.getFilterData()?.lastChangeSource = ResultSource.USER
                host.onFilterStateChanged()
            }
        })

        viewModel.horizontalFilterAirlinesViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.let { host ->
                host.getFilterData()?.lastChangeSource = ResultSource.USER
                host.onFilterStateChanged()
            }
        })

        viewModel.horizontalFilterDurationViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.let { host ->
                host.getFilterData()?.lastChangeSource = ResultSource.USER
                host.onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterPriceViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.let { host ->
                host.getFilterData()?.lastChangeSource = ResultSource.USER
                host.onFilterStateChanged()
            }
        })

        viewModel.horizontalFilterAirportViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.let { host ->
                host.getFilterData()?.lastChangeSource = ResultSource.USER
                host.onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterEquipmentViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.let { host ->
                host.getFilterData()?.lastChangeSource = ResultSource.USER
                host.onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterQualityViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.let { host ->
                host.getFilterData()?.lastChangeSource = ResultSource.USER
                host.onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterSitesViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.let { host ->
                host.getFilterData()?.lastChangeSource = ResultSource.USER
                host.onFilterStateChanged()
            }
        })

        viewModel.horizontalFilterCabinViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.let { host ->
                host.getFilterData()?.lastChangeSource = ResultSource.USER
                host.onFilterStateChanged()
            }
        })
    }

    // Moves the airports button to the position requested by its view model.
    private fun updateAirportsPosition(){
        // Keep the current index if it already matches, to avoid a needless remove and add. For
        // example, if the airports button sits at index 3 and the view model asks for 1, it is
        // removed and re-added at 1, and the buttons that were at 1 and 2 move to 2 and 3.
        val airportsFilter = binding.airportsFilter
        // The position must lie between 0 and the container's child count after removal, which is
        // the range ViewGroup.addView accepts.
        val layout = binding.buttonsContainer as ViewGroup
        val currentButtonPosition = layout.indexOfChild(airportsFilter)
        val newButtonPosition = viewModel.horizontalFilterAirportViewModel.buttonPosition

        if (currentButtonPosition != newButtonPosition) {
            layout.removeView(airportsFilter)
            layout.addView(airportsFilter, newButtonPosition)
        }
    }

    private fun updateDynamicFilters() {
        // The feature flag is read on each call, so dynamic data is only requested while the flag
        // is on.
        if (appConfig.Feature_Dynamic_Filters()) {
            dynamicFiltersViewModel.updateDynamicFiltersData(flightSearchState)
        }
    }

    /**
     * Each view model gets the same stored search state in a fixed order. The bags-and-fees view
     * model is included even though it has no change observer.
     */
    private fun updateFilters() {
        viewModel.horizontalFilterStopsViewModel.onSearchChanged(flightSearchState)
        viewModel.horizontalFilterTimesViewModel.onSearchChanged(flightSearchState)
        viewModel.horizontalFilterAirlinesViewModel.onSearchChanged(flightSearchState)
        viewModel.horizontalFilterDurationViewModel.onSearchChanged(flightSearchState)
        viewModel.horizontalFilterPriceViewModel.onSearchChanged(flightSearchState)
        viewModel.horizontalFilterAirportViewModel.onSearchChanged(flightSearchState)
        viewModel.horizontalFilterEquipmentViewModel.onSearchChanged(flightSearchState)
        viewModel.horizontalFilterQualityViewModel.onSearchChanged(flightSearchState)
        viewModel.horizontalFilterSitesViewModel.onSearchChanged(flightSearchState)
        viewModel.horizontalFilterCabinViewModel.onSearchChanged(flightSearchState)
        viewModel.horizontalFilterBagsAndFeesViewModel.onSearchChanged(flightSearchState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are registered only when an activity is present, and they need
        // viewLifecycleOwner, so this runs after onCreateView.
        activity?.let {
            setupButtonObservers(it)
            setupFilterChangeObservers()
        }
        // The dynamic filter observer is added only if the flag is on when the activity is
        // created. Each non-null emission leads back into updateFilters.
        if (appConfig.Feature_Dynamic_Filters()) {
            dynamicFiltersViewModel.getDynamicFilterLiveData().observe(viewLifecycleOwner, Observer { d1 ->  onDynamicFiltersUpdated(d1) } )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FlightHorizontalFiltersBinding.inflate(inflater, container, false).apply {
            // Layout LiveData bindings follow the view's lifecycle rather than the fragment's.
            lifecycleOwner = viewLifecycleOwner
            // 58 is the data binding variable id of the view model
            setVariable(49, viewModel)
        }

        return binding.root
    }

    /**
     * Called by the host with fresh search state. The state is stored first, so the later
     * dynamic-filter emissions refresh the filters with it. The airports button is repositioned
     * last, after the airport view model has seen the new state.
     */
    fun onFilterStateChanged(flightSearchState: AbstractFlightSearchState<*>) {
        this.flightSearchState = flightSearchState
        updateFilters()
        updateDynamicFilters()
        updateAirportsPosition()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each emission opens the cabin sheet and ignores the Unit value. The other dialog observers
     * follow the same pattern, each opening its own sheet.
     */
    private class CabinDialogObserver constructor(private val activity: FragmentActivity) : Observer<Unit> {
        override fun onChanged(o: Unit?) {
            val fragmentManager = activity.supportFragmentManager
            HorizontalFilterCabinBottomSheet.show(fragmentManager)
        }
    }

    private class FeeAssistantDialogObserver constructor(private val activity: FragmentActivity) : Observer<Unit> {
        override fun onChanged(o: Unit?) {
            // The tap is recorded before the sheet is shown, so the event is sent even if showing
            // fails.
            BaggageFeeTracker.onFeeAssistantTapped()
            val fragmentManager = activity.supportFragmentManager
            FeeAssistantBottomSheetFragment.show(fragmentManager)
        }
    }

    private class TimesDialogObserver constructor(private val activity: FragmentActivity) : Observer<Unit> {
        override fun onChanged(o: Unit?) {
            val fragmentManager = activity.supportFragmentManager
            HorizontalFilterTimesBottomSheet.show(fragmentManager)
        }
    }

    private class PriceDialogObserver constructor(private val activity: FragmentActivity) : Observer<Unit> {
        override fun onChanged(o: Unit?) {
            val fragmentManager = activity.supportFragmentManager
            HorizontalFilterPriceBottomSheet.show(fragmentManager)
        }
    }

    private class StopsDialogObserver constructor(private val activity: FragmentActivity) : Observer<Unit> {
        override fun onChanged(o: Unit?) {
            val fragmentManager = activity.supportFragmentManager
            HorizontalFilterStopsBottomSheet.show(fragmentManager)
        }
    }

    private class AirlinesDialogObserver constructor(private val activity: FragmentActivity) : Observer<Unit> {
        override fun onChanged(o: Unit?) {
            val fragmentManager = activity.supportFragmentManager
            HorizontalFilterAirlinesBottomSheet.show(fragmentManager)
        }
    }

    private class DurationDialogObserver constructor(private val activity: FragmentActivity) : Observer<Unit> {
        override fun onChanged(o: Unit?) {
            val fragmentManager = activity.supportFragmentManager
            HorizontalFilterDurationBottomSheet.show(fragmentManager)
        }
    }

    private class AirportsDialogObserver constructor(private val activity: FragmentActivity) : Observer<Unit> {
        override fun onChanged(o: Unit?) {
            val fragmentManager = activity.supportFragmentManager
            HorizontalFilterAirportsBottomSheet.show(fragmentManager)
        }
    }

    private class EquipmentDialogObserver constructor(private val activity: FragmentActivity) : Observer<Unit> {
        override fun onChanged(o: Unit?) {
            val fragmentManager = activity.supportFragmentManager
            HorizontalFilterEquipmentBottomSheet.show(fragmentManager)
        }
    }

    private class QualityDialogObserver constructor(private val activity: FragmentActivity) : Observer<Unit> {
        override fun onChanged(o: Unit?) {
            val fragmentManager = activity.supportFragmentManager
            HorizontalFilterQualityBottomSheet.show(fragmentManager)
        }
    }

    private class SitesDialogObserver constructor(private val activity: FragmentActivity) : Observer<Unit> {
        override fun onChanged(o: Unit?) {
            val fragmentManager = activity.supportFragmentManager
            HorizontalFilterSitesBottomSheet.show(fragmentManager)
        }
    }
}
