/*
 * Wires the save-to-trip screens into Koin: one tracker binding and four view models that draw on
 * a common pool of services. TripDrawerTracker is a factory, so each view model instance gets its
 * own SaveToTripTracker. All other dependencies come from other loaded modules when a view model
 * is first created for its owner.
 */
package com.pelratra.android.di

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.tracking.TripDrawerTracker
import com.pelratra.android.appbase.tracking2.SaveToTripTracker
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.pricealerts.PriceAlertJobLiveData
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.streamingsearch.results.list.hotel.mapping.HotelResultMapper
import com.pelratra.android.trips.carsaved.CarSavedItemsViewModel
import com.pelratra.android.trips.carsaved.HotelTripsDrawer
import com.pelratra.android.trips.carsaved.SavedFlightsSection
import com.pelratra.android.trips.events.editing.TripEventEditRepository
import com.pelratra.android.trips.inbox.TripsListController
import com.pelratra.android.trips.network.SaveForLaterService
import com.pelratra.android.trips.savetotrips.SaveToTripsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object SaveToTripKoinModule {

    val saveToTripModule = module {
        // The binding is typed to TripDrawerTracker, so get<SaveToTripTracker>() would not find
        // this definition; each injection builds a fresh tracker from the current
        // ApplicationSettings and VestigoTracker.
        factory<TripDrawerTracker> { SaveToTripTracker(get<ApplicationSettings>(), get<VestigoTracker>()) }
        // Only this view model takes TripEventEditRepository and ImageResizer, and it skips the
        // price-alert, formatting and currency services the other three use.
        viewModel {
            SaveToTripsViewModel(
                get<Application>(),
                get<SchedulersProvider>(),
                get<SaveForLaterService>(),
                get<TripsListController>(),
                get<TripEventEditRepository>(),
                get<AppConfig>(),
                get<TripDrawerTracker>(),
                get<ImageResizer>()
            )
        }
        viewModel {
            SavedFlightsSection(
                    get<Application>(),
                    get<TripsListController>(),
                    get<SaveForLaterService>(),
                    get<PriceAlertJobLiveData>(),
                    get<SchedulersProvider>(),
                    get<PriceFormatter>(),
                    get<AppConfig>(),
                    get<CurrencyRepository>(),
                    get<TripDrawerTracker>(),
                    get<ProfileRepository>()
            )
        }
        // HotelTripsDrawer alone receives HotelResultMapper, and its CurrencyRepository and
        // AppConfig arguments come in the reverse order to SavedFlightsSection's, matching its own
        // constructor.
        viewModel {
            HotelTripsDrawer(
                get<Application>(),
                get<TripsListController>(),
                get<SaveForLaterService>(),
                get<PriceAlertJobLiveData>(),
                get<SchedulersProvider>(),
                get<PriceFormatter>(),
                get<HotelResultMapper>(),
                get<CurrencyRepository>(),
                get<AppConfig>(),
                get<TripDrawerTracker>()
            )
        }
        // Takes the same dependencies as HotelTripsDrawer minus HotelResultMapper; viewModel
        // scoping keeps one instance per ViewModelStoreOwner across configuration changes.
        viewModel {
            CarSavedItemsViewModel(
                get<Application>(),
                get<TripsListController>(),
                get<SaveForLaterService>(),
                get<PriceAlertJobLiveData>(),
                get<SchedulersProvider>(),
                get<PriceFormatter>(),
                get<CurrencyRepository>(),
                get<AppConfig>(),
                get<TripDrawerTracker>()
            )
        }
    }
}
