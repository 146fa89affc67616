/*
 * Registers Koin bindings for the date selector calendar. These are a shared default BuzzApi,
 * flight and hotel Buzz services that ServiceFactory creates per request, and one shared calendar
 * tracker.
 */
package com.pelratra.android.di

import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.dateselector.calendar.net.buzz.BuzzApi
import com.pelratra.android.dateselector.calendar.net.buzz.DefaultBuzzApi
import com.pelratra.android.dateselector.calendar.net.buzz.FlightBuzzApi
import com.pelratra.android.dateselector.calendar.net.buzz.HotelBuzzApi
import com.pelratra.android.dateselector.calendar.tracking.CalendarTracker
import com.pelratra.android.dateselector.calendar.tracking.DefaultCalendarTracker
import org.koin.dsl.module

object DateSelectorModule {
    @JvmField
    val dateSelectorModule = module {
        single<BuzzApi> { DefaultBuzzApi() }
        factory { ServiceFactory.newService(FlightBuzzApi::class.java) }
        factory { ServiceFactory.newService(HotelBuzzApi::class.java) }
        // Koin must be able to resolve both get() arguments from this or another module when the
        // tracker is first requested.
        single<CalendarTracker> { DefaultCalendarTracker(get(), get()) }
    }
}
