/*
 * Shows a row of flight filter buttons and connects each button's view model to a bottom sheet and
 * to the hosting activity. The host passes each new search state in through onFilterStateChanged.
 * That call stores the state, hands it to every per-filter view model, refreshes dynamic filters
 * when that feature is on, and moves the airports button to the slot its view model names. In the
 * other direction, each view model's open command shows its bottom sheet, and a change event tells
 * the host to refresh, marking most changes as user-made first. All observers are bound to the
 * view lifecycle, so they are registered after the view exists and are removed with it.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.FlightHorizontalFiltersBinding
import com.pelratra.android.search.filters.model.ResultSource
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFilters
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.airlines.HorizontalFilterAirlinesBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.airport.HorizontalFilterAirportsBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.cabin.CabinFilterBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.duration.DurationFilterBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.equipment.HorizontalFilterEquipmentBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.flexdates.HorizontalFilterFlexDatesBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.flexibleoptions.HorizontalFilterFlexibleOptionsBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.price.HorizontalFilterPriceBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.quality.HorizontalFilterQualityBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sites.HorizontalFilterSitesBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sort.HorizontalFilterSortBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.stops.HorizontalFilterStopsBottomSheet
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.times.HorizontalFilterTimesBottomSheet
import com.pelratra.android.streamingsearch.results.list.flight.FeeAssistantBottomSheetFragment
import com.pelratra.android.streamingsearch.service.flight.AbstractFlightSearchState
import com.pelratra.android.streamingsearch.service.flight.SortOption
import com.pelratra.android.tracking.events.BaggageFeeTracker
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Holds no filter state of its own beyond the last search state it was given; the shared view
 * models and the host activity own the rest.
 */
class FlightHorizontalFilterFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. updateAirportsPosition reads it, so onFilterStateChanged must not
     * run before the view is created, or the lateinit access throws.
     */
    private lateinit var binding: FlightHorizontalFiltersBinding

    /**
     * Koin's sharedViewModel scopes this to the activity, so any fragment of the same activity
     * that asks for it gets the same instance.
     */
    private val viewModel: HorizontalFilterViewModels by sharedViewModel()
    /**
     * Scoped to this fragment alone, unlike the shared filters view model above.
     */
    private val dynamicFiltersViewModel: FlightDynamicFilterViewModel by viewModel()
    private val appConfig: AppConfig by inject()
    /**
     * Recomputed on every read. It is null while the fragment is detached, and the cast throws if
     * the activity does not implement FlightFilterHost.
     */
    private val filterHost: FlightFilterHost<*>?
        get() = activity as FlightFilterHost<*>?

    private var flightSearchState: AbstractFlightSearchState<*>? = null

    /**
     * The dynamic filter data itself is not passed on. A non-null emission only makes every filter
     * view model re-read the stored flightSearchState. Null emissions are ignored.
     */
    private fun onDynamicFiltersUpdated(dynamicFiltersData: FlightDynamicFilters?) {
        dynamicFiltersData ?: return
        updateFilters()
    }

    /**
     * Each view model's openDialogCommand opens exactly one sheet through parentFragmentManager.
     * The sheets are therefore added beside this fragment, not as its children.
     */
    private fun setupButtonObservers(activity: FragmentActivity) {
        viewModel.horizontalFilterStopsViewModel.openDialogCommand.observe(viewLifecycleOwner, Observer {
            HorizontalFilterStopsBottomSheet.show(parentFragmentManager)
        })
        viewModel.horizontalFilterTimesViewModel.openDialogCommand.observe(viewLifecycleOwner, Observer {
            HorizontalFilterTimesBottomSheet.show(parentFragmentManager)
        })
        viewModel.horizontalFilterAirlinesViewModel.openDialogCommand.observe(viewLifecycleOwner, Observer {
            HorizontalFilterAirlinesBottomSheet.show(parentFragmentManager)
        })
        viewModel.horizontalFilterDurationViewModel.openDialogCommand.observe(viewLifecycleOwner, Observer {
            DurationFilterBottomSheet.show(parentFragmentManager)
        })
        viewModel.horizontalFilterPriceViewModel.openDialogCommand.observe(viewLifecycleOwner, Observer {
            HorizontalFilterPriceBottomSheet.show(parentFragmentManager)
        })
        viewModel.horizontalFilterAirportViewModel.openDialogCommand.observe(viewLifecycleOwner, Observer {
            HorizontalFilterAirportsBottomSheet.show(parentFragmentManager)
        })
        viewModel.horizontalFilterEquipmentViewModel.openDialogCommand.observe(viewLifecycleOwner, Observer {
            HorizontalFilterEquipmentBottomSheet.show(parentFragmentManager)
        })
        viewModel.horizontalFilterQualityViewModel.openDialogCommand.observe(viewLifecycleOwner, Observer {
            HorizontalFilterQualityBottomSheet.show(parentFragmentManager)
        })
        viewModel.horizontalFilterSitesViewModel.openDialogCommand.observe(viewLifecycleOwner, Observer {
            HorizontalFilterSitesBottomSheet.show(parentFragmentManager)
        })
        viewModel.horizontalFilterCabinViewModel.openDialogCommand.observe(viewLifecycleOwner, Observer {
            CabinFilterBottomSheet.show(parentFragmentManager)
        })
        viewModel.horizontalFilterBagsAndFeesViewModel.openDialogCommand.observe(viewLifecycleOwner, Observer {
            // The bags-and-fees button is the only one that records a tracking event, and it does
            // so before its sheet opens.
            BaggageFeeTracker.onFeeAssistantTapped()
            FeeAssistantBottomSheetFragment.show(parentFragmentManager)
        })
        viewModel.horizontalFilterSortViewModel.openDialogCommand.observe(viewLifecycleOwner, Observer {
            HorizontalFilterSortBottomSheet.show(parentFragmentManager)
        })
        viewModel.horizontalFilterFlexibleOptionsViewModel.openDialogCommand.observe(viewLifecycleOwner, Observer {
            HorizontalFilterFlexibleOptionsBottomSheet.show(parentFragmentManager)
        })
        viewModel.horizontalFilterFlexDatesViewModel.openDialogCommand.observe(viewLifecycleOwner, Observer {
            HorizontalFilterFlexDatesBottomSheet.show(parentFragmentManager)
        })
    }

    /**
     * For every filter except sort, a change event sets the host's lastChangeSource and then calls
     * the host's no-argument onFilterStateChanged. Inside run, that call resolves to the host,
     * because this fragment's own method takes a parameter.
     */
    private fun setupFilterChangeObservers() {
        viewModel.horizontalFilterStopsViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            // When the fragment is detached, the host is null and the change is dropped without
            // any refresh.
            filterHost?.run {
                // If the host has no filter data, the flag is skipped, but the host still
                // refreshes on the next line.
                filterData?.lastChangeSource = ResultSource.USER
                onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterTimesViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.run {
                filterData?.lastChangeSource = ResultSource.USER
                onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterAirlinesViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.run {
                filterData?.lastChangeSource = ResultSource.USER
                onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterDurationViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.run {
                filterData?.lastChangeSource = ResultSource.USER
                onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterPriceViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.run {
                filterData?.lastChangeSource = ResultSource.USER
                onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterAirportViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.run {
                filterData?.lastChangeSource = ResultSource.USER
                onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterEquipmentViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.run {
                filterData?.lastChangeSource = ResultSource.USER
                onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterQualityViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.run {
                filterData?.lastChangeSource = ResultSource.USER
                onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterSitesViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.run {
                filterData?.lastChangeSource = ResultSource.USER
                onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterCabinViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.run {
                filterData?.lastChangeSource = ResultSource.USER
                onFilterStateChanged()
            }
        })
        // Sort is handled differently: the chosen option is written into the host's
        // searchState.sort, and lastChangeSource is left as it was.
        viewModel.horizontalFilterSortViewModel.onSortChanged.observe(viewLifecycleOwner, Observer<SortOption> { sortOption ->
            filterHost?.run {
                searchState.sort = sortOption
                onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterFlexibleOptionsViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.run {
                filterData?.lastChangeSource = ResultSource.USER
                onFilterStateChanged()
            }
        })
        viewModel.horizontalFilterFlexDatesViewModel.onFilterChanged.observe(viewLifecycleOwner, Observer {
            filterHost?.run {
                filterData?.lastChangeSource = ResultSource.USER
                onFilterStateChanged()
            }
        })
    }

    /**
     * Moves the airports button to the index that its view model reports. Example: the button sits
     * at index 2 and buttonPosition is 0. The button is removed and reinserted at 0, and the
     * buttons that were at 0 and 1 shift to 1 and 2. When the indices already match, nothing is
     * touched, which avoids a needless relayout.
     */
    private fun updateAirportsPosition() {
        binding.run {
            val view = airportsFilter
            val buttonsContainerIndex = buttonsContainer.indexOfChild(view)
            val viewModelIndex = viewModel.horizontalFilterAirportViewModel.buttonPosition
            if (buttonsContainerIndex != viewModelIndex) {
                buttonsContainer.removeView(view)
                // After removeView, buttonPosition must lie between 0 and the container's child
                // count, or addView throws.
                buttonsContainer.addView(view, viewModelIndex)
            }
        }
    }

    /**
     * With the feature off, the dynamic filter view model is never given the search state, and its
     * observer is never registered in onActivityCreated.
     */
    private fun updateDynamicFilters() {
        if (appConfig.Feature_Dynamic_Filters()) {
            dynamicFiltersViewModel.updateDynamicFiltersData(flightSearchState)
        }
    }

    /**
     * Every filter view model receives the same stored state, and that state may be null. No order
     * between the filters is relied on here.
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
        viewModel.horizontalFilterSortViewModel.onSearchChanged(flightSearchState)
        viewModel.horizontalFilterFlexibleOptionsViewModel.onSearchChanged(flightSearchState)
        viewModel.horizontalFilterFlexDatesViewModel.onSearchChanged(flightSearchState)
    }

    /**
     * The view exists by this point, so viewLifecycleOwner is valid for the observers registered
     * below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without an activity, neither the button observers nor the change observers are
        // registered.
        activity?.let {
            setupButtonObservers(it)
            setupFilterChangeObservers()
        }

        // This checks the same flag as updateDynamicFilters. If the flag were on here and off
        // there, this observer would never receive data.
        if (appConfig.Feature_Dynamic_Filters()) {
            dynamicFiltersViewModel.dynamicFilterLiveData.observe(viewLifecycleOwner, Observer {
                onDynamicFiltersUpdated(it)
            })
        }
    }

    /**
     * Inflates without attaching to the container, because the fragment manager attaches the
     * returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FlightHorizontalFiltersBinding.inflate(inflater, container, false)
        binding.run {
            // Lets LiveData bound in the layout stop and resume with the view, not with the
            // fragment.
            lifecycleOwner = viewLifecycleOwner
            // binds the filters view model to the layout's data binding variable
            setVariable(49, viewModel)
        }

        return binding.root
    }

    /**
     * This is the entry point the host calls with each new search state. updateFilters runs before
     * updateAirportsPosition, so the airport view model has seen the new state before its
     * buttonPosition is read. If updateDynamicFilters leads to a dynamic-filter emission,
     * onDynamicFiltersUpdated runs updateFilters again with the same stored state.
     */
    fun onFilterStateChanged(flightSearchState: AbstractFlightSearchState<*>?) {
        this.flightSearchState = flightSearchState

        updateFilters()
        updateDynamicFilters()
        updateAirportsPosition()
    }

    /**
     * Adds nothing to the base behaviour. Observers bound to viewLifecycleOwner are removed when
     * the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * A fixed tag string for code outside this class. This class never reads it.
         */
        const val TAG = "FlightHorizontalFilterFragment.TAG"
    }
}
