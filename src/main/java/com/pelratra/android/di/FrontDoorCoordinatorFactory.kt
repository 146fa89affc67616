/*
 * Creates a fresh FrontDoorTripsViewModel on every injection. Koin resolves all six named
 * arguments by their parameter types, so a missing registration fails when the view model is
 * requested.
 */
package com.pelratra.android.di

import com.pelratra.android.frontdoor.trips.FrontDoorTripsViewModel
import org.koin.core.definition.Definition

internal val FrontDoorCoordinatorFactory: Definition<FrontDoorTripsViewModel> =

    {
        FrontDoorTripsViewModel(
            app = get(),
            schedulers = get(),
            tripSummaryDatabaseDelegate = get(),
            tripDetailsDatabaseDelegate = get(),
            applicationSettings = get(),
            flightTrackerController = get())
    }
