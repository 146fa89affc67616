/*
 * Declares the Koin dependency graph for car search filters and sorting. One shared mutable filter
 * store is registered once and also exposed under its read-only type, so the filter factories read
 * the same instance that writers update. Singletons live as long as the Koin context, factories
 * build a new object on each resolution, and the view model is tied to its owner's store.
 */
package com.pelratra.android.di

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.common.AppConfig
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersNavigationFragment
import com.pelratra.android.streamingsearch.results.filters.car.agency.DynamicCarFilters
import com.pelratra.android.streamingsearch.results.filters.car.carclass.CarClassPriceFilter
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarDynamicFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarDynamicFiltersBuilder
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarFilterLiveData
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.MutableCarFilterLiveData
import com.pelratra.android.streamingsearch.results.filters.car.eco.CarEcoFilterDelegate
import com.pelratra.android.streamingsearch.results.filters.car.filteroptions.CarDynamicOptionFilter
import com.pelratra.android.streamingsearch.results.filters.car.location.CarLocationPriceFilter
import com.pelratra.android.streamingsearch.results.filters.car.policies.CarPoliciesFilter
import com.pelratra.android.streamingsearch.results.filters.car.policies.CarPoliciesFilterLayout
import com.pelratra.android.streamingsearch.results.filters.car.price.CarPriceRangeCalculator
import com.pelratra.android.streamingsearch.results.filters.car.sites.CarDynamicFilterProvider
import com.pelratra.android.streamingsearch.results.list.car.sort.CarSortViewModel
import com.pelratra.android.streamingsearch.service.car.CarSearchState
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object CarSearchModule {

    @JvmField
    val carSearchModule = module {
        single { MutableCarFilterLiveData() }
        // Resolves the existing MutableCarFilterLiveData single rather than creating another one,
        // since a second MutableCarFilterLiveData() here would split readers from writers.
        single { getCarDynamicFiltersLiveData(carDynamicFiltersData = get()) }
        single { CarDynamicFiltersBuilder() }
        single { CarClassPriceFilter() }
        single { CarEcoFilterDelegate() }
        single { CarPriceRangeCalculator() }

        // Each of these factories receives the shared filter store through its CarFilterLiveData
        // binding, never a fresh copy.
        factory { CarLocationPriceFilter(get<AppConfig>(), get<CarFilterLiveData>()) }
        factory { CarDynamicOptionFilter(get<AppConfig>(), get<CarFilterLiveData>()) }
        factory { DynamicCarFilters(get<AppConfig>(), get<CarFilterLiveData>()) }
        factory { CarDynamicFilterProvider(get<AppConfig>(), get<CarFilterLiveData>()) }
        // Resolution throws unless FragmentActivity, CarFiltersNavigationFragment and
        // CarPoliciesFilterLayout each have a definition in the active Koin graph.
        factory { CarPoliciesFilter(get<FragmentActivity>(), get<CarFiltersNavigationFragment>(), get<CarPoliciesFilterLayout>()) }

        viewModel { CarDynamicFilterViewModel() }

        // The search state is passed in as a definition parameter
        factory { (carSearchState: CarSearchState) ->
            CarSortViewModel(get<Context>(), get<ResultsPageTracker>(), carSearchState)
        }
    }

    /**
     * Only upcasts the argument and returns the same object, which keeps the read-only and mutable
     * bindings pointing at one instance.
     */
    internal fun getCarDynamicFiltersLiveData(carDynamicFiltersData: MutableCarFilterLiveData): CarFilterLiveData {
        return carDynamicFiltersData
    }

}
