/*
 * Defines the Koin bindings for trip details and trip sharing: two factories build helper objects,
 * and Koin fills each constructor argument of three view models by type.
 */
package com.pelratra.android.di

import com.pelratra.android.trips.details.viewmodel.TripDetailsViewModel
import com.pelratra.android.trips.share.controller.TripShareController
import com.pelratra.android.trips.share.ui.TripShareRequestViewModel
import com.pelratra.android.trips.share.ui.TripShareViewModel
import com.pelratra.android.trips.summaryhelpers.TripSummariesRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object TripDetailsModules {

    val tripDetailsModule = module {
        // As a factory, this builds a new controller on every injection instead of keeping one.
        factory { TripShareController.newInstance(get()) }
        factory { TripSummariesRepository.newInstance(get()) }

        // Koin resolves each get() by parameter type, so each of the eight types needs a
        // definition in some loaded module.
        viewModel { TripDetailsViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { TripShareViewModel(get(), get(), get(), get(), get()) }
        viewModel { TripShareRequestViewModel(get(), get(), get(), get(), get()) }
    }

}
