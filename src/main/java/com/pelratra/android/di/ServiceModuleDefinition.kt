/*
 * Registers the objects the front door screens depend on as one Koin module. It mixes three
 * lifetimes. A single entry gives one shared instance built on first request, a factory entry
 * builds a new instance on every get(), and a viewModel entry gives an instance held by the
 * requesting ViewModelStoreOwner. Calls such as FrontDoorWidgetDefinition(this) pass the module
 * receiver, so those functions add their entries to this same module. Consumers resolve entries by
 * type.
 */
package com.pelratra.android.di

import com.pelratra.android.BrandTheme
import com.pelratra.android.deals.DealsDataSource
import com.pelratra.android.featureannouncement.CovidTravelGuideOpener
import com.pelratra.android.featureannouncement.FeatureAnnouncementViewModel
import com.pelratra.android.flightdeals.FlightDealsApi
import com.pelratra.android.frontdoor.FrontDoorActionDispatcher
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.FrontDoorViewModel
import com.pelratra.android.frontdoor.VerticalProvider
import com.pelratra.android.frontdoor.WelcomeMessageStorage
import com.pelratra.android.frontdoor.carousel.CarTypeCarouselViewModel
import com.pelratra.android.frontdoor.carousel.CarsPromoProvider
import com.pelratra.android.frontdoor.carousel.FrontDoorDataSource
import com.pelratra.android.frontdoor.carousel.StaysByPropertyTypePromo
import com.pelratra.android.frontdoor.carousel.StaysPromoDataGenerator
import com.pelratra.android.frontdoor.flightdeals.FlightDealsViewModel
import com.pelratra.android.frontdoor.network.FrontDoorClient
import com.pelratra.android.frontdoor.network.FrontDoorService
import com.pelratra.android.frontdoor.occupancy.CabinClassDialogViewModel
import com.pelratra.android.frontdoor.occupancy.CarTypeFilterViewModel
import com.pelratra.android.frontdoor.occupancy.DriverAgeViewModel
import com.pelratra.android.frontdoor.occupancy.FlightStopsFilterViewModel
import com.pelratra.android.frontdoor.occupancy.IncludedBagsViewModel
import com.pelratra.android.frontdoor.occupancy.PropertyTypeFilterViewModel
import com.pelratra.android.frontdoor.occupancy.RoomsGuestsViewModel
import com.pelratra.android.frontdoor.occupancy.SearchOptionsViewModel
import com.pelratra.android.frontdoor.occupancy.TravelerPickerViewModel
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormViewModel
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormViewModel
import com.pelratra.android.frontdoor.searchforms.packages.PackageSearchViewModel
import com.pelratra.android.frontdoor.trips.FrontDoorTripsViewModel
import com.pelratra.android.kayakhotels.chatbanner.ChatBannerViewModel
import com.pelratra.android.smarty.popular.PackageSearchHistory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Koin definitions for the front door, its search forms and their option pickers.
val ServiceModuleDefinition = module {
    // One FrontDoorService per Koin application, built on first request. Definition order here
    // imposes no creation order, since Koin resolves each definition only when requested.
    FrontDoorNetworkServiceDefinition(this)
    // Without an explicit type argument, this entry and the other untyped ones are bound under
    // whatever type their factory returns.
    single(definition = FrontdoorNetworkClientFactory)
    single(definition = FrontDoorFactory)
    // Bound as the DealsDataSource interface, so get<DealsDataSource>() resolves here, while a
    // request for the implementing class alone would not match this entry.
    single<DealsDataSource>(definition = SmartyComponentFactory)
    FrontDoorWidgetDefinition(this)
    // Each request gets a fresh FlightDealsApi.
    factory(definition = ApiServiceFactory)
    // The inner get() resolves the argument getAppDependencies expects from the same graph when
    // BrandTheme is first requested. If no entry matches that type, the failure surfaces at that
    // request, not when the module is loaded.
    single<BrandTheme> { KoinSetup.getAppDependencies(get()) }
    // As a factory, each consumer receives its own freshly built value rather than one shared
    // instance.
    factory(definition = SearchVerticalsFactory)
    SmartyDefinition(this)
    single(definition = FeatureAnnouncementFactory)
    single(definition = FrontDoorContextFactory)
    single(definition = FrontdoorRouterFactory)
    single(definition = FrontDoorBlockFactory)
    // Unlike the single entries, viewModel instances survive configuration changes of their owner
    // and are cleared with it, so separate owners each get their own instance.
    viewModel(definition = FrontDoorStateFactory)
    single(definition = HotelsComponentFactory)
    FrontDoorViewModelDefinition(this)
    FlightSearchFormDefinition(this)
    HotelSearchFormDefinition(this)
    CarSearchFormDefinition(this)
    viewModel(definition = PackageSearchFormFactory)
    single(definition = FrontdoorStateFactory)
    single(definition = FrontdoorLinkFactory)
    single(definition = FrontDoorConfigFactory)
    viewModel(definition = FrontdoorTrackingFactory)
    viewModel(definition = FrontdoorLocaleFactory)
    viewModel(definition = FrontdoorIntegerFactory)
    viewModel(definition = FrontdoorSettingsFactory)
    viewModel(definition = FrontdoorCacheFactory)
    viewModel(definition = FrontdoorSessionFactory)
    viewModel(definition = FeatureAnnouncementFactory2)
    viewModel(definition = FrontdoorAuthFactory)
    viewModel(definition = PackagePtcFactory)
    viewModel(definition = FrontdoorBannerFactory)
    // Position in this list carries no meaning, because Koin matches requests by type, not by
    // declaration order.
    viewModel(definition = FrontDoorCoordinatorFactory)
}
