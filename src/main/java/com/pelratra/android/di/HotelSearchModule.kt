/*
 * Koin wiring for hotel search that registers live data holders, result filtering, collation and
 * processing, the search controller, trackers, navigators, view models and result mappers. Most
 * entries are singletons, so every consumer asking for one of those types shares a single instance
 * and its state. The mutable search live data and its HotelSearchLiveData view resolve to the same
 * object, and the cross-sell mediator is built over the same cross-sell and by-property-type
 * singletons. Koin resolves each get() by type when an instance is first requested, so the order
 * of definitions does not decide construction order.
 */
package com.pelratra.android.di

import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.hotels.HotelDetailsNavigator
import com.pelratra.android.hotels.collation.HotelSearchController as HotelSearchRepository
import com.pelratra.android.hotels.collation.ResultsCollator
import com.pelratra.android.hotels.collation.SearchDataBuilder
import com.pelratra.android.hotels.collation.SearchResultsFilter
import com.pelratra.android.hotels.collation.inline.HotelFilterProcessor
import com.pelratra.android.hotels.collation.inline.HotelResultCollator
import com.pelratra.android.hotels.collation.inline.HotelWatchRepository
import com.pelratra.android.hotels.collation.inline.IrisHotelSearchProcessor
import com.pelratra.android.hotels.search.ByPropertyTypeLiveData
import com.pelratra.android.hotels.search.CrossSellLiveData
import com.pelratra.android.hotels.search.CrossSellMediator
import com.pelratra.android.hotels.search.HotelSearchLiveData
import com.pelratra.android.hotels.search.MutableHotelSearchLiveData
import com.pelratra.android.hotels.search.controller.HotelSearchController
import com.pelratra.android.hotels.search.controller.HotelSearchViewModel
import com.pelratra.android.dynamicfilters.DynamicFilterOptionsLoader
import com.pelratra.android.dynamicfilters.DynamicFiltersProcessor
import com.pelratra.android.dynamicfilters.DynamicFiltersRepository
import com.pelratra.android.search.hotels.filters.model.HotelSearchResultFilter
import com.pelratra.android.streamingsearch.params.HotelSearchNavigator
import com.pelratra.android.streamingsearch.params.SearchParamsPersister
import com.pelratra.android.streamingsearch.params.SearchRequestListener
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsHeaderViewModel
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsLauncher
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsViewModel
import com.pelratra.android.streamingsearch.results.details.hotel.PriceAlertToggleViewModel
import com.pelratra.android.streamingsearch.results.details.hotel.deals.ExplodedHotelDealsFragmentModel
import com.pelratra.android.streamingsearch.results.list.hotel.mapping.HotelResultMapper
import com.pelratra.android.streamingsearch.results.list.hotel.mapping.HotelResultsListMapper
import com.pelratra.android.streamingsearch.results.list.hotel.mapping.StayResultsMapper
import com.pelratra.android.streamingsearch.results.list.hotel.mapping.StaysResultMapper
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelSortBarViewModel
import com.pelratra.android.streamingsearch.service.hoteltracking.HotelAlertApi
import com.pelratra.android.streamingsearch.service.hoteltracking.HotelSearchTracker
import com.pelratra.android.tracking.events.HotelFilterChangeTracker
import com.pelratra.android.tracking.events.HotelFilterTracker
import com.pelratra.android.web.providerredirect.ProviderRedirectViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object HotelSearchModule {

    @JvmField
    val hotelSearchModule: Module = module {
        /**
         * Live data
         */
        single { MutableHotelSearchLiveData() }
        // get() returns the MutableHotelSearchLiveData singleton above, so anyone injecting
        // HotelSearchLiveData observes the same object the mutable side writes to.
        single { getHotelStreamingSearchLiveData(get()) }
        single { CrossSellLiveData() }
        single { ByPropertyTypeLiveData() }
        // Both get() calls resolve to the singletons on the two lines above, so the mediator
        // combines those exact shared instances.
        single { getHotelsAccessorySearchesLiveData(get(), get()) }

        single<SearchResultsFilter> { HotelFilterProcessor(get()) }
        single<ResultsCollator> { HotelResultCollator(get(), get()) }
        single<SearchDataBuilder> { IrisHotelSearchProcessor(get(), get(), get(), get()) }
        // The HotelSearchController named here is the collation type imported under the alias
        // HotelSearchRepository, not the controller bound below. Each get() fills one constructor
        // parameter by its type, so a new parameter needs a new get() and a matching definition.
        single<HotelSearchRepository> { HotelWatchRepository(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }

        single<DynamicFiltersRepository> { DynamicFiltersProcessor() }

        // Thirteen get() calls match the thirteen constructor arguments, each resolved by type
        // from this or another loaded module.
        single<HotelSearchController> { HotelSearchViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }

        single<HotelFilterTracker> { HotelFilterChangeTracker(get(), get()) }
        single<HotelDetailsNavigator> { HotelDetailsLauncher() }
        // A second single definition creates a separate HotelDetailsLauncher, bound to the ads
        // interface, so the two interfaces do not share one instance.
        single<com.pelratra.android.ads.HotelDetailsLauncher> { HotelDetailsLauncher() }

        // viewModel definitions are created per ViewModelStoreOwner and are kept across its
        // configuration changes.
        viewModel { ProviderRedirectViewModel(get()) }

        // Koin calls getInstance only on the first request and then caches the result for every
        // later injection.
        single { HotelSearchResultFilter.getInstance() }
        single { HotelSearchTracker() }

        // Callers must pass the activity as a parameter (parametersOf), and each request builds a
        // new navigator bound to that activity.
        factory { (activity: NavigationDrawerActivity) -> HotelSearchNavigator(activity) }
        single { DynamicFilterOptionsLoader(get(), get(), get()) }

        viewModel { HotelDetailsHeaderViewModel(get()) }

        viewModel { ExplodedHotelDealsFragmentModel() }

        viewModel { PriceAlertToggleViewModel(get()) }

        // Result mapping
        single<HotelResultMapper> { StaysResultMapper(get(), get(), get(), get()) }

        single<StayResultsMapper> { HotelResultsListMapper(get(), get(), get(), get(), get(), get(), get(), get(), get()) }

        // As a factory, every injection gets a fresh sort bar model rather than a shared one.
        factory { HotelSortBarViewModel(get(), get(), get(), get()) }

        // ServiceFactory.newService runs again on each injection, so every consumer holds its own
        // HotelAlertApi instance.
        factory { ServiceFactory.newService(HotelAlertApi::class.java) }

        single<SearchRequestListener> { SearchParamsPersister(get(), get(), get()) }

        viewModel { HotelDetailsViewModel(get()) }
    }

    /**
     * Returns the same object widened to HotelSearchLiveData, so no copy is made and the shared
     * state is kept.
     */
    private fun getHotelStreamingSearchLiveData(hotelStreamingSearchMutableLiveData: MutableHotelSearchLiveData): HotelSearchLiveData {
        return hotelStreamingSearchMutableLiveData
    }

    /**
     * Because it is only called from a single definition, only one mediator is built for the
     * module's lifetime.
     */
    private fun getHotelsAccessorySearchesLiveData(hotelSearchCrossSellMutableLiveData: CrossSellLiveData, hotelSearchByPropertyTypeMutableLiveData: ByPropertyTypeLiveData): CrossSellMediator {
        return CrossSellMediator(hotelSearchCrossSellMutableLiveData, hotelSearchByPropertyTypeMutableLiveData)
    }
}
