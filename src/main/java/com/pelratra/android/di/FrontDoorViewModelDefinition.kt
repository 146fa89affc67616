/*
 * Registers a Koin view model factory that builds FrontDoorViewModel with every constructor
 * argument resolved from the container by get(), so each of these types needs its own definition
 * or creation fails. Unlike the search form definitions, it takes no values from the caller, so it
 * is obtained without parametersOf.
 */
package com.pelratra.android.di

import com.pelratra.android.frontdoor.FrontDoorViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

internal val FrontDoorViewModelDefinition: ModuleDeclaration = {
    viewModel<FrontDoorViewModel> {
        // Arguments are passed by name, so their order here is free to change; the collaborators
        // whose names end in ViewModel are also fetched with get() rather than built here.
        FrontDoorViewModel(
            application = get(),
            schedulersProvider = get(),
            compositeDisposable = get(),
            profileRepository = get(),
            frontDoorClient = get(),
            loginController = get(),
            locationProvider = get(),
            exploreRepository = get(),
            accountDataStore = get(),
            frontDoorTracker = get(),
            verticalProvider = get(),
            arBaggageToolState = get(),
            flavorChecker = get(),
            appConfig = get(),
            staysPromoDataGenerator = get(),
            carsPromoProvider = get(),
            flightDealsViewModel = get(),
            recentSearchesViewModel = get(),
            guideDiscoveryViewModel = get(),
            nearbyAirportsService = get(),
            exploreCardsViewModel = get(),
            frontDoorTripsViewModel = get(),
            serverDomainList = get(),
            eventBus = get(),
            welcomeMessageStorage = get(),
            roadTripsCarouselViewModel = get(),
            brandTheme = get(),
            chatBannerViewModel = get(),
            serversRepository = get()
        )
    }
}
