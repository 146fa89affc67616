/*
 * Assembles the Koin module that builds the event-tracking pipeline and binds each feature tracker
 * interface to its implementation. Events sent to the single VestigoTracker go through a chain of
 * decorators into a SearchIdTracker. That SearchIdTracker forwards them to a MultiTracker, which
 * fans them out to a database-backed tracker and a Retrofit-backed tracker. The SearchIdTracker is
 * a shared singleton that must get its MultiTracker through setTracker before the chain is used,
 * and the tracker factory does this while the VestigoTracker is being resolved. Separately, a
 * DispatchManager is created eagerly at Koin start with the uploader as its only controller, and
 * it reads from the same database singleton.
 */
package com.pelratra.android.di

import android.content.Context
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.tracking.AmenitiesTracker
import com.pelratra.android.appbase.tracking.AuthTracker
import com.pelratra.android.appbase.tracking.CurrencySiteTracker
import com.pelratra.android.appbase.tracking.FeeAssistantTracker
import com.pelratra.android.appbase.tracking.ImageGalleryTracking
import com.pelratra.android.appbase.tracking.LaunchTracking
import com.pelratra.android.appbase.tracking.NearbyAirportTracker
import com.pelratra.android.appbase.tracking.PriceAlertTracker
import com.pelratra.android.appbase.tracking.ReferrerTracker
import com.pelratra.android.appbase.tracking.ReferrerViewTracker
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.appbase.tracking.SavedResultTracker
import com.pelratra.android.appbase.tracking.SearchFilterTracking
import com.pelratra.android.appbase.tracking.SearchFormTracker
import com.pelratra.android.appbase.tracking.SearchHistoryTracker
import com.pelratra.android.appbase.tracking.ShareTracker
import com.pelratra.android.appbase.tracking.StayResultTracker
import com.pelratra.android.appbase.tracking.StaysMemberRateTracker
import com.pelratra.android.appbase.tracking.TooltipTracker
import com.pelratra.android.appbase.tracking.VerticalSearchTracker
import com.pelratra.android.appbase.tracking.ExploreBottomSheetTracker
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.appbase.tracking.vestigo.ComponentIdUtil
import com.pelratra.android.appbase.tracking.vestigo.DefaultSmartyInputConversion
import com.pelratra.android.appbase.tracking.vestigo.SmartyInputConversion
import com.pelratra.android.appbase.tracking.vestigo.AuthVestigoTracker
import com.pelratra.android.appbase.tracking2.BackgroundFakeViewTracker as BackgroundFakeViewVestigoTracker
import com.pelratra.android.appbase.tracking2.ComponentIdProvider
import com.pelratra.android.appbase.tracking2.DefaultSmartyTracker
import com.pelratra.android.appbase.tracking2.DefaultVestigoBundleFactory
import com.pelratra.android.appbase.tracking2.ExploreDestinationTracker
import com.pelratra.android.appbase.tracking2.FeeAssistantVestigoTracker
import com.pelratra.android.appbase.tracking2.FilterVestigoTracker
import com.pelratra.android.appbase.tracking2.FlexDatesVestigoTracker
import com.pelratra.android.appbase.tracking2.ImageGalleryVestigoTracker
import com.pelratra.android.appbase.tracking.vestigo.LaunchVestigoTracker
import com.pelratra.android.appbase.tracking2.MemberRateVestigoTracker
import com.pelratra.android.appbase.tracking2.NearbyAirportVestigoTracker
import com.pelratra.android.appbase.tracking2.OverflowMenuVestigoTracker
import com.pelratra.android.appbase.tracking2.PreferencesVestigoTracker
import com.pelratra.android.appbase.tracking2.PriceAlertVestigoTracker
import com.pelratra.android.appbase.tracking2.PricePredictionTracker as PricePredictionVestigoTracker
import com.pelratra.android.appbase.tracking2.PromotedHotelTracker
import com.pelratra.android.appbase.tracking2.VestigoResultDetailsTracker as ResultDetailsVestigoTracker
import com.pelratra.android.appbase.tracking2.SearchEventTracker
import com.pelratra.android.appbase.tracking2.StaysAmenitiesTracker
import com.pelratra.android.appbase.tracking2.VestigoSearchFormTracker
import com.pelratra.android.appbase.tracking2.VestigoTooltipTracker
import com.pelratra.android.appbase.tracking2.VsEventTracker
import com.pelratra.android.appbase.tracking2.WatchlistEventTracker
import com.pelratra.android.core.appstate.AppVisibilityLiveData
import com.pelratra.android.core.appstate.DarkModeProvider
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.settings.SessionSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.dispatch.DispatchManager
import com.pelratra.android.core.vestigo.dispatch.ForegroundFlowManager
import com.pelratra.android.core.vestigo.dispatch.VestigoEventUploader
import com.pelratra.android.core.vestigo.dispatch.VestigoMessageDispatcher
import com.pelratra.android.core.vestigo.tracking.VestigoEventTracker as DatabaseBatchTrackerA
import com.pelratra.android.core.vestigo.tracking.VestigoDebugEventTracker as DatabaseBatchTrackerB
import com.pelratra.android.core.vestigo.batch.database.VestigoEventsRoomDatabase
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor
import com.pelratra.android.core.vestigo.service.ActivityMonitorState
import com.pelratra.android.core.vestigo.service.DebugModeTracker
import com.pelratra.android.core.vestigo.service.DebugPayloadTracker
import com.pelratra.android.core.vestigo.service.ManifestActivityInfoExtractor
import com.pelratra.android.core.vestigo.service.MultiTracker
import com.pelratra.android.core.vestigo.service.NoBatchTracker
import com.pelratra.android.core.vestigo.service.NoBatchVestigoTracker
import com.pelratra.android.core.vestigo.service.NonDebugTracker
import com.pelratra.android.core.vestigo.service.RetrofitVestigoTracker
import com.pelratra.android.core.vestigo.service.ScreenSizeTracker
import com.pelratra.android.core.vestigo.service.SearchIdListener
import com.pelratra.android.core.vestigo.service.SearchIdTracker
import com.pelratra.android.core.vestigo.service.TrackingEnabledTracker
import com.pelratra.android.core.vestigo.service.VestigoActivityMonitor
import com.pelratra.android.core.vestigo.service.VestigoMeasureApi
import com.pelratra.android.core.vestigo.service.ViewUriTracker
import com.pelratra.android.frontdoor.commands.VestigoPickTracker
import com.pelratra.android.search.hotels.model.VestigoMapper as HotelVestigoMapper
import com.pelratra.android.search.hotels.model.vestigo.VestigoSearchMapperImpl
import com.pelratra.android.streamingsearch.model.car.VestigoCarSearchMapper
import com.pelratra.android.streamingsearch.model.flight.vestigo.DefaultVestigoMapper
import com.pelratra.android.streamingsearch.model.packages.PackageVestigoMapper
import com.pelratra.android.streamingsearch.model.packages.vestigo.DefaultPackageVestigoMapper
import org.koin.dsl.module

/**
 * Holds the module definition plus the builder functions its single definitions call, so the
 * wiring can be reached without starting Koin.
 */
object VestigoModules {

    /**
     * Builds a three-way fan-out: the batch database tracker and the Retrofit tracker are each
     * wrapped in NonDebugTracker, and a third branch wraps the second database tracker class in
     * DebugModeTracker. All three writers share the same database and DarkModeProvider.
     */
    private fun createVestigoDebugBuildTracker(applicationSettings: ApplicationSettings, sessionSettings: SessionSettings, schedulersProvider: SchedulersProvider, darkModeStateHolder: DarkModeProvider, database: VestigoEventsRoomDatabase, searchIdHolder: SearchIdListener): VestigoTracker {
        val noBatchLoggedOutTracker = NonDebugTracker(
            NoBatchVestigoTracker(DatabaseBatchTrackerA(schedulersProvider, database, darkModeStateHolder), applicationSettings),
            applicationSettings)
        val noBatchAndroidv2Tracker = NonDebugTracker(
            NoBatchTracker(RetrofitVestigoTracker(schedulersProvider, darkModeStateHolder), applicationSettings),
            applicationSettings)
        val noBatchLoggedInTracker = DebugModeTracker(
            DatabaseBatchTrackerB(schedulersProvider, database, darkModeStateHolder),
            applicationSettings)
        // The cast throws ClassCastException for any SearchIdListener that is not a
        // SearchIdTracker; in this module the only binding comes from createVestigoSearchIdHolder,
        // which returns one.
        val loggingVerifactionSearchid = (searchIdHolder as SearchIdTracker)
        // This mutates the shared SearchIdTracker singleton, so any other holder of that listener
        // now forwards to this MultiTracker as well.
        loggingVerifactionSearchid.setTracker(MultiTracker(
            listOf(
                noBatchLoggedOutTracker,
                noBatchAndroidv2Tracker,
                noBatchLoggedInTracker
            ), darkModeStateHolder))

        // The order from outside in is TrackingEnabledTracker, DebugPayloadTracker,
        // ScreenSizeTracker, ViewUriTracker, then the SearchIdTracker, so each outer layer sees an
        // event before the inner ones do.
        return TrackingEnabledTracker(
            DebugPayloadTracker(
                ScreenSizeTracker(
                    ViewUriTracker(loggingVerifactionSearchid)), applicationSettings, sessionSettings), applicationSettings)
    }

    /**
     * Same chain as the debug builder, but the fan-out has only two branches: the
     * NoBatchVestigoTracker around the first database tracker and the NoBatchTracker around the
     * Retrofit tracker, with no debug wrappers.
     */
    private fun createVestigoReleaseBuildTracker(applicationSettings: ApplicationSettings, sessionSettings: SessionSettings, schedulersProvider: SchedulersProvider, darkModeStateHolder: DarkModeProvider, database: VestigoEventsRoomDatabase, searchIdHolder: SearchIdListener): VestigoTracker {
        val noBatchLoggedOutTracker = NoBatchVestigoTracker(
            DatabaseBatchTrackerA(schedulersProvider, database, darkModeStateHolder),
            applicationSettings)
        val noBatchAndroidv2Tracker = NoBatchTracker(
            RetrofitVestigoTracker(schedulersProvider, darkModeStateHolder), applicationSettings)
        // Same cast as in the debug builder, and it holds for the same reason. It fails if a
        // different SearchIdListener implementation is ever bound.
        val loggingVerificationSearchId = searchIdHolder as SearchIdTracker
        loggingVerificationSearchId.setTracker(MultiTracker(listOf(noBatchLoggedOutTracker, noBatchAndroidv2Tracker), darkModeStateHolder))
        return TrackingEnabledTracker(
            DebugPayloadTracker(
                ScreenSizeTracker(
                    ViewUriTracker(loggingVerificationSearchId)), applicationSettings, sessionSettings), applicationSettings)
    }

    /**
     * Koin resolves each get() by the type of the parameter it fills, and definitions are built
     * lazily on first request unless createdAtStart is set. Declaration order therefore does not
     * matter here, for example when the tracker at the top relies on the SearchIdListener declared
     * further down.
     */
    val vestigoModule = module {

        // A factory, so each injection asks ServiceFactory for a new API instance, unlike the
        // single definitions below that are created once per Koin application.
        factory {
            ServiceFactory.newService(VestigoMeasureApi::class.java) as VestigoMeasureApi
        }

        // One shared database instance; the tracker builders and the dispatch manager both receive
        // this same object.
        single {
            VestigoEventsRoomDatabase.createDatabase(get())
        }

        single<ComponentIdUtil> { ComponentIdProvider() }

        // Registered under the return type VestigoTracker. The six get() calls resolve
        // ApplicationSettings, SessionSettings, SchedulersProvider, DarkModeProvider, the database
        // and the SearchIdListener, and resolving this definition is what calls setTracker on the
        // search-id singleton.
        single {
            createVestigoTracker(get(), get(), get(), get(), get(), get())
        }

        // This binding is what createVestigoEventDispatchingScheduler receives as its production
        // controller.
        single<VestigoMessageDispatcher> {
            VestigoEventUploader(get(), get(), get())
        }

        single<ResultsPageTracker> {
            SearchEventTracker(get(), get())
        }

        single<VerticalSearchTracker> {
            VsEventTracker(get(), get())
        }

        single<ActivityInfoExtractor> {
            ManifestActivityInfoExtractor()
        }
        // Created eagerly when Koin starts, so all six of its dependencies are resolved then too,
        // and a missing binding fails at startup rather than on first use.
        single<ActivityMonitorState>(createdAtStart = true) {
            VestigoActivityMonitor(get(), get(), get(), get(), get(), get())
        }

        single<CurrencySiteTracker> {
            PreferencesVestigoTracker(get(), get())
        }

        single<SmartyInputConversion> {
            DefaultSmartyInputConversion()
        }

        single<AppBaseDeviceInfo> {
            DefaultVestigoBundleFactory(get(), get())
        }

        single<SearchHistoryTracker> {
            DefaultSmartyTracker(get(), get(), get())
        }

        single<NearbyAirportTracker> {
            NearbyAirportVestigoTracker(get(), get())
        }

        single<SearchFormTracker> {
            VestigoSearchFormTracker(get(), get(), get())
        }

        single<ExploreBottomSheetTracker> {
            ExploreDestinationTracker(get(), get())
        }

        // Written with the full package name because the hotel VestigoMapper is imported under the
        // alias HotelVestigoMapper, and the two interfaces share a simple name.
        single<com.pelratra.android.streamingsearch.model.flight.VestigoMapper> {
            DefaultVestigoMapper()
        }
        single<VestigoCarSearchMapper> {
            // This is the car VestigoCarSearchMapperImpl, written fully qualified.
            com.pelratra.android.streamingsearch.model.car.vestigo.VestigoCarSearchMapperImpl()
        }
        single<PackageVestigoMapper> {
            DefaultPackageVestigoMapper()
        }
        single<HotelVestigoMapper> {
            VestigoSearchMapperImpl()
        }
        single<LaunchTracking> {
            LaunchVestigoTracker(get(), get())
        }
        // This tracker is eagerly created at Koin start along with its two dependencies.
        single<AuthTracker>(createdAtStart = true) {
            AuthVestigoTracker(get(), get())
        }
        single<ReferrerTracker> {
            ReferrerViewTracker(get(), get())
        }
        single<SearchFilterTracking> {
            FilterVestigoTracker(get(), get())
        }
        single<PriceAlertTracker> {
            PriceAlertVestigoTracker(get(), get())
        }
        single<SavedResultTracker> {
            WatchlistEventTracker(get(), get())
        }
        // The interface is written with its full name because the simple name
        // BackgroundFakeViewTracker is imported from tracking2 under the alias
        // BackgroundFakeViewVestigoTracker for the implementation.
        single<com.pelratra.android.appbase.tracking.BackgroundFakeViewTracker> {
            BackgroundFakeViewVestigoTracker(get(), get())
        }

        // Exposed as SearchIdListener, the declared return type. This is the instance the tracker
        // builders cast back to SearchIdTracker and configure.
        single {
            createVestigoSearchIdHolder(get())
        }

        // Eager so the dispatch manager is set up as soon as Koin starts. The five get() calls
        // resolve Context, AppVisibilityLiveData, the database, SchedulersProvider and the
        // VestigoMessageDispatcher bound above.
        single<DispatchManager>(createdAtStart = true) {
            createVestigoEventDispatchingScheduler(get(), get(), get(), get(), get())
        }

        single<com.pelratra.android.frontdoor.commands.FrontDoorSearchFormTracker> {
            VestigoPickTracker(get(), get(), get(), get())
        }

        single<ShareTracker> {
            OverflowMenuVestigoTracker(get(), get())
        }

        // The implementation is imported under an alias, and the interface uses its full name so
        // that it resolves to the appbase tracking package.
        single<com.pelratra.android.appbase.tracking.ResultDetailsTracker> {
            ResultDetailsVestigoTracker(get(), get())
        }

        single<ImageGalleryTracking> {
            ImageGalleryVestigoTracker(get(), get())
        }

        single<FeeAssistantTracker> {
            FeeAssistantVestigoTracker(get(), get())
        }

        // PricePredictionTracker from tracking2 is imported as PricePredictionVestigoTracker, so
        // the appbase interface of the same simple name needs its full package here.
        single<com.pelratra.android.appbase.tracking.PricePredictionTracker> {
            PricePredictionVestigoTracker(get(), get())
        }

        single<TooltipTracker> {
            VestigoTooltipTracker(get(), get())
        }

        single<StaysMemberRateTracker> {
            MemberRateVestigoTracker(get(), get())
        }

        single<com.pelratra.android.appbase.tracking.ModalTracking> {
            FlexDatesVestigoTracker(get(), get())
        }

        single<StayResultTracker> {
            PromotedHotelTracker(get(), get())
        }

        single<AmenitiesTracker> {
            StaysAmenitiesTracker(get(), get())
        }
    }

    /**
     * Returns the concrete SearchIdTracker typed only as the listener interface, and the tracker
     * builders depend on that concrete type when they cast.
     */
    internal fun createVestigoSearchIdHolder(darkModeStateHolder: DarkModeProvider): SearchIdListener {
        return SearchIdTracker(darkModeStateHolder)
    }

    /**
     * Wraps the given dispatcher in a one-element controller list and hands it to a
     * ForegroundFlowManager that observes the app-visibility LiveData.
     */
    internal fun createVestigoEventDispatchingScheduler(context: Context, appForegroundStateLiveData: AppVisibilityLiveData, database: VestigoEventsRoomDatabase, schedulersProvider: SchedulersProvider, productionController: VestigoMessageDispatcher): DispatchManager {
        val controllers = listOf(productionController)
        // setup runs before the manager is returned, so any consumer that resolves DispatchManager
        // gets it with its controllers already registered.
        val dispatchManager = ForegroundFlowManager(context, appForegroundStateLiveData, schedulersProvider)
            .also { it.setup(controllers) }
        return dispatchManager
    }

    /**
     * Every call delegates to the release builder with its arguments in the same order, so the
     * module always builds the two-branch fan-out.
     */
    internal fun createVestigoTracker(applicationSettings: ApplicationSettings, sessionSettings: SessionSettings, schedulersProvider: SchedulersProvider, darkModeStateHolder: DarkModeProvider, database: VestigoEventsRoomDatabase, searchIdHolder: SearchIdListener): VestigoTracker {
        return createVestigoReleaseBuildTracker(applicationSettings, sessionSettings, schedulersProvider, darkModeStateHolder, database, searchIdHolder)
    }
}
