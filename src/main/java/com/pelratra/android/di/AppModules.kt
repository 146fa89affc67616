/*
 * Declares Koin dependency-injection modules that tell the container how to build the profile and
 * account screens' view models and a few supporting objects. Inside a module, `single` keeps one
 * shared instance, `factory` builds a fresh one on every request, and `viewModel` builds one
 * scoped to the Android component that asks for it. Each `get()` resolves one constructor argument
 * by its declared type from whatever modules are loaded alongside, so a module can only be used
 * once the definitions for those types are loaded too. The modules are exposed as static fields so
 * Java code can pass them to the container.
 */
package com.pelratra.android.di

import com.pelratra.android.account.privacy.DataSharingRepository
import com.pelratra.android.account.traveler.RewardProgramMapViewModel
import com.pelratra.android.account.traveler.TravelerUpdateViewModel
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.directory.jobs.DirectoryRetrofitService
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.login.magiclink.phone.deletephonenumber.DeletePhoneNumberViewModel
import com.pelratra.android.profile.ProfilePageViewModel
import com.pelratra.android.profile.ProfilePictureViewModel
import com.pelratra.android.profile.account.AccountSettingsViewModel
import com.pelratra.android.profile.account.displayname.ChangeDisplayNameViewModel
import com.pelratra.android.profile.airlines.AirlinesProfileViewModel
import com.pelratra.android.profile.airports.AirportsViewModel
import com.pelratra.android.profile.bookingsites.BookingSitesViewModel
import com.pelratra.android.profile.help.HelpViewModel
import com.pelratra.android.profile.hotelchains.HotelChainsViewModel
import com.pelratra.android.profile.payments.PaymentMethodsViewModel
import com.pelratra.android.profile.places.PlacesViewModel
import com.pelratra.android.profile.places.add.AddPlaceViewModel
import com.pelratra.android.profile.places.add.EditPlaceViewModel
import com.pelratra.android.profile.places.add.PlaceViewModel
import com.pelratra.android.profile.preferences.PreferencesViewModel
import com.pelratra.android.profile.travelers.TravelersViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModules {

    @JvmStatic
    val profileModule = module {
        // Built lazily on the first request, then the same DataSharingRepository is handed to
        // every consumer in this container.
        single { DataSharingRepository() }

        viewModel {
            // All fifteen arguments are resolved by type, and the named arguments mean the order
            // here does not need to match the constructor. If any type has no definition in a
            // loaded module, resolution fails when the screen first asks for this view model.
            ProfilePageViewModel(
                app = get(),
                loginController = get(),
                applicationSettings = get(),
                trackingManager = get(),
                buildConfigHelper = get(),
                schedulersProvider = get(),
                disposables = get(),
                appConfig = get(),
                i18NUtils = get(),
                serversRepository = get(),
                currencyLiveData = get(),
                serverLiveData = get(),
                currencyRepository = get(),
                darkModeEventTracker = get(),
                userRepository = get()
            )
        }
        viewModel {
            ProfilePictureViewModel(
                app = get(),
                userRepository = get(),
                schedulersProvider = get(),
                disposables = get()
            )
        }
        // Needs only the Application, resolved from the container.
        viewModel { HelpViewModel(app = get()) }
        viewModel {
            PaymentMethodsViewModel(
                app = get(),
                disposables = get(),
                schedulersProvider = get(),
                apiService = get(),
                buildConfigHelper = get()
            )
        }
        viewModel {
            TravelersViewModel(
                app = get(),
                disposables = get(),
                schedulersProvider = get(),
                travelersRetrofitService = get(),
                rewardProgramsService = get(),
                i18NUtils = get(),
                buildConfigHelper = get()
            )
        }
        viewModel {
            // TravelerUpdateViewModel and RewardProgramMapViewModel name their disposable holder
            // compositeDisposable, while the others call it disposables. Both are still resolved
            // by type.
            TravelerUpdateViewModel(
                app = get(),
                travelersService = get(),
                schedulersProvider = get(),
                compositeDisposable = get()
            )
        }
        viewModel {
            RewardProgramMapViewModel(
                app = get(),
                rewardProgramsService = get(),
                schedulersProvider = get(),
                compositeDisposable = get()
            )
        }
        viewModel {
            ChangeDisplayNameViewModel(
                application = get(),
                userRepository = get(),
                schedulersProvider = get(),
                compositeDisposable = get()
            )
        }
    }

    @JvmStatic
    val accountModule = module {
        viewModel {
            // appConfig comes from FeaturesManager.get() called directly, not from the container
            // as it does for PreferencesViewModel and PlacesViewModel. This means a container
            // definition for that type does not affect this view model.
            AccountSettingsViewModel(
                app = get(),
                disposables = get(),
                schedulersProvider = get(),
                userRepository = get(),
                appConfig = FeaturesManager.get(),
                userLiveData = get(),
                userPersonalDataStorage = get(),
                accountPreferencesLiveEvent = get()
            )
        }
    }

    @JvmStatic
    val preferencesModule = module {
        viewModel {
            PreferencesViewModel(
                app = get(),
                appConfig = get(),
                userRepository = get(),
                localizedStrings = get(),
                accountPreferencesLiveEvent = get(),
                userLiveData = get(),
                schedulersProvider = get(),
                travelersRetrofitService = get(),
                paymentMethodsRetrofitService = get())
        }
    }

    @JvmStatic
    val airportsModule = module {
        // factory builds a new service object on every injection. The cast fixes the registered
        // type as DirectoryRetrofitService, which is the type that consumers look it up by.
        factory { ServiceFactory.newService(DirectoryRetrofitService::class.java) as DirectoryRetrofitService }
        viewModel {
            AirportsViewModel(
                app = get(),
                disposables = get(),
                schedulersProvider = get(),
                userRepository = get(),
                i18NUtils = get(),
                userLiveData = get(),
                accountPreferencesLiveEvent = get())
        }
    }

    @JvmStatic
    val airlinesModule = module {
        viewModel {
            AirlinesProfileViewModel(
                app = get(),
                disposables = get(),
                schedulersProvider = get(),
                userRepository = get())
        }
    }

    @JvmStatic
    val placesModule = module {
        viewModel {
            PlacesViewModel(
                app = get(),
                disposables = get(),
                schedulersProvider = get(),
                userRepository = get(),
                buildConfigHelper = get(),
                appConfig = get(),
                resizeServlet = get())
        }
        // AddPlaceViewModel and EditPlaceViewModel are both registered under the shared
        // PlaceViewModel type. The "add" and "edit" qualifiers keep the two definitions apart, and
        // a caller chooses the implementation by requesting PlaceViewModel with the matching
        // named() qualifier.
        viewModel<PlaceViewModel>(named("add")) {
            AddPlaceViewModel(
                app = get(),
                disposables = get(),
                schedulersProvider = get(),
                userRepository = get()
            )
        }
        viewModel<PlaceViewModel>(named("edit")) {
            EditPlaceViewModel(
                app = get(),
                disposables = get(),
                schedulersProvider = get(),
                userRepository = get()
            )
        }
        // The phone number is not in the container. The caller must supply it as a definition
        // parameter when requesting this view model, and a request without it fails. The two
        // positional get() calls depend on the order of the constructor's first two parameters.
        viewModel { (phoneNumber: String) -> DeletePhoneNumberViewModel(get(), get(), phoneNumber) }
    }

    @JvmStatic
    val hotelChainsModule = module {
        // The argument order here differs from the one in the other modules, which is fine because
        // every argument is named.
        viewModel {
            HotelChainsViewModel(
                app = get(),
                schedulersProvider = get(),
                disposables = get(),
                userRepository = get(),
                appConfig = get(),
                vestigoSmartyBundle = get())
        }
    }

    @JvmStatic
    val bookingProvidersModule = module {
        // Needs only the Application, the schedulers, the disposable holder and the user
        // repository. All four are resolved by type like the others.
        viewModel {
            BookingSitesViewModel(
                app = get(),
                schedulersProvider = get(),
                disposables = get(),
                userRepository = get())
        }
    }

}
