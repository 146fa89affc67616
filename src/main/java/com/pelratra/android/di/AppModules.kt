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

    /**
     * Lets Java callers read the module through a static getter instead of through
     * AppModules.INSTANCE.
     */
    @JvmStatic
    val profileModule = module {
        // Registered as a single, so one DataSharingRepository instance is shared by everything
        // that resolves it from this Koin application.
        single { DataSharingRepository() }

        // Each get() is resolved by the parameter's type from whatever modules are loaded. A
        // missing binding surfaces only when this view model is first requested.
        viewModel {
            ProfilePageViewModel(
                application = get(),
                loginController = get(),
                applicationSettings = get(),
                trackingManager = get(),
                flavorChecker = get(),
                schedulersProvider = get(),
                compositeDisposable = get(),
                appConfig = get(),
                localizedStrings = get(),
                serversRepository = get(),
                serverCountryCodePreference = get(),
                serverDomainList = get(),
                currencyRepository = get(),
                darkModeTracker = get(),
                profileRepository = get()
            )
        }
        // Takes the same profileRepository binding as the profile page, so both view models work
        // against one repository definition.
        viewModel {
            ProfilePictureViewModel(
                application = get(),
                profileRepository = get(),
                schedulersProvider = get(),
                compositeDisposable = get()
            )
        }
        // Needs only the application, so it has no scheduler or disposable to supply.
        viewModel { HelpViewModel(application = get()) }
        viewModel {
            PaymentMethodsViewModel(
                application = get(),
                schedulersProvider = get(),
                paymentMethodsRetrofitService = get(),
                compositeDisposable = get(),
                flavorChecker = get()
            )
        }
        viewModel {
            TravelersViewModel(
                application = get(),
                schedulersProvider = get(),
                profileSettingsService = get(),
                compositeDisposable = get(),
                travelersCacheService = get(),
                localizedStrings = get(),
                flavorChecker = get()
            )
        }
        viewModel {
            TravelerUpdateViewModel(
                application = get(),
                profileSettingsService = get(),
                schedulersProvider = get(),
                compositeDisposable = get()
            )
        }
        viewModel {
            RewardProgramMapViewModel(
                application = get(),
                travelersCacheService = get(),
                schedulersProvider = get(),
                compositeDisposable = get()
            )
        }
        viewModel {
            ChangeDisplayNameViewModel(
                application = get(),
                schedulersProvider = get(),
                compositeDisposable = get(),
                profileRepository = get()
            )
        }
    }

    @JvmStatic
    val accountModule = module {
        viewModel {
            // appConfig comes from FeaturesManager's own accessor, not from Koin. Any appConfig
            // binding in the graph is bypassed here, unlike in the other view models.
            AccountSettingsViewModel(
                application = get(),
                compositeDisposable = get(),
                schedulersProvider = get(),
                profileRepository = get(),
                appConfig = FeaturesManager.get(),
                userTypeLiveEvent = get(),
                clearable = get(),
                accountPreferencesLiveEvent = get()
            )
        }
    }

    @JvmStatic
    val preferencesModule = module {
        viewModel {
            PreferencesViewModel(
                application = get(),
                appConfig = get(),
                profileRepository = get(),
                localizedStrings = get(),
                accountPreferencesLiveEvent = get(),
                userTypeLiveEvent = get(),
                schedulersProvider = get(),
                profileSettingsService = get(),
                paymentMethodsRetrofitService = get(),
            )
        }
    }

    @JvmStatic
    val airportsModule = module {
        // As a factory, every lookup calls ServiceFactory.newService again, and nothing is cached.
        // The cast fixes the declared binding type, so lookups for DirectoryRetrofitService find
        // this definition.
        factory { ServiceFactory.newService(DirectoryRetrofitService::class.java) as DirectoryRetrofitService }
        viewModel {
            AirportsViewModel(
                application = get(),
                schedulersProvider = get(),
                compositeDisposable = get(),
                profileRepository = get(),
                localizedStrings = get(),
                userTypeLiveEvent = get(),
                accountPreferencesLiveEvent = get(),
            )
        }
    }

    @JvmStatic
    val airlinesModule = module {
        viewModel {
            AirlinesProfileViewModel(
                application = get(),
                schedulersProvider = get(),
                compositeDisposable = get(),
                profileRepository = get(),
            )
        }
    }

    @JvmStatic
    val placesModule = module {
        viewModel {
            PlacesViewModel(
                application = get(),
                compositeDisposable = get(),
                schedulersProvider = get(),
                profileRepository = get(),
                flavorChecker = get(),
                appConfig = get(),
                imageResizer = get(),
            )
        }
        // Both place view models are bound under the PlaceViewModel type, so the qualifier is what
        // separates them. Callers must ask for PlaceViewModel with named("add") or named("edit"),
        // and a plain request for the type matches neither.
        viewModel<PlaceViewModel>(named("add")) {
            AddPlaceViewModel(
                application = get(),
                schedulersProvider = get(),
                compositeDisposable = get(),
                profileRepository = get()
            )
        }
        // The qualifier must match the string callers use exactly. Renaming it breaks resolution
        // at runtime, not at compile time.
        viewModel<PlaceViewModel>(named("edit")) {
            EditPlaceViewModel(
                application = get(),
                schedulersProvider = get(),
                compositeDisposable = get(),
                profileRepository = get()
            )
        }
        // The phone number is not in the graph. Callers must pass it as the first value of the
        // definition parameters, and a missing or non-String value fails when the view model is
        // created.
        viewModel { (phoneNumber: String) -> DeletePhoneNumberViewModel(get(), get(), phoneNumber) }
    }

    @JvmStatic
    val hotelChainsModule = module {
        viewModel {
            HotelChainsViewModel(
                application = get(),
                schedulersProvider = get(),
                compositeDisposable = get(),
                profileRepository = get(),
                appConfig = get(),
                appBaseDeviceInfo = get(),
            )
        }
    }

    @JvmStatic
    val bookingProvidersModule = module {
        viewModel {
            BookingSitesViewModel(
                application = get(),
                schedulersProvider = get(),
                compositeDisposable = get(),
                profileRepository = get(),
            )
        }
    }

}
