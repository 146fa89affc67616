/*
 * Registers, in one Koin module, how the account, login and profile objects are built and shared.
 * The Retrofit services, account store, profile repository and social linker are factories, so
 * each injection builds a new one. The login state holders, event bus, lifecycle tracker, login
 * controller and experiment reporter are singles. Several singles are also exposed under an
 * interface type through the helper functions at the bottom, so both lookups reach the same
 * object, and the view models pull all of these by type through get().
 */
package com.pelratra.android.di

import com.google.gson.GsonBuilder
import com.pelratra.android.common.login.tracker.AppLifecycleTrackerImpl
import com.pelratra.android.core.account.AccountDataStore
import com.pelratra.android.core.account.AccountPreferencesLiveEvent
import com.pelratra.android.core.account.CoreEventBus
import com.pelratra.android.core.account.FeaturesUpdateLiveData
import com.pelratra.android.core.account.LoginNotificationRequiredLiveData
import com.pelratra.android.core.account.LogoutNotificationLiveData
import com.pelratra.android.core.account.SharedPrefsAccountStore
import com.pelratra.android.core.account.UserTypeLiveEvent
import com.pelratra.android.core.login.AppLifecycleTracker
import com.pelratra.android.core.login.AuthStateLiveData
import com.pelratra.android.core.login.DefaultLoginManager
import com.pelratra.android.core.login.DistinctStringLiveData
import com.pelratra.android.core.login.DistinctValueLiveData
import com.pelratra.android.core.login.HotelsConfig
import com.pelratra.android.core.login.LastLoginInfoLiveData
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.account.preferences.AccountPreferencesApi
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.user.models.PlaceType
import com.pelratra.android.core.user.models.PlaceTypeDeserializer
import com.pelratra.android.experiments.XpTreatmentReporter
import com.pelratra.android.experiments.XpTreatmentReporterImpl
import com.pelratra.android.login.LoginOptionsViewModel
import com.pelratra.android.preferences.social.SocialAccountLinker
import com.pelratra.android.preferences.social.SocialConnectionsViewModel
import com.pelratra.android.preferences.social.api.SocialAuthService
import com.pelratra.android.pricealerts.strongoptin.StrongOptinViewModel
import com.pelratra.android.profile.ccpa.DoNotSellMyInformationViewModel
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.profile.preferences2.UserProfileRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.converter.gson.GsonConverterFactory

object UserDiModule {

    val userModule = module {
        // Registers the PlaceType deserializer with Gson and wraps it in a converter, so responses
        // of this API can become PlaceType values; the social service below is built without a
        // custom converter.
        factory { ServiceFactory.newService(AccountPreferencesApi::class.java, GsonBuilder().also { it.registerTypeAdapter(PlaceType::class.java, PlaceTypeDeserializer()) }.let { GsonConverterFactory.create(it.create()) }) }
        factory { ServiceFactory.newService(SocialAuthService::class.java) }

        single<AppLifecycleTracker> { AppLifecycleTrackerImpl() }

        single { DistinctValueLiveData()}
        // Resolves the DistinctValueLiveData single and registers it again under
        // AuthStateLiveData, the helper's return type; no second object is built.
        single { getLoginStateLiveData(get()) }

        single { DistinctStringLiveData()}
        // Same pattern: the DistinctStringLiveData single is registered again under HotelsConfig,
        // so both types resolve to one instance.
        single<HotelsConfig> { getLoginSessionRenewLiveData(get()) }

        single { LastLoginInfoLiveData() }
        single { UserTypeLiveEvent() }
        single { LogoutNotificationLiveData() }
        // Exposes the LogoutNotificationLiveData single as LoginNotificationRequiredLiveData, so a
        // value posted through one type is seen through the other.
        single<LoginNotificationRequiredLiveData> { getLoginNotificationRequiredLiveData(get()) }
        single { CoreEventBus() }
        single<FeaturesUpdateLiveData> { getFeaturesUpdateLiveData(get()) }
        // Koin resolves each of the nine get() calls by the matching constructor parameter type,
        // so every one needs a definition in a loaded module or resolution fails when the
        // controller is first injected.
        single<LoginController> { DefaultLoginManager(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single<XpTreatmentReporter> { XpTreatmentReporterImpl() }

        single { AccountPreferencesLiveEvent() }

        // A new store is built on each injection, but any singles among its four dependencies are
        // shared by all of those stores.
        factory<AccountDataStore> { SharedPrefsAccountStore(get(), get(), get(), get()) }

        factory<ProfileRepository> {
            UserProfileRepository(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        factory { SocialAccountLinker(get(), get(), get()) }

        // SocialAccountLinker is a factory, so each view model gets a fresh linker through
        // its repository property after construction.
        viewModel {
            SocialConnectionsViewModel(
                get(),
                get(),
                get()
            ).also { it.repository = get<SocialAccountLinker>() }
        }

        viewModel {
            StrongOptinViewModel(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        // Koin creates these view models per ViewModelStoreOwner, so they survive configuration
        // changes while their dependencies resolve as above.
        viewModel { DoNotSellMyInformationViewModel(get(), get(), get(), get(), get()) }

        viewModel { LoginOptionsViewModel(get()) }

    }

    /**
     * Each helper returns its argument unchanged, upcast to an interface; the declared return type
     * sets the key under which the calling single is registered.
     */
    fun getLoginStateLiveData(loginStateMutableLiveData: DistinctValueLiveData): AuthStateLiveData = loginStateMutableLiveData
    fun getLoginSessionRenewLiveData(loginSessionRenewMutableLiveData: DistinctStringLiveData): HotelsConfig = loginSessionRenewMutableLiveData
    fun getLoginNotificationRequiredLiveData(mutableStateLiveData: LogoutNotificationLiveData): LoginNotificationRequiredLiveData = mutableStateLiveData
    fun getFeaturesUpdateLiveData(mutableStateLiveData: CoreEventBus): FeaturesUpdateLiveData = mutableStateLiveData
}
