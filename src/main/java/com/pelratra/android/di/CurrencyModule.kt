/*
 * Builds a Koin module that wires currency selection, server preferences, debug cookies, log
 * access and currency network services. Shared state uses `single`, which creates one instance per
 * Koin container the first time it is requested. Network services use `factory`, which builds a
 * new instance on every injection. Two entries take a `VestigoActivityInfo` that the caller must
 * pass at injection time. Each `get()` resolves its argument by type, so every type it asks for
 * must be registered in this module or in another loaded module.
 */
package com.pelratra.android.di

import com.pelratra.android.common.loadstate.converter.CurrencyConverterFactory
import com.pelratra.android.common.models.ServerDomainList
import com.pelratra.android.f1.features.service.ServerFeaturesRepository
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.currency.CurrenciesRetrofitService
import com.pelratra.android.currency.CurrencyRatesService
import com.pelratra.android.preferences.SettingsVerificationTracker
import com.pelratra.android.preferences.SettingsVerificationTracker2
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.preferences.currency.selection.CurrencyPreferences
import com.pelratra.android.preferences.currency.selection.CurrencySelection
import com.pelratra.android.preferences.currency2.CurrencySelectionViewModel
import com.pelratra.android.preferences.database.PreferencesRoomDatabase
import com.pelratra.android.preferences.server.CurrencyCodePreference
import com.pelratra.android.preferences.server.ServerCountryCodePreference
import com.pelratra.android.preferences.server.ServerPreferencesPreference
import com.pelratra.android.preferences.server.StringPreferenceBase
import com.pelratra.android.setting.about.LogRepository
import com.pelratra.android.setting.about.j.LogcatLogRepository
import com.pelratra.android.setting.cookies.v2.AddCookieViewModel
import com.pelratra.android.setting.cookies.v2.management.MetaDebugCookieApi
import com.pelratra.android.setting.cookies.v2.management.CookieRepository
import com.pelratra.android.setting.cookies.v2.management.MetaDebugCookieRepository
import com.pelratra.android.streamingsearch.params.currencymenu.CurrencyMenuHelper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object CurrencyModule {

    @JvmField
    val currencyModule =
        module {
            // The destructured parameter must be supplied with `parametersOf(...)` when the view
            // model is requested. The type is nullable, so callers may pass null.
            viewModel { (vestigoInfo: VestigoActivityInfo?) ->
                return@viewModel CurrencySelectionViewModel(
                    app = get(),
                    repository = get(),
                    schedulersProvider = get(),
                    appSettings = get(),
                    vestigoPreferencesTracker = get(),
                    vestigoActivityInfo = vestigoInfo
                )
            }
            // Registered only under the interface type, so asking Koin for
            // SettingsVerificationTracker2 directly does not resolve.
            single<SettingsVerificationTracker> {
                return@single SettingsVerificationTracker2(
                    trackingManager = get()
                )
            }
            // Each of these no-argument singletons is built lazily and then shared by every
            // consumer, including `CurrencyRepository` and `CurrencyPreferences` further down.
            single { ServerCountryCodePreference() }
            single { ServerDomainList() }
            single { ServerPreferencesPreference() }
            single { StringPreferenceBase() }
            single { CurrencyCodePreference() }
            single { ServerFeaturesRepository() }
            // A fresh service object is created on each injection. The cast narrows the result of
            // `newService` to the requested API type.
            factory { ServiceFactory.newService(MetaDebugCookieApi::class.java) as MetaDebugCookieApi }
            single<CookieRepository> { MetaDebugCookieRepository() }
            viewModel {
                AddCookieViewModel(
                    application = get()
                )
            }
            single<LogRepository> { LogcatLogRepository() }
            // Only the rates service receives `CurrencyConverterFactory.create()`. The currencies
            // service below is built without a converter argument.
            factory { ServiceFactory.newService(CurrencyRatesService::class.java, CurrencyConverterFactory.create()) }
            factory {
                ServiceFactory.newService(CurrenciesRetrofitService::class.java)
            }
            single {
                // The DAO is cached as a singleton, so the database instance is looked up only
                // once.
                PreferencesRoomDatabase.getInstance(get()).currencyDao()
            }
            // All five constructor arguments come from the graph by type. The DAO bound above is
            // one of the candidates.
            single {
                CurrencyRepository(
                    context = get(),
                    storage = get(),
                    currencyDao = get(),
                    serversRepository = get(),
                    serverPreferencesLiveData = get()
                )
            }
            // Like the tracker, this is bound only under `CurrencySelection`, so requests for
            // `CurrencyPreferences` itself do not resolve.
            single<CurrencySelection> {
                CurrencyPreferences(
                    appContext = get(),
                    currencyLiveData = get()
                )
            }
            // Unlike the view model above, this parameter is non-null, so callers must pass a real
            // `VestigoActivityInfo` through `parametersOf`. A new helper is created on each
            // request.
            factory { (vestigoInfo: VestigoActivityInfo) ->
                return@factory CurrencyMenuHelper(
                    applicationSettings = get(),
                    i18NUtils = get(),
                    vestigoActivityInfo = vestigoInfo
                )
            }
        }
}
