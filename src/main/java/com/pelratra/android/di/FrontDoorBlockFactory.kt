/*
 * Answers requests for CarsPromoProvider with a new DefaultCarsPromoProvider. Koin resolves each
 * of its four constructor arguments by type, so each one needs its own registration.
 */
package com.pelratra.android.di

import com.pelratra.android.frontdoor.carousel.CarsPromoProvider
import com.pelratra.android.frontdoor.carousel.DefaultCarsPromoProvider
import org.koin.core.definition.Definition

internal val FrontDoorBlockFactory: Definition<CarsPromoProvider> =

    {
        DefaultCarsPromoProvider(
            application = get(),
            locationController = get(),
            nearbyCitiesRepository = get(),
            schedulersProvider = get())
    }
