/*
 * Registers the Koin bindings for provider styling: a repository built around a network service,
 * and a view model that takes two dependencies resolved from the graph.
 */
package com.pelratra.android.di

import com.pelratra.android.core.net.ServiceFactory as ApiServicesFactory
import com.pelratra.android.streamingsearch.service.provider.ProviderStylingRepository
import com.pelratra.android.streamingsearch.service.provider.ProviderStylingRepositoryImpl
import com.pelratra.android.streamingsearch.service.provider.ProviderStylingService
import com.pelratra.android.streamingsearch.service.provider.ProviderStylingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object ProviderStylingModule {

    @JvmField
    val providerStylingModule = module {
        // Factory scope builds a new repository on every resolution and calls newService again
        // each time.
        factory<ProviderStylingRepository> { ProviderStylingRepositoryImpl(ApiServicesFactory.newService(ProviderStylingService::class.java)) }
        viewModel { ProviderStylingViewModel(get(), get()) }
    }
}
