package com.pelratra.android.di

import com.pelratra.android.frontdoor.carousel.DefaultStaysPromosRepository
import com.pelratra.android.frontdoor.carousel.StaysPromosRepository
import org.koin.core.definition.Definition

/**
 * Callers must request StaysPromosRepository. All five arguments come from Koin by type.
 */
internal val FrontDoorConfigFactory: Definition<StaysPromosRepository> =

    {
        DefaultStaysPromosRepository(
            application = get(),
            accountDataStore = get(),
            locationProvider = get(),
            nearbyCitiesService = get(),
            schedulersProvider = get())
    }
