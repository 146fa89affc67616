/*
 * Creates a new FrontDoorDealsRepository per injection, resolving its context, schedulers,
 * nearby-airports, location and user dependencies from Koin by type.
 */
package com.pelratra.android.di

import com.pelratra.android.deals.FrontDoorDealsRepository
import org.koin.core.definition.Definition

internal val SmartyComponentFactory: Definition<FrontDoorDealsRepository> =

    {
        FrontDoorDealsRepository(appContext = get(),
            schedulers = get(),
            nearbyAirportsRepository = get(),
            locationController = get(),
            userRepository = get())
    }
