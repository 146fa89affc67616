/*
 * Registers the explore feature's dependencies with Koin: one shared service factory, API client
 * and repository, a fresh results provider per request, and the screen view models. Each get() is
 * resolved by the constructor parameter's type when the definition is first created, so every
 * needed type must be registered in this or another loaded module.
 */
package com.pelratra.android.di

import com.pelratra.android.core.network.RetrofitServiceFactory
import com.pelratra.android.explore.advisory.CasesRangeViewModel
import com.pelratra.android.explore.destinations.ExploreDestinationsViewModel
import com.pelratra.android.explore.destinations.ExploreToggleViewModel
import com.pelratra.android.explore.destinations.ExploreViewModel
import com.pelratra.android.explore.details.FlightPriceGraphViewModel
import com.pelratra.android.explore.details.ScheduleGraphViewModel
import com.pelratra.android.explore.net.ExploreApi
import com.pelratra.android.explore.net.ExploreApiClient
import com.pelratra.android.explore.net.ExploreResultsProvider
import com.pelratra.android.explore.net.ExploreResultsProviderImpl
import com.pelratra.android.explore.net.ExploreService
import com.pelratra.android.explore.repository.ExploreRepository
import com.pelratra.android.explore.repository.ExploreRepositoryImpl
import com.pelratra.android.frontdoor.explore.ExploreCardsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object ExploreModule {

    /**
     * Exposes the module as a static field so Java code can load it without going through the
     * object's instance.
     */
    @JvmField
    val exploreModule = module {
        single<app.network.ServiceFactory<ExploreService>> { RetrofitServiceFactory(get(), get(), ExploreService::class.java, get()) }
        // The cast registers the client under ExploreApi, so only requests for that type resolve
        // it.
        single { ExploreApiClient(get()) as ExploreApi }
        single { ExploreRepositoryImpl(get(), get(), get()) as ExploreRepository}
        // A factory builds a new provider on every injection, unlike the singletons above.
        factory<ExploreResultsProvider> { ExploreResultsProviderImpl(get()) }
        viewModel {
            ExploreDestinationsViewModel(
                    get(), get(), get(), get(), get(), get()
            )
        }
        viewModel { ExploreViewModel(get(), get(), get()) }
        viewModel { ScheduleGraphViewModel(get(), get()) }
        viewModel { FlightPriceGraphViewModel(get(), get()) }
        viewModel { ExploreToggleViewModel(get()) }
        viewModel { ExploreCardsViewModel(get(), get(), get(), get(), get(), get(), get()) }
        // The first definition parameter is the list handed to the view model
        viewModel { params -> CasesRangeViewModel(get(), params.component1()) }
    }
}
