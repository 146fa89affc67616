/*
 * Koin module that registers the price calendar feature's objects as singletons. The repository is
 * bound under its interface, and the graph repository, interactor and tracker get their
 * dependencies resolved by type.
 */
package com.pelratra.android.di

import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarVestigoTracker
import com.pelratra.android.dateselector.flights.pricecalendar.repository.PriceGraphRepository
import com.pelratra.android.pricecalendar.model.PriceCalendarInteractor
import com.pelratra.android.pricecalendar.data.PriceCalendarRepository
import com.pelratra.android.pricecalendar.data.PriceCalendarRepositoryImpl
import org.koin.dsl.module

/**
 * DI module for Price Calendar Feature.
 */
object PriceCalendarModule {

    /** DI module for price calendar feature. */
    @JvmField
    val priceCalendarModule = module {
        // Bound under the interface type, so dependents requesting PriceCalendarRepository receive
        // this implementation.
        single<PriceCalendarRepository> { PriceCalendarRepositoryImpl() }
        single { PriceGraphRepository(get()) }
        single { PriceCalendarInteractor(get(), get()) }
        single { PriceCalendarVestigoTracker(get(), get()) }
    }
}
