package com.pelratra.android.di

import com.pelratra.android.frontdoor.carousel.StaysPromoDataGenerator
import com.pelratra.android.frontdoor.carousel.StaysPromosRepository
import org.koin.core.definition.Definition

/**
 * Callers must request StaysPromoDataGenerator. All five arguments come from Koin by type.
 */
internal val FrontDoorConfigFactory: Definition<StaysPromoDataGenerator> =

    {
        StaysPromosRepository(
            application = get(),
            accountPreferencesStorage = get(),
            locationController = get(),
            nearbyCitiesRepository = get(),
            schedulersProvider = get())
    }
