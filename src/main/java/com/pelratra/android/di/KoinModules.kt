/*
 * Declares one Koin module that wires the notifications, subscriptions and trip-preference
 * features together. Retrofit services are factory definitions, so each injection builds a fresh
 * service, while repositories, stores and controllers are singles shared by every consumer. View
 * models are registered with the viewModel DSL, tying them to the Android ViewModel lifecycle.
 * Application, Context, LoginController, SchedulersProvider, FlavorChecker,
 * TripDetailsDatabaseDelegate and PriceAlertRepository are not declared here and must come from
 * another loaded module, or get throws when resolving them. Koin resolves definitions lazily, so
 * their order inside the block does not matter.
 */
package com.pelratra.android.di

import android.app.Application
import android.content.Context
import app.rx.SchedulersProvider
import com.google.gson.GsonBuilder
import com.pelratra.android.FlavorChecker
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.notifications.NotificationsViewModel
import com.pelratra.android.notifications.push.data.PushNotificationManager
import com.pelratra.android.notifications.push.settings.PushNotificationSettingsViewModel
import com.pelratra.android.pricealerts.repo.PriceAlertRepository
import com.pelratra.android.subscriptions.api.SubscriptionRepository
import com.pelratra.android.subscriptions.api.SubscriptionService
import com.pelratra.android.subscriptions.viewmodel.SubscriptionsViewModel
import com.pelratra.android.trips.database.room.flighttracker.RoomSegmentsStore
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.TransitSegment
import com.pelratra.android.trips.models.preferences.PreferencesOverview
import com.pelratra.android.trips.network.api.TripsPreferencesApi
import com.pelratra.android.trips.network.deserializers.EventDetailsDeserializer
import com.pelratra.android.trips.network.deserializers.PreferencesOverviewDeserializer
import com.pelratra.android.trips.network.deserializers.TransitTravelSegmentDeserializer
import com.pelratra.android.trips.preferences.PreferenceController
import com.pelratra.android.trips.database.TripDetailsDatabaseDelegate
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.converter.gson.GsonConverterFactory

object KoinModules {
    val notificationsModule = module {
        factory {
            // Because this is a factory, each get builds a new service through ServiceFactory
            // instead of reusing one.
            ServiceFactory.newService(SubscriptionService::class.java)
        }

        single {
            // Being a single, this one instance is what both SubscriptionsViewModel and
            // PushNotificationManager receive, so any state it holds is shared between them.
            SubscriptionRepository()
        }

        viewModel {
            SubscriptionsViewModel(
                get<Application>(),
                get<SubscriptionRepository>(),
                get<LoginController>(),
                get<SchedulersProvider>()
            )
        }

        // The trips preferences API needs its own deserializers for polymorphic models
        factory {
            // A new GsonBuilder and service are built on every injection; each adapter is bound to
            // the exact declared class, so Gson uses it when the target type is
            // PreferencesOverview, EventDetails or TransitSegment.
            ServiceFactory.newService(
                TripsPreferencesApi::class.java,
                GsonConverterFactory.create(
                    GsonBuilder()
                        .registerTypeAdapter(PreferencesOverview::class.java, PreferencesOverviewDeserializer())
                        .registerTypeAdapter(EventDetails::class.java, EventDetailsDeserializer())
                        .registerTypeAdapter(TransitSegment::class.java, TransitTravelSegmentDeserializer())
                        .create()
                )
            )
        }

        single {
            RoomSegmentsStore(get<Context>())
        }

        single {
            // PushNotificationManager and NotificationsViewModel both get this same controller
            // instance.
            PreferenceController(get<TripDetailsDatabaseDelegate>(), get<Context>())
        }

        single {
            PushNotificationManager(get<PreferenceController>(), get<SubscriptionRepository>(), get<PriceAlertRepository>())
        }

        viewModel {
            PushNotificationSettingsViewModel(get<Application>())
        }

        viewModel {
            NotificationsViewModel(
                get<Application>(),
                get<PreferenceController>(),
                get<SchedulersProvider>(),
                get<LoginController>(),
                get<FlavorChecker>()
            )
        }
    }
}
