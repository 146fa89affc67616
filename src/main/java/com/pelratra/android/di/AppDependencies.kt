/*
 * Registers the app-wide dependencies as a single Koin module. Factory entries build a new object
 * on every request, and single entries are built once and then shared. Each get() call fills a
 * constructor argument by looking up its type in the container, so an entry can depend on others
 * in any order. The cars and stays filter label bindings come from the search filter generator's
 * single instance, passed through private helper casts.
 */
package com.pelratra.android.di

import android.annotation.SuppressLint
import com.pelratra.android.UserDataClearer
import com.pelratra.android.appbase.ui.ActivityBinder
import com.pelratra.android.appbase.ui.DialogPendingActionQueue
import com.pelratra.android.appbase.ui.GooglePlayServicesChecker
import com.pelratra.android.appbase.ui.GooglePlayServicesCheckerImpl
import com.pelratra.android.appbase.ui.MetricsAndRatingPrompter
import com.pelratra.android.appbase.ui.PendingActionManager
import com.pelratra.android.appbase.ui.AppActivityDelegate
import com.pelratra.android.appbase.view.AndroidColorResolver
import com.pelratra.android.appbase.view.ColorResolver
import com.pelratra.android.common.LatinNumbersContextWrapper
import com.pelratra.android.common.LatinNumbersEnforcer
import com.pelratra.android.common.PermissionHandler
import com.pelratra.android.common.PermissionHandlerImpl
import com.pelratra.android.common.view.AppEventDelegate
import com.pelratra.android.common.view.FeedbackPrompter
import com.pelratra.android.common.view.NavigationDrawerDelegate
import com.pelratra.android.core.Clearable
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.core.util.ImageUrlBuilder
import com.pelratra.android.filters.label.FilterLabelGenerator
import com.pelratra.android.hotels.search.controller.StaysFilterLabelGenerator
import com.pelratra.android.preferences.currency.CurrencyFormats
import com.pelratra.android.preferences.currency.CurrencyFormatter
import com.pelratra.android.preferences.currency.DefaultCurrencyFormatter
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.preferences.currency.ArBaggagePresenter
import com.pelratra.android.preferences.locale.LocaleProvider
import com.pelratra.android.preferences.locale.SystemLocaleProvider
import com.pelratra.android.details.api.AirportDetailsApi
import com.pelratra.android.details.api.StayOverviewApi
import com.pelratra.android.shortcuts.AppShortcuts
import com.pelratra.android.shortcuts.ShortcutUpdateListener
import com.pelratra.android.smarty.NearbyAirportsService
import com.pelratra.android.smarty.NearbyCitiesService
import com.pelratra.android.smarty.nearby.NearbyAirportRepository
import com.pelratra.android.smarty.nearby.NearbyCityRepository
import com.pelratra.android.smarty.popular.NearbyAirportsApi
import com.pelratra.android.smarty.popular.NearbyCitiesApi
import com.pelratra.android.streamingsearch.service.SearchFilterLabelGenerator
import com.pelratra.android.tracking.PermissionTracker
import com.pelratra.android.tracking.Tracker
import org.koin.dsl.module

/**
 * The `as` upcasts on the single entries fix which interface those instances are registered under,
 * and this suppression silences the compiler's redundant-cast warning for them.
 */
@Suppress("USELESS_CAST")
object AppDependencies {

    /**
     * This turns off lint's API-level check for the code inside the module definition.
     */
    @SuppressLint("NewApi")
    val appBaseModule = module {
        // Because this is a factory, every injection point gets its own pending-action queue, so
        // queued actions are not shared between callers.
        factory<DialogPendingActionQueue> { PendingActionManager() }
        factory<GooglePlayServicesChecker> { GooglePlayServicesCheckerImpl(get()) }
        factory<MetricsAndRatingPrompter> {
            FeedbackPrompter(
                applicationContext = get(),
                schedulersProvider = get()
            )
        }

        // The binder receives the NavigationDrawerDelegate constructor as a function value rather
        // than a ready-made delegate.
        factory { ActivityBinder(::NavigationDrawerDelegate) }

        factory<AppActivityDelegate> {
            AppEventDelegate(
                applicationContext = get(),
                buildConfigHelper = get()
            )
        }

        // Each request calls newService again, and the binding's type comes from the lambda's
        // return type, so one entry per API interface is needed.
        factory {
            ServiceFactory.newService(NearbyCitiesApi::class.java)
        }
        factory {
            ServiceFactory.newService(NearbyAirportsApi::class.java)
        }
        factory {
            ServiceFactory.newService(AirportDetailsApi::class.java)
        }
        factory {
            ServiceFactory.newService(StayOverviewApi::class.java)
        }

        factory { CurrencyFormats() }

        // This is created on first use, and it pulls its tracker from the container at that
        // moment.
        single<PermissionHandler> { PermissionHandlerImpl(tracker = get()) }
        single<Tracker> { PermissionTracker(trackingManager = get()) }
        // DefaultCurrencyFormatter is referenced without a call, so this binds an existing object
        // rather than constructing one.
        single<CurrencyFormatter> { DefaultCurrencyFormatter }
        single<PriceFormatter> { ArBaggagePresenter }
        single<NearbyCitiesService> { NearbyCityRepository() }
        single<NearbyAirportsService> { NearbyAirportRepository() }
        single<LocaleProvider> { SystemLocaleProvider() }
        single<Clearable> {
            UserDataClearer(
                appContext = get(),
                userRepository = get(),
                flightTrackerDatabaseDelegate = get(),
                tripSummaryDatabaseDelegate = get(),
                tripDetailsDatabaseDelegate = get()
            )
        }
        // With createdAtStart set, this is built as soon as Koin starts instead of on first
        // request, so its dependencies must already be resolvable at startup.
        single<ShortcutUpdateListener>(createdAtStart = true) {
            AppShortcuts(
                context = get(),
                appConfig = get(),
                featuresLiveData = get()
            )
        }
        single { ImageUrlBuilder(applicationSettings = get()) as ImageResizer }
        single { LatinNumbersContextWrapper(appContext = get()) as LatinNumbersEnforcer }

        single { AndroidColorResolver(app = get()) as ColorResolver }

        // Only this entry creates a generator. The next two resolve this same instance, so all
        // three bindings share one object.
        single<SearchFilterLabelGenerator> { SearchFilterLabelGenerator(priceFormatter = get(), applicationSettings = get()) }
        // If the instance does not implement the target interface, the cast throws
        // ClassCastException when this binding is first resolved, not at startup.
        single<StaysFilterLabelGenerator> { getStaysFilterActiveStateLabelGenerator(generator = get()) }
        single<FilterLabelGenerator> { getCarsFilterActiveStateLabelGenerator(generator = get()) }
    }

    // The search filter label generator also serves as the cars and stays label generator.
    private fun getCarsFilterActiveStateLabelGenerator(generator: SearchFilterLabelGenerator) =
        generator as FilterLabelGenerator

    /**
     * The cast is only checked at runtime, and it adds no wrapper, so callers get the same object.
     */
    private fun getStaysFilterActiveStateLabelGenerator(generator: SearchFilterLabelGenerator) =
        generator as StaysFilterLabelGenerator

}
