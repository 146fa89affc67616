/*
 * Wires the app's networking into one Koin module: session settings and the session manager,
 * cookie stores, the OkHttp client configuration, and Retrofit API services. Settings and the
 * ApiServicesFactoryHelper feed the interceptor lists in HttpClientConfig. That config and the
 * cookie-backed PersistentCookieJar go into HttpClientBuilderFactoryImpl, whose result in turn
 * feeds OkHttpClientProviderImpl. A `single` entry is built once, on the first request for it, and
 * then reused; a `factory` entry is built again on every request. Context, ApplicationSettings,
 * CoreService and TrackingManager are resolved here but not declared here, so another loaded
 * module must supply them.
 */
package com.pelratra.android.di

import android.content.Context
import android.os.Build
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.pelratra.android.common.config.SessionPreferences
import com.pelratra.android.common.loadstate.retrofit.RetrofitServiceProvider
import com.pelratra.android.common.settings.CommonSettingsImpl
import com.pelratra.android.core.cookies.CommonSettings
import com.pelratra.android.core.cookies.CookieStore
import com.pelratra.android.core.cookies.CookieStore2
import com.pelratra.android.core.cookies.LegacyNetworkController
import com.pelratra.android.core.cookies.NetworkController
import com.pelratra.android.core.cookies.NetworkControllerApi23
import com.pelratra.android.core.functions.ConstructorFunction
import com.pelratra.android.core.net.ServiceFactory as ApiServicesFactory
import com.pelratra.android.core.net.ApiServicesFactoryHelper
import com.pelratra.android.core.net.OfflineCheckInterceptor
import com.pelratra.android.core.net.PersistentCookieJar
import com.pelratra.android.core.net.UserAgentInterceptor
import com.pelratra.android.core.network.HttpClientBuilderFactory
import com.pelratra.android.core.network.HttpClientBuilderFactoryImpl
import com.pelratra.android.core.network.NetworkStatusLiveData
import com.pelratra.android.core.network.OkHttpClientProvider
import com.pelratra.android.core.network.OkHttpClientProviderImpl
import com.pelratra.android.core.session.CoreService
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.core.session.SessionManager2
import com.pelratra.android.core.session.SessionUpdateListener
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.settings.SessionSettings
import com.pelratra.android.hotelscombined.HotelsCombinedTrackingService
import com.pelratra.android.preferences.GaSessionEventTracker
import com.pelratra.android.preferences.SessionEventTracker
import com.pelratra.android.profile.api.PaymentMethodsRetrofitService
import com.pelratra.android.profile.api.ProfileSettingsService
import com.pelratra.android.profile.api.TravelersCacheService
import com.pelratra.android.session.SessionEventHandler
import com.pelratra.android.smarty.popular.PopularDestinationsRepository
import com.pelratra.android.smarty.popular.PopularDestinationsService
import com.pelratra.android.smarty.popular.PopularDestinationsSource
import com.pelratra.android.tracking.analytics2.TrackingManager
import app.network.HttpClientConfig
import com.pelratra.android.core.net.NetworkDebugListener
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

object NetworkModule {

    /**
     * The annotation exposes the module as a plain static field, so Java code can read it directly
     * without going through a getter.
     */
    @JvmField
    val networkModule = module {
        single<SessionSettings> {
            SessionPreferences(get<Context>())
        }

        single<CommonSettings> {
            val applicationSettings = get<ApplicationSettings>()
            val sessionSettings = get<SessionSettings>()
            CommonSettingsImpl(applicationSettings, sessionSettings)
        }

        // The platform check runs once, when the singleton is first created, so the chosen
        // implementation then stays fixed for the life of the process.
        single<NetworkController> {
            getNetworkController()
        }

        single<NetworkStatusLiveData> {
            NetworkStatusLiveData(get<Context>())
        }

        single<SessionUpdateListener> {
            SessionEventHandler()
        }

        single<SessionManager> {
            getSessionManager(get<Context>(), get<ApplicationSettings>(), get<SessionSettings>(), get<SessionUpdateListener>(), get<CoreService>())
        }

        single<ApiServicesFactoryHelper>() {
            RetrofitServiceProvider(get<Context>())
        }

        // As a factory, each injection point gets a service instance newly built by newService.
        // The singles around it are shared.
        factory<PopularDestinationsService> { ApiServicesFactory.newService(PopularDestinationsService::class.java) }

        single<PopularDestinationsSource> { PopularDestinationsRepository() }

        // Both interceptor lists are built once, when this singleton is created. A later change to
        // debug mode or the Stetho flag has no effect on them until the process restarts.
        single<HttpClientConfig> {
            val applicationSettings = get<ApplicationSettings>()
            val apiServicesFactoryHelper = get<ApiServicesFactoryHelper>()
            NetworkDebugListener(
                getNetworkInterceptors(applicationSettings),
                getApplicationInterceptors(applicationSettings, apiServicesFactoryHelper)
            )
        }

        single<HttpClientBuilderFactory> {
            // Taking PersistentCookieJar here also forces CookieStore to be created, because the
            // jar is built on top of it.
            HttpClientBuilderFactoryImpl(get<HttpClientConfig>(),
                get<ApiServicesFactoryHelper>(),
                get<ApplicationSettings>(),
                get<PersistentCookieJar>())
        }

        single<OkHttpClientProvider> {
            OkHttpClientProviderImpl(get<HttpClientBuilderFactory>(),
                get<ApplicationSettings>())
        }

        // CookieStore and CookieStore2 are separate singletons with their own state. Only
        // CookieStore backs the PersistentCookieJar used by the HTTP clients.
        single<CookieStore> {
            CookieStore(get<Context>(), get<ApplicationSettings>())
        }

        // The Application class installs this one as CookieStore2's static instance.
        single<CookieStore2> {
            CookieStore2(get<Context>(), get<ApplicationSettings>())
        }

        single<PersistentCookieJar> {
            PersistentCookieJar(get<CookieStore>())
        }

        factory<HotelsCombinedTrackingService> {
            ApiServicesFactory.newService(HotelsCombinedTrackingService::class.java) as HotelsCombinedTrackingService
        }

        single<SessionEventTracker> {
            GaSessionEventTracker(get<TrackingManager>())
        }

        factory<PaymentMethodsRetrofitService> { ApiServicesFactory.newService(PaymentMethodsRetrofitService::class.java) }

        factory<TravelersCacheService> {
            // A new caching client is built on every injection, using the cache name
            // "travelers-cache", the size 20480 and an expiry of 30 days.
            val cachingOkHttpClient =
                ApiServicesFactory.getCachingOkHttpClient("travelers-cache", 20480, 30, TimeUnit.DAYS)

            ApiServicesFactory.newService(TravelersCacheService::class.java, null, null, cachingOkHttpClient)
        }

        factory<ProfileSettingsService> { ApiServicesFactory.newService(ProfileSettingsService::class.java) }
    }

    internal fun getNetworkController(): NetworkController {
        // Devices at API 23 (Marshmallow) or higher get NetworkControllerApi23. Anything older
        // falls back to LegacyNetworkController.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkControllerApi23()
        } else {
            LegacyNetworkController()
        }
    }

    internal fun getApplicationInterceptors(applicationSettings: ApplicationSettings,
                                            apiServicesFactoryHelper: ApiServicesFactoryHelper): List<Interceptor> {
        // With debug mode on, BASIC logs one line per request and per response. NONE turns the
        // logging interceptor into a pass-through.
        val loggingLevel = if (applicationSettings.isDebugMode) {
            HttpLoggingInterceptor.Level.BASIC
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        // The list keeps this order: logging, then User-Agent, then the offline check. How each
        // one applies depends on how the client builder installs them.
        return listOf(
            HttpLoggingInterceptor().setLevel(loggingLevel),
            UserAgentInterceptor(applicationSettings),
            OfflineCheckInterceptor(
                ConstructorFunction {
                    // This is wrapped in a function, so the offline state is read each time the
                    // interceptor calls it rather than fixed once when the list is built.
                    apiServicesFactoryHelper.isDeviceOffline
                })
        )
    }

    internal fun getNetworkInterceptors(applicationSettings: ApplicationSettings): List<Interceptor> {
        // A `when` over a non-null Boolean covers both values, so no else branch is needed. Stetho
        // is added as a network interceptor only when its flag is set.
        return when (applicationSettings.isStethoUsedOnRequests) {
            true -> listOf(StethoInterceptor())
            false -> emptyList()
        }
    }

    internal fun getSessionManager(applicationContext: Context,
                                   applicationSettings: ApplicationSettings,
                                   sessionSettings: SessionSettings,
                                   sessionUpdateListener: SessionUpdateListener,
                                   sessionGATrackingListener: CoreService): SessionManager {
        // The declared return type is SessionManager, but the concrete class is SessionManager2.
        // The CoreService is passed in the position its parameter names as the tracking listener.
        return SessionManager2(applicationContext,
            applicationSettings,
            sessionSettings,
            sessionUpdateListener,
            sessionGATrackingListener)
    }
}
