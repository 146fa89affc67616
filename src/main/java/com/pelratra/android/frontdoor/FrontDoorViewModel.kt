/*
 * Holds the front-door screen's state and rebuilds the ordered list of sections in items whenever
 * the vertical, the travel tools or the server feed changes. update() pushes frontDoorMessageStore
 * into messageStore, which makes every field LiveData map again. It then refreshes the child view
 * models of the current vertical and starts the promo searches, the feed load and the origin
 * lookup. Rx results land on the main scheduler before they touch state. Header flags come from
 * MediatorLiveData that re-run the use cases on each server config or login-state emission.
 * Navigation is signalled through SingleLiveEvent fields, and every Rx subscription is held in
 * compositeDisposable until onCleared().
 */
package com.pelratra.android.frontdoor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.rx.SchedulersProvider
import com.pelratra.android.BrandTheme.ArBaggageToolState
import com.pelratra.android.BrandTheme
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.models.ServerConfig
import com.pelratra.android.common.models.ServerDomainList
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.account.AccountDataStore
import com.pelratra.android.core.account.CoreEventBus
import com.pelratra.android.core.iris.IrisNamedPoint
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.explore.repository.ExploreRepository
import com.pelratra.android.frontdoor.carousel.CarTypeCarouselViewModel
import com.pelratra.android.frontdoor.carousel.CarsPromoProvider
import com.pelratra.android.frontdoor.carousel.CashbackPromoViewModel
import com.pelratra.android.frontdoor.carousel.ExplorePromoViewModel
import com.pelratra.android.frontdoor.carousel.FrontDoorDataSource
import com.pelratra.android.frontdoor.carousel.StaysByPropertyTypePromo
import com.pelratra.android.frontdoor.carousel.StaysPromoDataGenerator
import com.pelratra.android.frontdoor.carousel2.MediaCarouselViewModel
import com.pelratra.android.frontdoor.content.FrontDoorBannerViewModel
import com.pelratra.android.frontdoor.content.FrontDoorFaqViewModel
import com.pelratra.android.frontdoor.content.FrontDoorMessagesViewModel
import com.pelratra.android.frontdoor.content.FrontDoorSection
import com.pelratra.android.frontdoor.explore.ExploreCardsViewModel
import com.pelratra.android.frontdoor.flightdeals.FlightDealsViewModel
import com.pelratra.android.frontdoor.network.FrontDoorClient
import com.pelratra.android.frontdoor.network.layout.model.PollingResponse
import com.pelratra.android.frontdoor.network.layout.model.VestigoEvent2
import com.pelratra.android.frontdoor.recentsearches.RecentSearchesViewModel
import com.pelratra.android.frontdoor.traveltools.TravelToolItemViewModel
import com.pelratra.android.frontdoor.traveltools.TravelToolsCarouselViewModel
import com.pelratra.android.frontdoor.trips.FrontDoorTripsViewModel
import com.pelratra.android.frontdoor.usecase.CanShowGlobalNavDrawerUseCase
import com.pelratra.android.frontdoor.usecase.CanShowLoginButtonUseCase
import com.pelratra.android.frontdoor.usecase.CanShowProfilePictureUseCase
import com.pelratra.android.frontdoor.view.FrontDoorTabsViewModel
import com.pelratra.android.frontdoor.view.SearchVerticalTabViewModel
import com.pelratra.android.frontdoor.view.VerticalSelectedListener
import com.pelratra.android.guides.discovery.GuideDiscoveryViewModel
import com.pelratra.android.guides.roadtrips.viewmodel.RoadTripsCarouselViewModel
import com.pelratra.android.kayakhotels.chatbanner.ChatBannerViewModel
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.search.frontdoor.FrontDoorMessageStore
import com.pelratra.android.smarty.NearbyAirportsService
import com.pelratra.android.smarty.model.NearbyAirport
import com.pelratra.android.smarty.model.SmartyResultAirport
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

/**
 * Front-door screen state: the selected vertical and its tabs, the header (menu, sign-in button,
 * profile picture), and the list of sections shown for the selected vertical. Flags are recomputed
 * from injected use cases whenever the server config or login state changes, and message fields
 * are read from frontDoorMessageStore on update().
 */
class FrontDoorViewModel(
    application: Application,
    private val schedulersProvider: SchedulersProvider,
    private val compositeDisposable: CompositeDisposable,
    private val profileRepository: ProfileRepository,
    private val frontDoorClient: FrontDoorClient,
    private val loginController: LoginController,
    private val locationProvider: LocationProvider,
    private val exploreRepository: ExploreRepository,
    private val accountDataStore: AccountDataStore,
    private val frontDoorTracker: FrontDoorTracker,
    private val verticalProvider: VerticalProvider,
    private val arBaggageToolState: ArBaggageToolState,
    private val flavorChecker: FlavorChecker,
    private val appConfig: AppConfig,
    private val staysPromoDataGenerator: StaysPromoDataGenerator,
    private val carsPromoProvider: CarsPromoProvider,
    val flightDealsViewModel: FlightDealsViewModel,
    val recentSearchesViewModel: RecentSearchesViewModel,
    guideDiscoveryViewModel: GuideDiscoveryViewModel,
    private val nearbyAirportsService: NearbyAirportsService,
    val exploreCardsViewModel: ExploreCardsViewModel,
    val frontDoorTripsViewModel: FrontDoorTripsViewModel,
    serverDomainList: ServerDomainList,
    eventBus: CoreEventBus,
    private val welcomeMessageStorage: WelcomeMessageStorage,
    roadTripsCarouselViewModel: RoadTripsCarouselViewModel,
    val brandTheme: BrandTheme,
    val chatBannerViewModel: ChatBannerViewModel,
    private val serversRepository: ServersRepository
) : AndroidViewModel(application), KoinComponent {

    // Resolved lazily through Koin on first access rather than passed in the constructor; the
    // KoinComponent supertype is what makes inject() available here.
    private val canShowGlobalNavDrawerUseCase: CanShowGlobalNavDrawerUseCase by inject()

    // Backs both showLoginButton and canShowLoginButton(), and is invoked again on every read, so
    // the answer is never cached.
    private val canShowLoginButtonUseCase: CanShowLoginButtonUseCase by inject()

    // Supplies both the visibility flag and the picture view model;
    // createProfilePictureViewModel() asks for a view model only after invoke() returns true.
    private val canShowProfilePictureUseCase: CanShowProfilePictureUseCase by inject()

    // Its reference is assigned to messageStore on each update(), and the fromMessageStore fields
    // read only through messageStore.
    private val frontDoorMessageStore: FrontDoorMessageStore by inject()

    /**
     * The hotel and car promos are shared instances that run their own searches.
     */
    val nearbyHotelsPromo: FrontDoorDataSource by inject()

    // Searches the same location and dates as nearbyHotelsPromo, both started from
    // startPromoSearches on the hotels vertical.
    val searchByPropertyTypePromo: StaysByPropertyTypePromo by inject()

    // Started from the pickup and drop-off chosen by carsPromoProvider, and listed only on the
    // cars vertical.
    val searchByCarTypePromo: CarTypeCarouselViewModel by inject()

    // Exposes the constructor argument under this name; setSelectedVertical also writes the new
    // vertical's tracking name into its currentVertical.
    val guidesDiscoveryViewModel: GuideDiscoveryViewModel = guideDiscoveryViewModel

    val roadTripsDiscoveryViewModel: RoadTripsCarouselViewModel = roadTripsCarouselViewModel

    // Holds no value until the first update(), so no fromMessageStore field emits before then.
    private val messageStore = MutableLiveData<FrontDoorMessageStore>()

    // Fired by SignInOutObserver for every login-state value, whichever way the state changed.
    val signInOrOutCommand = SingleLiveEvent<Void>()
    val openLoginScreenCommand = SingleLiveEvent<Unit>()
    val openProfileScreenCommand = SingleLiveEvent<Unit>()
    val openDrawerCommand = SingleLiveEvent<Unit>()
    val openExploreCommand = SingleLiveEvent<Unit>()
    val openFlightTrackerCommand = SingleLiveEvent<Unit>()
    val openBagScannerCommand = SingleLiveEvent<Unit>()
    // Carries the vertical that was selected when the search field was tapped.
    val openSearchFormCommand = SingleLiveEvent<SearchVertical>()
    val showCashbackOnboardingCommand = SingleLiveEvent<Unit>()

    /**
     * Carries the vertical switch, which the fragment runs once the list has faded out.
     */
    val switchTabCommand = SingleLiveEvent<() -> Unit>()

    /**
     * The header of the hotels-combined brand carries the regional hero image and taller tabs.
     */
    val isRegionalizedHeader: Boolean = flavorChecker.isHotelscombined

    // Needs both the hotels-combined flavor and the celebrity feature flag; both are read once, at
    // construction.
    val useCelebrityImage: Boolean = isRegionalizedHeader && appConfig.Feature_HC_FD_Celebrity()

    /**
     * On the regionalized header the tabs show their label instead of the icon for some languages.
     */
    val useVerticalText: Boolean = isRegionalizedHeader &&
        SearchVerticalTabViewModel.supportedLanguages.any { it.equals(Locale.getDefault().language, true) }

    // Starts at the provider's default vertical, the same value currentVertical() falls back to
    // when this is null.
    val selectedVertical = MutableLiveData(verticalProvider.getDefaultVertical())

    // Emits the hint string resource of the vertical on each selection change, through
    // SearchHintResIdMapper.
    val searchHint: LiveData<Int> = selectedVertical.map { SearchHintResIdMapper.apply(it) }

    // Builds a new tabs view model on every selection change and re-reads the enabled verticals
    // from the provider each time.
    val tabsViewModel: LiveData<FrontDoorTabsViewModel> = selectedVertical.map {
        FrontDoorTabsViewModel(verticalProvider.getOrderedEnabledVerticals(), it)
    }

    // Tapping the tab that is already selected does nothing; any other tab hands the switch to the
    // fragment instead of applying it here.
    val verticalSelectedListener = object : VerticalSelectedListener {
        override fun onVerticalSelected(searchVertical: Vertical) {
            if (searchVertical != selectedVertical.value) {
                // The lambda captures the tapped vertical, and setSelectedVertical still checks
                // isEnabled() when the lambda finally runs.
                switchTabCommand.value = { setSelectedVertical(searchVertical) }
            }
        }
    }

    // A getter, so each read re-runs the use case rather than keeping a stored flag.
    val showMenuButton: Boolean
        get() = canShowGlobalNavDrawerUseCase.invoke()

    /**
     * The nearest airport, offered as the origin when the flight form opens from here.
     */
    var flightOrigin: FlightSearchAirportParams? = null
        // Written only by findFlightOrigin's subscriber on the main scheduler. It stays null until
        // a non-empty nearby-airport list arrives.
        private set

    // The click lambda goes through onExploreClicked, so the click is tracked before
    // openExploreCommand fires.
    val explorePromo = ExplorePromoViewModel(application, appConfig, exploreRepository, accountDataStore,
        nearbyAirportsService, schedulersProvider, locationProvider, serversRepository, profileRepository) {
        onExploreClicked()
    }

    // A click on the promo surfaces as showCashbackOnboardingCommand.
    val cashbackPromo = CashbackPromoViewModel(appConfig, profileRepository) {
        showCashbackOnboardingCommand.call()
    }

    // The lambda picks frontDoorCarouselContent out of a FrontDoorMessageStore.
    val frontDoorMediaCarousel = MediaCarouselViewModel { it.frontDoorCarouselContent }

    // Starts false, so the tool list built during init holds only the flight tracker until the
    // availability stream emits.
    private val arBaggageToolAvailable = MutableLiveData(false)

    // Replaced rather than changed by updateTravelTools(); buildItems() has to run after each
    // replacement so that items holds the new instance.
    private var travelTools = TravelToolsCarouselViewModel(application, emptyList())

    // One message, banner and FAQ section per vertical; messageSections() and faqSection() choose
    // among them. The second lambda concatenates warnings before info messages, so warnings come
    // first.
    private val flightsMessages = FrontDoorMessagesViewModel(application, { it.flightsV1Messages }, { it.flightsV2WarningMessages + it.flightsV2InfoMessages })
    private val hotelsMessages = FrontDoorMessagesViewModel(application, { it.hotelsV1Messages }, { it.hotelsV2WarningMessages + it.hotelsV2InfoMessages })
    private val carsMessages = FrontDoorMessagesViewModel(application, { it.carsV1Messages }, { it.carsV2WarningMessages + it.carsV2InfoMessages })
    private val packagesMessages = FrontDoorMessagesViewModel(application, { it.packagesV1Messages }, { it.packagesV2WarningMessages + it.packagesV2InfoMessages })
    // Image banners are placed ahead of the same vertical's messages by messageSections().
    private val flightsBanners = FrontDoorBannerViewModel(application) { it.flightsV2ImageBannerMessages }
    private val hotelsBanners = FrontDoorBannerViewModel(application) { it.hotelsV2ImageBannerMessages }
    private val carsBanners = FrontDoorBannerViewModel(application) { it.carsV2ImageBannerMessages }
    private val packagesBanners = FrontDoorBannerViewModel(application) { it.packagesV2ImageBannerMessages }
    // Title and items are selected from the store by separate lambdas.
    private val flightsFaq = FrontDoorFaqViewModel({ it.flightsFAQTitle }, { it.flightsFAQItems })
    private val hotelsFaq = FrontDoorFaqViewModel({ it.hotelsFAQTitle }, { it.hotelsFAQItems })
    private val carsFaq = FrontDoorFaqViewModel({ it.carsFAQTitle }, { it.carsFAQItems })
    private val packagesFaq = FrontDoorFaqViewModel({ it.packagesFAQTitle }, { it.packagesFAQItems })

    /**
     * Units of the server-driven feed for each vertical, in the order the server gave.
     */
    private var feedUnits: Map<Vertical, List<ListItem>> = emptyMap()

    /**
     * The sections of the selected vertical, in display order. Each section hides itself while it
     * has nothing to show.
     */
    val items = MutableLiveData<List<ListItem>>(emptyList())

    private var lifecycleOwner: LifecycleOwner? = null

    // Recomputed whenever the server config or the login state changes
    val profilePictureViewModel: LiveData<Any?> = MediatorLiveData<Any?>().apply {
        // Both sources compute the same value, so the source that emitted last decides it. As with
        // any MediatorLiveData, the sources are followed only while this LiveData has an active
        // observer.
        addSource(serverDomainList, ProfilePictureObserver(this))
        // The emitted login flag itself is ignored; only createProfilePictureViewModel() decides
        // the value.
        addSource(eventBus.loginStateLiveData, ProfilePictureBooleanObserver(this))
    }

    // The login-state source also runs update(false), so a sign-in or sign-out refreshes the whole
    // screen, but only while this LiveData is observed.
    val showProfilePicture: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(serverDomainList, CanShowProfilePictureObserver(this))
        addSource(eventBus.loginStateLiveData, ProfilePictureRefreshObserver(this))
    }

    // The login-state source also fires signInOrOutCommand on each emission.
    val showLoginButton: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(serverDomainList, LoginButtonObserver(this))
        addSource(eventBus.loginStateLiveData, SignInOutObserver(this))
    }

    // This field and the ones below each expose one member of the store, and they emit again on
    // every update() even when that member is unchanged.
    val frontDoorCarouselContent = fromMessageStore { it.frontDoorCarouselContent }

    val flightsV1Messages = fromMessageStore { it.flightsV1Messages }

    val flightsV2ImageBannerMessages = fromMessageStore { it.flightsV2ImageBannerMessages }

    val flightsV2WarningMessages = fromMessageStore { it.flightsV2WarningMessages }

    val flightsFAQTitle = fromMessageStore { it.flightsFAQTitle }

    val flightsFAQItems = fromMessageStore { it.flightsFAQItems }

    val hotelsV1Messages = fromMessageStore { it.hotelsV1Messages }

    val hotelsV2ImageBannerMessages = fromMessageStore { it.hotelsV2ImageBannerMessages }

    val hotelsV2WarningMessages = fromMessageStore { it.hotelsV2WarningMessages }

    val hotelsFAQTitle = fromMessageStore { it.hotelsFAQTitle }

    val hotelsFAQItems = fromMessageStore { it.hotelsFAQItems }

    val carsV1Messages = fromMessageStore { it.carsV1Messages }

    val carsV2ImageBannerMessages = fromMessageStore { it.carsV2ImageBannerMessages }

    val carsV2WarningMessages = fromMessageStore { it.carsV2WarningMessages }

    val carsFAQTitle = fromMessageStore { it.carsFAQTitle }

    val carsFAQItems = fromMessageStore { it.carsFAQItems }

    val packagesV1Messages = fromMessageStore { it.packagesV1Messages }

    val packagesV2ImageBannerMessages = fromMessageStore { it.packagesV2ImageBannerMessages }

    val packagesV2WarningMessages = fromMessageStore { it.packagesV2WarningMessages }

    val packagesFAQTitle = fromMessageStore { it.packagesFAQTitle }

    val packagesFAQItems = fromMessageStore { it.packagesFAQItems }

    /**
     * Page information of the front door for the vertical that is selected.
     */
    val vestigoActivityInfo: VestigoActivityInfo
        get() = VestigoActivityInfo(selectedVertical.value?.trackingName, VESTIGO_PAGE_TYPE, null, null, false)

    // The Rx subscription is set up first; its results arrive later on the main scheduler. The
    // tool list, recent searches and section list are then prepared synchronously, so items is
    // filled before any update().
    init {
        // Availability is subscribed on io and observed on main, so the LiveData can be set with
        // value and the list rebuilt on the main thread.
        compositeDisposable.add(arBaggageToolState.arBaggageToolAvailabilityObservable
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ available ->
                arBaggageToolAvailable.value = available
                // Rebuilds the carousel, and with it the list, on each availability emission, so
                // the bag scanner appears or disappears accordingly.
                updateTravelTools()
            }, RxUtils.rx3LogExceptions()))
        // Builds the initial flight-tracker-only carousel; this call also runs buildItems().
        updateTravelTools()
        // Tells recent searches the starting vertical, since setSelectedVertical is not run for
        // the default.
        recentSearchesViewModel.onVerticalSelected(currentVertical())
        // updateTravelTools has already built the list once; this call sets items again from the
        // same state.
        buildItems()
    }

    // Each call creates a new LiveData that applies the selector to every store that messageStore
    // emits.
    private fun <T> fromMessageStore(selector: (FrontDoorMessageStore) -> T): LiveData<T> =
        messageStore.map { selector(it) }

    private fun canShowProfilePicture(): Boolean = canShowProfilePictureUseCase.invoke()

    // Yields null instead of a view model whenever the use case says the picture cannot be shown.
    private fun createProfilePictureViewModel(): Any? =
        if (canShowProfilePicture()) canShowProfilePictureUseCase.createProfilePictureViewModel() else null

    // Never returns null, which lets every when over the vertical below stay exhaustive without a
    // null branch.
    private fun currentVertical(): Vertical = selectedVertical.value ?: verticalProvider.getDefaultVertical()

    /**
     * The flight tracker is always a travel tool; the bag scanner only where the device can run
     * it.
     */
    private fun updateTravelTools() {
        // The flight tracker is always the first tool, and its click is tracked through
        // onFlightTrackerClicked.
        val tools = mutableListOf<ListItem>(
            TravelToolItemViewModel(R.string.FRONT_DOOR_TRAVEL_TOOL_FLIGHT_TRACKER, R.drawable.ic_app_shortcut_tracker) { onFlightTrackerClicked() }
        )
        // A null availability value is treated like false.
        if (arBaggageToolAvailable.value == true) {
            tools.add(TravelToolItemViewModel(R.string.FRONT_DOOR_TRAVEL_TOOL_BAG_SCANNER, R.drawable.ic_carry_on_bag) { onBagScannerClicked() })
        }
        travelTools = TravelToolsCarouselViewModel(getApplication(), tools)
        buildItems()
    }

    // Banners come before messages for every vertical.
    private fun messageSections(vertical: Vertical): List<FrontDoorSection> = when (vertical) {
        Vertical.FLIGHTS -> listOf(flightsBanners, flightsMessages)
        Vertical.HOTELS -> listOf(hotelsBanners, hotelsMessages)
        Vertical.CARS -> listOf(carsBanners, carsMessages)
        Vertical.PACKAGES -> listOf(packagesBanners, packagesMessages)
    }

    // Each vertical has its own FAQ section, which buildItems() always places last.
    private fun faqSection(vertical: Vertical): FrontDoorFaqViewModel = when (vertical) {
        Vertical.FLIGHTS -> flightsFaq
        Vertical.HOTELS -> hotelsFaq
        Vertical.CARS -> carsFaq
        Vertical.PACKAGES -> packagesFaq
    }

    /**
     * The sections of a vertical in display order; the feature flags decide which ones exist.
     */
    private fun buildItems() {
        // The order of the additions is the display order. For example, flights with every flag on
        // gives banners, messages, recent searches, trips, explore cards, flight deals, travel
        // tools, feed units, media carousel, guides, road trips, cashback and then the FAQ.
        val vertical = currentVertical()
        val sections = mutableListOf<ListItem>()
        sections.addAll(messageSections(vertical))
        if (appConfig.Feature_FD_RecentSearches()) sections.add(recentSearchesViewModel)
        if (appConfig.Feature_FD_Trips()) sections.add(frontDoorTripsViewModel)
        when (vertical) {
            Vertical.FLIGHTS -> {
                // Explore discovery cards take precedence; the explore promo is considered only
                // when discovery is off.
                if (appConfig.Feature_FD_Explore_Discovery()) sections.add(exploreCardsViewModel) else if (appConfig.Feature_Explore()) sections.add(explorePromo)
                if (appConfig.Feature_FD_Flight_Deals_Cheddar()) sections.add(flightDealsViewModel)
                // Travel tools are listed on flights whatever the flags say.
                sections.add(travelTools)
            }
            Vertical.HOTELS -> {
                if (appConfig.Feature_Kayak_Hotels_Messaging()) sections.add(chatBannerViewModel)
                if (appConfig.Feature_Nearby_Hotels_HFD()) sections.add(nearbyHotelsPromo)
                // The property-type promo is always listed on hotels, while nearby hotels depend
                // on their flag.
                sections.add(searchByPropertyTypePromo)
            }
            Vertical.CARS -> sections.add(searchByCarTypePromo)
            // Packages add nothing of their own here and get only the shared sections.
            Vertical.PACKAGES -> Unit
        }
        // Feed units follow the vertical's own sections; a vertical with no entry, as before the
        // first feed load, adds none.
        sections.addAll(feedUnits[vertical].orEmpty())
        if (appConfig.Feature_FD_Carousels()) sections.add(frontDoorMediaCarousel)
        // Cars never list guides or road trips, and update() skips refreshing them on cars in the
        // same way.
        if (vertical != Vertical.CARS) {
            if (appConfig.Feature_FD_Guide_Discovery_Cheddar()) sections.add(guidesDiscoveryViewModel)
            if (appConfig.Feature_Road_Trips_V1()) sections.add(roadTripsDiscoveryViewModel)
        }
        if (appConfig.Feature_Cash_Back()) sections.add(cashbackPromo)
        // The FAQ always closes the list.
        sections.add(faqSection(vertical))
        // LiveData value must be set on the main thread, which is why each Rx result here is
        // observed on the main scheduler before it reaches buildItems().
        items.value = sections
    }

    /**
     * Starts the searches behind the hotel and car promos from the locations their providers pick.
     */
    private fun startPromoSearches(vertical: Vertical) {
        // Only hotels and cars have promo searches; flights never reach this method from update(),
        // and packages fall into the else branch.
        when (vertical) {
            // The emitted pair is destructured into the location and whether it is a nearby city,
            // and the dates are derived from that location.
            Vertical.HOTELS -> compositeDisposable.add(staysPromoDataGenerator.generateLocationForStaysPromos(false, null)
                .observeOn(schedulersProvider.main())
                .subscribe({ (location, isNearbyCity) ->
                    val dates = staysPromoDataGenerator.generateDatesForStaysPromos(location)
                    // Both hotel promos search the same location and the same dates.
                    nearbyHotelsPromo.startSearch(location, dates, isNearbyCity)
                    searchByPropertyTypePromo.startSearch(location, dates)
                }, RxUtils.rx3LogExceptions()))
            // No car search starts when the provider returns null dates for the pickup.
            Vertical.CARS -> compositeDisposable.add(carsPromoProvider.generateLocationForCarsPromos()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ (pickup, dropoff) ->
                    carsPromoProvider.generateDatesForCarsPromos(pickup)?.let { dates ->
                        searchByCarTypePromo.startSearch(pickup, dropoff, dates)
                    }
                }, RxUtils.rx3LogExceptions()))
            else -> Unit
        }
    }

    /**
     * The airport nearest to the user becomes the origin offered to the flight form.
     */
    private fun findFlightOrigin() {
        // Each call adds a new subscription, and update() calls this on every refresh. Empty
        // airport lists are filtered out, so flightOrigin only changes to the first airport of a
        // non-empty result.
        compositeDisposable.add(locationProvider.fastLocationCoordinates
            .subscribeOn(schedulersProvider.io())
            .flatMapSingle { (latitude, longitude) -> nearbyAirportsService.listNearbyAirports(latitude, longitude, false) }
            .filter(NonEmptyListPredicate)
            .map(FirstSmartyItemMapper)
            .map { FlightSearchAirportParams.FlightSearchAirportParamsBuilder.buildFrom(SmartyResultAirport(getApplication(), it)) }
            .observeOn(schedulersProvider.main())
            .subscribe({ flightOrigin = it }, RxUtils.rx3LogExceptions()))
    }

    /**
     * Loads the server-driven units of the front door feed around the user's location.
     */
    private fun loadFeed() {
        // With the dynamic front door off, feedUnits stays empty and no feed units are listed.
        if (!appConfig.Feature_Dynamic_Frontdoor()) return
        // A failed location read falls back to the coordinates 0.0, 0.0, so the feed request is
        // still sent.
        compositeDisposable.add(locationProvider.fastLocationCoordinatesSingle
            .onErrorReturnItem(Pair(0.0, 0.0))
            .subscribeOn(schedulersProvider.io())
            .flatMap { (latitude, longitude) ->
                frontDoorClient.getFrontDoorFeed(
                    FrontDoorFeedRequestBuilder.buildFeedRequest(getApplication(), appConfig, IrisNamedPoint(null, latitude, longitude)))
            }
            .observeOn(schedulersProvider.main())
            .subscribe({ onFeedLoaded(it) }, RxUtils.rx3LogExceptions()))
    }

    // Rebuilds feedUnits for all four verticals from the response's units and index lists, then
    // rebuilds items.
    private fun onFeedLoaded(response: PollingResponse) {
        val units = response.units.orEmpty()
        val indexes = response.indexes
        // The vertical is read when an action happens, so actions are tracked under the vertical
        // selected at that moment rather than the one selected at load time.
        val trackEvent: (VestigoEvent2) -> Unit = { frontDoorTracker.trackDynamicFeedAction(currentVertical().trackingName, it) }
        // Keeps the order of the index list and drops ids with no entry, with a null unit, or
        // whose view model comes out null. For example, hotels = [a, b, c] with only a and c
        // present gives two items.
        fun unitsFor(ids: List<String>?): List<ListItem> = ids.orEmpty().mapNotNull { id ->
            val entry = units[id] ?: return@mapNotNull null
            entry.unit?.let { UnitViewModelFactory.createUnitViewModel(getApplication(), it, trackEvent) }
        }
        // All four verticals become keys even when indexes is null, so feedUnits is non-empty
        // after any successful load, and update() then reloads only on sign-out.
        feedUnits = mapOf(
            Vertical.FLIGHTS to unitsFor(indexes?.flights),
            Vertical.HOTELS to unitsFor(indexes?.hotels),
            Vertical.CARS to unitsFor(indexes?.cars),
            Vertical.PACKAGES to unitsFor(indexes?.packages)
        )
        buildItems()
    }

    /**
     * Refreshes every section of the selected vertical.
     */
    fun update(isSignOutEvent: Boolean) {
        // Reassigning the same store still makes every fromMessageStore field emit again.
        messageStore.value = frontDoorMessageStore
        val vertical = currentVertical()
        // Only the selected vertical's banners, messages and FAQ are refreshed; the other
        // verticals keep their state until they are selected.
        messageSections(vertical).forEach { it.update() }
        faqSection(vertical).update()
        if (appConfig.Feature_FD_RecentSearches()) recentSearchesViewModel.update()
        if (appConfig.Feature_FD_Trips()) frontDoorTripsViewModel.update()
        if (appConfig.Feature_FD_Carousels()) frontDoorMediaCarousel.update()
        // Cashback and the chat banner are refreshed on every vertical whenever their flags are
        // on.
        if (appConfig.Feature_Cash_Back()) cashbackPromo.update()
        if (appConfig.Feature_Kayak_Hotels_Messaging()) chatBannerViewModel.update()
        // Flights refresh their own sections, while any other vertical restarts its promo searches
        // on every update.
        when (vertical) {
            Vertical.FLIGHTS -> {
                // Mirrors the choice in buildItems(): when discovery cards are off, the explore
                // promo only has its title refreshed.
                if (appConfig.Feature_FD_Explore_Discovery()) exploreCardsViewModel.update() else explorePromo.updateTitle()
                if (appConfig.Feature_FD_Flight_Deals_Cheddar()) flightDealsViewModel.update()
            }
            else -> startPromoSearches(vertical)
        }
        if (vertical != Vertical.CARS) {
            if (appConfig.Feature_FD_Guide_Discovery_Cheddar()) guidesDiscoveryViewModel.update()
            if (appConfig.Feature_Road_Trips_V1()) roadTripsDiscoveryViewModel.update()
        }
        // Loads the feed when nothing is held yet or on sign-out. A failed load leaves feedUnits
        // empty, so the next update() tries again.
        if (isSignOutEvent || feedUnits.isEmpty()) {
            loadFeed()
        }
        // The origin lookup runs on every update, not only the first.
        findFlightOrigin()
        // Rebuilds right away with the current flags; the asynchronous feed result rebuilds again
        // when it lands.
        buildItems()
    }

    // Also used by LoginButtonObserver and SignInOutObserver to fill showLoginButton.
    fun canShowLoginButton(): Boolean = canShowLoginButtonUseCase.invoke()

    // The observer forgets the owner on its ON_DESTROY. The identity check stops a destroy event
    // from an older owner from clearing a newer one.
    fun setLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwner = owner
        owner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_DESTROY && lifecycleOwner === source) lifecycleOwner = null
        })
    }

    /**
     * Shows the sections of another vertical and refreshes them.
     */
    fun setSelectedVertical(vertical: SearchVertical) {
        // A disabled vertical is ignored entirely: no selection change, no refresh and no
        // tracking.
        if (vertical.isEnabled()) {
            // Set first, so currentVertical() inside update() and the tracking call both see the
            // new vertical.
            selectedVertical.value = vertical
            recentSearchesViewModel.onVerticalSelected(vertical)
            guidesDiscoveryViewModel.currentVertical.value = vertical.trackingName
            // Passes false because a vertical switch is not a sign-out, so the feed loads only if
            // none is held.
            update(false)
            trackVerticalViewEvent()
        }
    }

    // Reports a view of whichever vertical is current at the time of the call.
    fun trackVerticalViewEvent() {
        when (currentVertical()) {
            Vertical.FLIGHTS -> frontDoorTracker.trackFlightsViewEvent()
            Vertical.HOTELS -> frontDoorTracker.trackHotelsViewEvent()
            Vertical.CARS -> frontDoorTracker.trackCarsViewEvent()
            Vertical.PACKAGES -> frontDoorTracker.trackPackagesViewEvent()
        }
    }

    // Refreshes the cashback promo without checking the Feature_Cash_Back flag that update()
    // checks.
    fun updateCashbackPromo() {
        cashbackPromo.update()
    }

    fun onSearchFieldClicked() {
        openSearchFormCommand.value = currentVertical()
    }

    // Each click handler below tracks under the current vertical's tracking name before firing its
    // command.
    fun onMenuClicked() {
        frontDoorTracker.trackHamburgerMenuClickAction(currentVertical().trackingName)
        openDrawerCommand.call()
    }

    fun onLoginClicked() {
        frontDoorTracker.trackLoginClickAction(currentVertical().trackingName)
        openLoginScreenCommand.call()
    }

    fun onProfilePictureClicked() {
        frontDoorTracker.trackProfileClickAction(currentVertical().trackingName)
        // A signed-out user who taps the picture is sent to the login screen instead.
        if (loginController.isUserSignedIn) openProfileScreenCommand.call() else openLoginScreenCommand.call()
    }

    private fun onExploreClicked() {
        frontDoorTracker.trackExplorePromoClickAction(currentVertical().trackingName)
        openExploreCommand.call()
    }

    private fun onFlightTrackerClicked() {
        frontDoorTracker.trackFlightTrackerClickAction(currentVertical().trackingName)
        openFlightTrackerCommand.call()
    }

    private fun onBagScannerClicked() {
        frontDoorTracker.trackBagScannerClickAction(currentVertical().trackingName)
        openBagScannerCommand.call()
    }

    // clear() disposes every subscription added in this class but leaves the composite able to
    // accept new ones.
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    private companion object {
        /**
         * The page type reported in vestigoActivityInfo.
         */
        const val VESTIGO_PAGE_TYPE = "frontdoor"

        /**
         * Only ever applied after NonEmptyListPredicate in findFlightOrigin, so first() never
         * meets an empty list there.
         */
        object FirstSmartyItemMapper : Function<List<NearbyAirport>, NearbyAirport> {
            override fun apply(nearbyAirports: List<NearbyAirport>): NearbyAirport = nearbyAirports.first()
        }
        object NonEmptyListPredicate : Predicate<List<NearbyAirport>> {
            override fun test(nearbyAirports: List<NearbyAirport>): Boolean = !nearbyAirports.isEmpty()
        }
        /**
         * Maps a vertical to its search hint resource for searchHint.
         */
        object SearchHintResIdMapper : androidx.arch.core.util.Function<Vertical, Int> {
            override fun apply(input: Vertical): Int = input.searchHintResId
        }
    }

    // Ignores the emitted config and only re-runs the use case.
    private inner class CanShowProfilePictureObserver(private val liveData: MediatorLiveData<Boolean>) : Observer<ServerConfig?> {
        override fun onChanged(t: ServerConfig?) {
            liveData.value = canShowProfilePicture()
        }
    }

    private inner class LoginButtonObserver(private val liveData: MediatorLiveData<Boolean>) : Observer<ServerConfig?> {
        override fun onChanged(t: ServerConfig?) {
            liveData.value = canShowLoginButton()
        }
    }

    // Ignores the emitted login flag; the use case alone decides between a view model and null.
    private inner class ProfilePictureBooleanObserver(private val liveData: MediatorLiveData<Any?>) : Observer<Boolean?> {
        override fun onChanged(t: Boolean?) {
            liveData.value = createProfilePictureViewModel()
        }
    }

    private inner class ProfilePictureObserver(private val liveData: MediatorLiveData<Any?>) : Observer<ServerConfig?> {
        override fun onChanged(t: ServerConfig?) {
            liveData.value = createProfilePictureViewModel()
        }
    }

    // Besides refreshing the flag, each login-state emission refreshes the whole screen.
    // isSignOutEvent is passed as false here, so the feed is reloaded only if none is held.
    private inner class ProfilePictureRefreshObserver(private val liveData: MediatorLiveData<Boolean>) : Observer<Boolean?> {
        override fun onChanged(it: Boolean?) {
            liveData.value = canShowProfilePicture()
            update(false)
        }
    }

    // The parameter is not read, so signInOrOutCommand fires for every login-state value,
    // including the first one delivered when observation starts.
    private inner class SignInOutObserver(private val liveData: MediatorLiveData<Boolean>) : Observer<Boolean?> {
        override fun onChanged(signOutEvent: Boolean?) {
            liveData.value = canShowLoginButton()
            signInOrOutCommand.call()
        }
    }

}
