/*
 * Declares a single Koin module that wires the flight results filters, the horizontal filter bar,
 * the sort bar, the results sheet and the flight details screen. Singles hold filter state that
 * every consumer in the container shares, factories build a new object on each resolution, and
 * viewModel definitions are handed out through the Android ViewModel machinery. Constructor
 * arguments written as get() are resolved by the type of the matching parameter when the
 * definition is first requested, not when the module is built. Definitions that destructure a
 * lambda parameter take their values from parametersOf, by position, at the call site.
 */
package com.pelratra.android.di

import com.pelratra.android.streamingsearch.model.SearchModal
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.results.details.flight.FlightDetailsViewModel2
import com.pelratra.android.streamingsearch.results.filters.flight.airlines.DynamicFlightPriceFilter
import com.pelratra.android.streamingsearch.results.filters.flight.airport.AirportFilterPricer
import com.pelratra.android.streamingsearch.results.filters.flight.stops.DynamicFiltersProvider
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.DynamicFilterLiveData
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.DynamicFiltersDataSource
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFiltersDataSource
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFiltersLiveData
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightFilterCategories
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightRangeFilterCache
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightV8DynamicFilterBucketProcessor
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.ValueSetFilterBuckets
import com.pelratra.android.streamingsearch.results.filters.flight.cabin.DynamicFilterAdapter
import com.pelratra.android.streamingsearch.results.filters.flight.dynamicfilters.DynamicFlightFilter
import com.pelratra.android.streamingsearch.results.filters.flight.dynamicprices.FlightPriceFilterProvider
import com.pelratra.android.streamingsearch.results.filters.flight.equipment.DynamicFlightFilterOptions
import com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FlexibleFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterViewModels
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.airlines.HorizontalFilterAirlinesViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.airport.HorizontalFilterAirportsViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.bagsandfees.BagsFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.cabin.CabinFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.duration.DurationFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.equipment.EquipmentViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.flexdates.FlexDatesViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.flexibleoptions.FlexibleOptionsFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.price.PriceFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.quality.HorizontalFilterQualityViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sites.HorizontalFilterSitesViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sort.HorizontalFilterSortViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.stops.HorizontalFilterStopsViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.times.HorizontalFilterTimesViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.sortbar.SortBarViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.times.FlightTimesFilterPrices
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener
import com.pelratra.android.streamingsearch.results.list.common.searchmodal.ResultsSheetViewModel
import com.pelratra.android.streamingsearch.results.list.flight.FlightHorizontalFiltersController
import com.pelratra.android.streamingsearch.service.flight.SortableFlightResults
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin definitions for the flight search results, their filters and the flight details screen.
 */
internal object FlightSearchModule {
    @JvmField
    val flightSearchModule = module {
        // A single instance for the whole container, so every filter that reads or writes this
        // live data sees the same state, including callers that resolve it through the interface
        // binding just below.
        single { FlightDynamicFiltersLiveData() }
        // The live data is exposed under its interface as a separate single resolving the instance above
        single { getFlightDynamicFiltersLiveData(get()) }

        // A factory gives each consumer its own pricer, so nothing computed here is shared between
        // screens; each get() is filled by the constructor parameter's type.
        factory { DynamicFlightPriceFilter(get(), get()) }
        factory { AirportFilterPricer(get()) }
        // No dependencies, so each resolution is just a fresh constructor call.
        factory { DynamicFiltersProvider() }
        factory { FlightTimesFilterPrices() }

        // Each of these four takes two container-resolved dependencies and is rebuilt on every
        // request.
        factory { DynamicFilterAdapter(get(), get()) }
        factory { DynamicFlightFilterOptions(get(), get()) }
        factory { DynamicFlightFilter(get(), get()) }
        factory { FlightPriceFilterProvider(get(), get()) }

        // Bound only to the FlightV8DynamicFilterBucketProcessor type, so resolving
        // FlightFilterCategories by its own class fails.
        single<FlightV8DynamicFilterBucketProcessor> { FlightFilterCategories() }
        // Like the categories binding, this one is registered only under the interface, so
        // consumers must ask for DynamicFiltersDataSource.
        single<DynamicFiltersDataSource> { FlightDynamicFiltersDataSource() }
        // Both caches are singles, so their contents live as long as the Koin container and are
        // shared by every filter that injects them.
        single { ValueSetFilterBuckets() }
        single { FlightRangeFilterCache() }
        // Built through the ViewModel machinery, so repeated requests from the same owner return
        // the same instance instead of a new one.
        viewModel { FlightDynamicFilterViewModel() }

        // Each horizontal filter view model takes one dependency, inferred from its constructor.
        viewModel { FlexibleFilterViewModel(get()) }
        viewModel { HorizontalFilterStopsViewModel(get()) }
        viewModel { HorizontalFilterTimesViewModel(get()) }
        viewModel { HorizontalFilterAirlinesViewModel(get()) }
        viewModel { BagsFilterViewModel(get()) }
        viewModel { DurationFilterViewModel(get()) }
        viewModel { PriceFilterViewModel(get()) }
        viewModel { CabinFilterViewModel(get()) }
        viewModel { HorizontalFilterAirportsViewModel(get()) }
        viewModel { HorizontalFilterQualityViewModel(get()) }
        viewModel { HorizontalFilterSitesViewModel(get()) }
        viewModel { EquipmentViewModel(get()) }
        // The sort view model is the only one in this group with two injected dependencies.
        viewModel { HorizontalFilterSortViewModel(get(), get()) }
        viewModel { FlexibleOptionsFilterViewModel(get()) }
        viewModel { FlexDatesViewModel(get()) }
        // All fifteen arguments are get() calls, each typed by the constructor parameter in the
        // same position, so the calls look alike but resolve different types; adding or removing a
        // constructor parameter means changing the count here.
        viewModel {
            HorizontalFilterViewModels(
                get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get()
            )
        }

        // Callers must pass these three values with parametersOf in this order and with these
        // types, because Koin matches them by position. A null filtered count becomes 0, and every
        // resolution builds a new SortBarViewModel.
        factory { (sortableFlightResults: SortableFlightResults?, filteredResultsCount: Int?, isDynamicFilter: Boolean) ->
            SortBarViewModel(
                context = get(),
                vestigoSearchTracker = get(),
                isEnabled = isDynamicFilter,
                flightSearchStateSortable = sortableFlightResults,
                filteredResultsCount = filteredResultsCount ?: 0
            )
        }

        // The caller must supply a SearchModal as the only parametersOf value; the application,
        // dark mode state holder and resize servlet come from the container.
        viewModel { (modal: SearchModal) ->
            ResultsSheetViewModel(
                app = get(),
                searchModal = modal,
                darkModeStateHolder = get(),
                resizeServlet = get()
            )
        }

        // parametersOf must pass the response first and the leg index second; the leg index
        // reaches the view model as providerDisplaysIndex.
        viewModel { (response: FlightDetailsResponse, legIndex: Int) ->
            FlightDetailsViewModel2(
                app = get(),
                priceFormatter = get(),
                userRepository = get(),
                currencyRepository = get(),
                response = response,
                providerDisplaysIndex = legIndex
            )
        }

        // A factory, so each request builds a new controller; the listener and the flag are passed
        // through unchanged and must be given in this order.
        factory { (saveResultListener: SaveResultListener, isDynamicFilter: Boolean) ->
            FlightHorizontalFiltersController(saveResultListener, isDynamicFilter)
        }
    }

    /**
     * The explicit cast fixes the return type, and with it the type that the interface binding
     * above is registered under, as DynamicFilterLiveData; if the instance does not implement that
     * type, the cast throws ClassCastException when that definition is first resolved.
     */
    private fun getFlightDynamicFiltersLiveData(flightDynamicFiltersData: FlightDynamicFiltersLiveData) = flightDynamicFiltersData as DynamicFilterLiveData
}
