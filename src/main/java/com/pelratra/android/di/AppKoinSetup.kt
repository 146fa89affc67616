/*
 * Starts the Koin dependency-injection container for the process and registers the app-wide
 * bindings. setup starts Koin only when no global context exists yet, installing an Android
 * logger, the given context and a fixed list of feature modules headed by appModule. appModule
 * binds interfaces to implementations, mostly as singletons created on first request, with a few
 * factories that build a new object on every request and one singleton built eagerly at start.
 * Three internal helpers supply bindings for appModule: one builds the brand theme, and two return
 * an already-bound singleton under a second interface so both types share one instance.
 */
package com.pelratra.android.di

import android.content.Context
import androidx.core.text.BidiFormatter
import com.pelratra.android.BrandTheme
import com.pelratra.android.DarkModeTracker
import com.pelratra.android.DefaultSansSerifBrandTheme
import com.pelratra.android.FlavorChecker
import com.pelratra.android.GaDarkModeTracker
import com.pelratra.android.appbase.IntentBuilder
import com.pelratra.android.appbase.WebViewOpener
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.MapStyleApplier
import com.pelratra.android.common.MapStyleApplierImpl
import com.pelratra.android.common.config.AppConfiguration
import com.pelratra.android.common.config.LocaleRtlChecker
import com.pelratra.android.common.device.DeviceInfo
import com.pelratra.android.common.device.ServerUrlProvider
import com.pelratra.android.common.models.CurrencyCodeHelper
import com.pelratra.android.common.api.ServerApi
import com.pelratra.android.common.server.ServerDomainRepository
import com.pelratra.android.common.server.ServerRepository
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.common.servers.ServersRepositoryImpl
import com.pelratra.android.common.server2.ServerSwitcher
import com.pelratra.android.core.appstate.AppStateModule
import com.pelratra.android.core.net.ServiceFactory as ApiServicesFactory
import com.pelratra.android.core.rx.RxSchedulers
import com.pelratra.android.core.session.SessionApi
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.settings.RtlSupport
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.core.util.RtlAwareStrings
import com.pelratra.android.deeplink.SearchRequestPersister
import com.pelratra.android.deeplink.SearchRequestPersister2
import com.pelratra.android.di.AdsModule.adsModule
import com.pelratra.android.di.AppModules.accountModule
import com.pelratra.android.di.AppModules.airlinesModule
import com.pelratra.android.di.AppModules.airportsModule
import com.pelratra.android.di.AppModules.bookingProvidersModule
import com.pelratra.android.di.AppModules.hotelChainsModule
import com.pelratra.android.di.AppModules.placesModule
import com.pelratra.android.di.AppModules.preferencesModule
import com.pelratra.android.di.AppModules.profileModule
import com.pelratra.android.di.CarSearchModule.carSearchModule
import com.pelratra.android.di.CashbackModule.cashbackModule
import com.pelratra.android.di.ClientExperimentModule.clientExperimentModule
import com.pelratra.android.di.CurrencyModule.currencyModule
import com.pelratra.android.di.DateSelectorModule.dateSelectorModule
import com.pelratra.android.di.DirectoryModule.flightDirectoryModule
import com.pelratra.android.di.ExploreModule.exploreModule
import com.pelratra.android.di.FlightSearchModule.flightSearchModule
import com.pelratra.android.di.FrontDoorModule.frontDoorModule
import com.pelratra.android.di.HotelSearchModule.hotelSearchModule
import com.pelratra.android.di.K4bModule.k4bModule
import com.pelratra.android.di.KayakHotelsModule.kayakHotelsModule
import com.pelratra.android.di.LoginModule.loginModule
import com.pelratra.android.di.PriceAlertsModule.priceAlertsModule
import com.pelratra.android.di.PriceCalendarModule.priceCalendarModule
import com.pelratra.android.di.ProviderStylingModule.providerStylingModule
import com.pelratra.android.di.RecentSearchesKoinModule.recentSearchesModule
import com.pelratra.android.di.TripDetailsModules.tripDetailsModule
import com.pelratra.android.di.TripsModule.tripsBaseModule
import com.pelratra.android.di.WatchlistModule.watchlistModule
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.filterselection.FilterSelectionBroadcaster
import com.pelratra.android.filterselection.FilterSelectionRepository
import com.pelratra.android.filterselection.FilterSelectionSearchStateProcessor
import com.pelratra.android.filterselection.LocalFilterSelectionBroadcaster
import com.pelratra.android.filterselection.SwitchingFilterSelectionRepository
import com.pelratra.android.filters.FilterChangeHandler
import com.pelratra.android.filters.FilterSelectionsController
import com.pelratra.android.filters.FilterSelectionsRepository
import com.pelratra.android.filters.stored.FilterSelectionsRepositoryImpl
import com.pelratra.android.filters.StoredFilterSelectionsHandler
import com.pelratra.android.cars.filter.FilterChangeDispatcher
import com.pelratra.android.details.carfilter.FilterUpdateDispatcher
import com.pelratra.android.details.carfilter.FilterUpdateListener
import com.pelratra.android.hotelscombined.HCTrackingScheduler
import com.pelratra.android.locale.LocaleManager
import com.pelratra.android.locale.LocaleSelectionTracker
import com.pelratra.android.login.NavigationIntentFactory
import com.pelratra.android.preferences.AppPreferences
import com.pelratra.android.search.frontdoor.FrontDoorBlockElementsModule.frontDoorBlockElementsModule
import com.pelratra.android.serverselection.ServerSelectionLauncher
import com.pelratra.android.serverselection.SitesDialogServerSelectionLauncher
import com.pelratra.android.filters.label.FilterSelectionApi
import com.pelratra.android.filters.label.SearchExecutionListener
import com.pelratra.android.hotels.collation.StoredFilterApplier
import com.pelratra.android.streamingsearch.results.list.flight.ImpressionTracker
import com.pelratra.android.streamingsearch.results.list.flight.SponsoredImpressionTracker
import com.pelratra.android.streamingsearch.service.StreamingSearchService
import com.pelratra.android.web.WebViewOpener as WebViewOpenerImpl
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.koin.androidContext
import org.koin.android.logger.AndroidLogger
import com.pelratra.android.preferences.server.StaticPropertiesLiveData
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

object KoinSetup {

    /**
     * JvmStatic lets Java callers invoke KoinSetup.setup(context) without going through the object
     * instance. Synchronized serialises calls on the object's monitor, so two threads cannot both
     * pass the null check below and both start Koin.
     */
    @JvmStatic
    @Synchronized
    fun setup(context: Context) {
        // Защищаем инициализацию от дублирования слоев DI
        if (GlobalContext.getOrNull() == null) {
            // Once startKoin returns, GlobalContext.getOrNull is non-null, so every later setup
            // call does nothing and the context passed to it is ignored.
            startKoin {
                // AndroidLogger sends Koin's own log output, such as definition and resolution
                // messages, to Logcat.
                logger(AndroidLogger())
                // Registers the context with Koin so definitions can resolve a Context through
                // get(); the BrandTheme binding below receives it this way.
                androidContext(context)
                // Every definition in these modules becomes resolvable by type. Eager singletons
                // such as HCTrackingScheduler are built after all modules load, so their get()
                // calls can reach bindings from any module in this list.
                modules(listOf(
                    appModule,
                    AppDependencies.appBaseModule,
                    AppStateModule.appStateModule,
                    BackgroundJobModules.backgroundJobModule,
                    NetworkModule.networkModule,
                    TrackingModule.analyticsModule,
                    UserDiModule.userModule,
                    adsModule,
                    LocationModule.locationModule,
                    VestigoModules.vestigoModule,
                    frontDoorModule,
                    watchlistModule,
                    flightDirectoryModule,
                    hotelSearchModule,
                    flightSearchModule,
                    ServiceModuleDefinition,
                    priceCalendarModule,
                    clientExperimentModule,
                    PushAuthorizationModule.pushAuthorizationModule,
                    tripsBaseModule,
                    tripDetailsModule,
                    GuidesModule.guidesModule,
                    accountModule,
                    preferencesModule,
                    profileModule,
                    currencyModule,
                    airportsModule,
                    airlinesModule,
                    hotelChainsModule,
                    placesModule,
                    priceAlertsModule,
                    KoinModules.notificationsModule,
                    providerStylingModule,
                    bookingProvidersModule,
                    k4bModule,
                    exploreModule,
                    dateSelectorModule,
                    recentSearchesModule,
                    frontDoorBlockElementsModule,
                    carSearchModule,
                    loginModule,
                    MapsModule.mapsModule,
                    SaveToTripKoinModule.saveToTripModule,
                    cashbackModule,
                    kayakHotelsModule
                ))
            }
        }
    }

    /**
     * JvmField exposes appModule to Java as a plain static field instead of through a generated
     * getter.
     */
    @JvmField
    val appModule = module {
        single<StreamingSearchService> { StreamingSearchService() }
        single<FlavorChecker> { FlavorChecker(get()) }
        single<app.rx.SchedulersProvider> { RxSchedulers() }
        // factory, unlike single, gives each injection point its own CompositeDisposable, so one
        // consumer clearing or disposing its container leaves the others untouched.
        factory<CompositeDisposable> { CompositeDisposable() }
        single<ApplicationSettings> { AppConfiguration() }
        single<RtlSupport> { LocaleRtlChecker() }
        single<CrashReporter> { DeviceInfo() }
        // Koin hands out whatever AppPreferences.getInstance returns rather than constructing its
        // own object.
        single<AppPreferences> { AppPreferences.getInstance() }
        // The argument is the Android context registered in setup; getAppDependencies ignores it,
        // so BrandTheme always resolves to a DefaultSansSerifBrandTheme.
        single<BrandTheme> { getAppDependencies(get()) }
        single<FilterSelectionsRepository> {
            FilterSelectionsRepositoryImpl(get(), get())
        }
        single<FilterSelectionsController> {
            // StoredFilterSelectionsHandler takes five constructor dependencies, each resolved by
            // the parameter type Kotlin infers for get().
            StoredFilterSelectionsHandler(get(), get(), get(), get(), get())
        }
        // Resolves the FilterSelectionsController singleton and returns that same object, so
        // StoredFilterApplier and FilterSelectionsController share one instance and its state.
        single<StoredFilterApplier> { getStaysStoreToReapplyController(get()) }
        // Likewise returns the FilterSelectionsRepository singleton, so SearchExecutionListener
        // and FilterSelectionsRepository are the same object.
        single<SearchExecutionListener> { getStoreToReapplyFiltersSearchExecutedRepository(get()) }
        single<FilterSelectionRepository> { SwitchingFilterSelectionRepository(get()) }
        single<FilterUpdateListener> {
            // The three dispatch targets are placed in a list in this order, and the list is built
            // once because the binding is a single.
            FilterUpdateDispatcher(listOf(
                FilterSelectionSearchStateProcessor(get(), get()),
                FilterChangeDispatcher(get(), get()),
                FilterChangeHandler(get(), get(), get())
            ), get())
        }
        // Being a factory, each injection calls newService again instead of reusing one
        // FilterSelectionApi.
        factory<FilterSelectionApi> { ApiServicesFactory.newService(FilterSelectionApi::class.java) }
        single<FilterSelectionBroadcaster> { LocalFilterSelectionBroadcaster(get()) }
        single<WebViewOpener> { WebViewOpenerImpl() }
        single<IntentBuilder> { NavigationIntentFactory(get()) }
        // createdAtStart builds this singleton while startKoin runs rather than on first request,
        // so its constructor and the resolution of its three dependencies happen during setup.
        single<HCTrackingScheduler>(createdAtStart = true) { HCTrackingScheduler(get(), get(), get()) }
        single<CurrencyCodeHelper> { CurrencyCodeHelper(get()) }
        // This get() is FeaturesManager's own static accessor, not Koin's resolver; AppConfig
        // resolves to whatever it returns.
        single<AppConfig> { FeaturesManager.get() }
        single<LocaleSelectionTracker> { LocaleSelectionTracker() }
        single<SearchRequestPersister> { SearchRequestPersister2(get(), get(), get()) }
        single<LocaleManager> { LocaleManager(get(), get(), get(), get(), get()) }
        single<ImpressionTracker> { SponsoredImpressionTracker(get(), get()) }
        // A new RtlAwareStrings is built per injection. BidiFormatter.getInstance() returns the
        // formatter for the default locale at that moment, so an instance created after a locale
        // change uses the formatter for the new default locale.
        factory<LocalizedStrings> { RtlAwareStrings(get(), BidiFormatter.getInstance(), get()) }
        single<MapStyleApplier> { MapStyleApplierImpl(get()) }
        single<DarkModeTracker> { GaDarkModeTracker(get()) }
        single<ServerUrlProvider> { ServerUrlProvider() }
        factory<ServerApi> { ApiServicesFactory.newService(ServerApi::class.java) }
        // The Gson instance is created inside the lambda, so it is made once, together with the
        // singleton repository, rather than resolved from Koin.
        single<ServerRepository> { ServerDomainRepository(get(), Gson()) }
        // With no type argument the binding is registered under StaticPropertiesLiveData itself,
        // so consumers must ask for that concrete class.
        single { StaticPropertiesLiveData() }
        // The five get() calls resolve by the repository constructor's parameter types, so each of
        // those types must be bound in one of the loaded modules.
        single<ServersRepository> { ServersRepositoryImpl(get(), get(), get(), get(), get()) }
        // ServerSwitcher's eight dependencies are resolved on its first request, so a missing
        // binding surfaces only when it is first injected.
        single<ServerSwitcher> { ServerSwitcher(get(), get(), get(), get(), get(), get(), get(), get()) }
        single<ServerSelectionLauncher> { SitesDialogServerSelectionLauncher() }
        // Each injection builds a fresh SessionApi backed by the short-timeout HTTP client; the
        // two nulls pass no value for the parameters between the class and the client.
        factory<SessionApi> { ApiServicesFactory.newService(SessionApi::class.java, null, null, ApiServicesFactory.getShortTimeoutHttpClient()) }
    }

    /**
     * Kept internal so appModule can call it. The androidContext parameter is accepted but unused,
     * and a new DefaultSansSerifBrandTheme is returned on each call; the singleton binding makes
     * that happen once.
     */
    internal fun getAppDependencies(androidContext: Context): BrandTheme {
        return DefaultSansSerifBrandTheme()
    }

    /**
     * Returns the same controller unchanged, typed as StoredFilterApplier; this compiles only
     * because the controller type is also a StoredFilterApplier, and it avoids creating a second
     * filter handler.
     */
    internal fun getStaysStoreToReapplyController(controller: FilterSelectionsController): StoredFilterApplier {
        return controller
    }

    /**
     * Returns the same repository, typed as SearchExecutionListener, so search-executed events and
     * stored filter selections go through one shared object.
     */
    internal fun getStoreToReapplyFiltersSearchExecutedRepository(repository: FilterSelectionsRepository): SearchExecutionListener {
        return repository
    }
}
