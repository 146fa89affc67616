/*
 * Registers the trips feature's Koin bindings: Room-backed stores, Retrofit services,
 * repositories, controllers and a view model. A single is built once per Koin container on first
 * request and then shared; a factory builds a fresh instance on every injection. Each get()
 * resolves a constructor argument by type from the container.
 */
package com.pelratra.android.di

import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.flighttracker.api.FlightTrackerRepository
import com.pelratra.android.trips.TripDetailsIntentFactory
import com.pelratra.android.trips.TripDetailsIntentFactoryImpl
import com.pelratra.android.trips.TripNotesDownloader
import com.pelratra.android.trips.util.TripsGsonHolder
import com.pelratra.android.trips.database.FlightTrackerDatabaseDelegate
import com.pelratra.android.trips.database.TripDetailsDatabaseDelegate
import com.pelratra.android.trips.database.TripSummaryDatabaseDelegate
import com.pelratra.android.trips.database.room.flighttracker.RoomEventsStore
import com.pelratra.android.trips.database.room.flighttracker.FlightTrackerRepository as RoomFlightTrackerStore
import com.pelratra.android.trips.database.room.flighttracker.RoomSegmentsStore
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.events.editing.TripEventEditRepository
import com.pelratra.android.trips.events.editing.network.TripEditService
import com.pelratra.android.trips.inbox.EmailSyncController
import com.pelratra.android.trips.inbox.TripsListController
import com.pelratra.android.trips.model.TravelStatsViewModel
import com.pelratra.android.trips.network.api.TripApi
import com.pelratra.android.trips.TripNotesApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.converter.gson.GsonConverterFactory

internal object TripsModule {

    /**
     * Exposes the module as a static field, so Java callers read it directly without a getter.
     */
    @JvmField
    val tripsBaseModule = module {
        // The import alias keeps this Room store distinct from the api FlightTrackerRepository
        // created further down.
        single<FlightTrackerDatabaseDelegate> { RoomFlightTrackerStore(get()) }
        // This binding and the TripSummaryDatabaseDelegate one are separate definitions, so each
        // type resolves to its own RoomEventsStore instance.
        single { RoomEventsStore(get()) }
        single<TripDetailsDatabaseDelegate> { RoomSegmentsStore(get()) }
        single<TripSummaryDatabaseDelegate> { RoomEventsStore(get()) }
        // Every service uses the same trips Gson instance for its converter, so all three parse
        // JSON alike; being factories, each injection creates a new service object.
        factory { ServiceFactory.newService(TripEditService::class.java, GsonConverterFactory.create(TripsGsonHolder.TRIPS_GSON)) }
        factory { ServiceFactory.newService(TripApi::class.java, GsonConverterFactory.create(TripsGsonHolder.TRIPS_GSON)) }
        factory { ServiceFactory.newService(TripNotesApi::class.java, GsonConverterFactory.create(TripsGsonHolder.TRIPS_GSON)) }
        single { TripNotesDownloader() }
        // Koin fills all three arguments by their declared parameter types.
        single { TripEventEditRepository(get(), get(), get()) }
        single { TripDetailsRepository.newInstance(get()) }
        single { FlightTrackerRepository.newInstance(get()) }
        factory { EmailSyncController.newInstance(get()) }
        factory { TripsListController.newInstance(get()) }
        single<TripDetailsIntentFactory> { TripDetailsIntentFactoryImpl() }
        // the list controller is handed in as a parameter when the view model is requested
        viewModel { (controller: TripsListController) -> TravelStatsViewModel(controller) }
    }
}
