package com.pelratra.android.di

import com.pelratra.android.frontdoor.flightdeals.FlightDealsViewModel
import org.koin.core.definition.Definition

/**
 * A new view model on each injection. All seven arguments are resolved from Koin by type.
 */
internal val FrontDoorStateFactory: Definition<FlightDealsViewModel> =

    {
        FlightDealsViewModel(application = get(),
            schedulersProvider = get(),
            dealsDataSource = get(),
            applicationSettings = get(),
            priceFormatter = get(),
            frontDoorTracker = get(),
            imageResizer = get())
    }
