/*
 * Drives the guides front-door screen by turning one location-based repository response into the
 * three pager tabs (discover, road trips, your guides) and exposing one-shot commands the view
 * observes. loadGuides shows shimmer placeholders, gets fast device coordinates, asks the
 * repository for front-door data, and hands each result to onSuccess, which rebuilds every tab on
 * the pager adapter. Liking is gated on sign-in: a signed-out like is parked in
 * postponedLikeAction, a login is requested, and onLoginSuccessful or onLoginUnsuccessful must be
 * called afterwards to replay or drop it. Each successful like or unlike reloads the whole front
 * door.
 */
package com.pelratra.android.guides.ui.frontdoor

import android.annotation.SuppressLint
import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.guides.GuidesBaseViewModel
import com.pelratra.android.guides.GuidesPreferences
import com.pelratra.android.guides.GuidesRepository
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GuideBookCollection
import com.pelratra.android.guides.models.GuideFrontDoor
import com.pelratra.android.guides.models.LikeableGuide
import com.pelratra.android.guides.ui.DiscoverGuideLikeErrorSnackbar
import com.pelratra.android.guides.ui.DiscoverGuideUnlikeErrorSnackbar
import com.pelratra.android.guides.ui.DiscoverLikedSnackbarWithAction
import com.pelratra.android.guides.ui.DiscoverUnlikedSnackbar
import com.pelratra.android.guides.ui.GuideSnackbar
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.Disposable

class FrontDoorViewModel(
    app: Application,
    repository: GuidesRepository,
    private val schedulersProvider: SchedulersProvider,
    private val loginController: LoginController,
    private val locationController: LocationProvider,
    private val appConfig: AppConfig
) : GuidesBaseViewModel(app, repository) {

    var errorViewVisibility = MutableLiveData(View.GONE)
    val createGuideCallback = SingleLiveEvent<Any>()
    val focusTabCommand = SingleLiveEvent<Int>()
    val loginCommand = SingleLiveEvent<Unit>()
    val guideSnackbarActionCommand = SingleLiveEvent<GuideSnackbar>()
    /**
     * The tab is hidden only when the no-personal-data feature is on and road trips are off; any
     * other flag combination shows it.
     */
    val isTabVisible = MutableLiveData(!appConfig.Feature_Server_NoPersonalData() || appConfig.Feature_Road_Trips_V1())
    val openGuideCommand = SingleLiveEvent<GuideDetailLiveEvents.OpenGuideEvent>()
    var pagerAdapter = GuidesFrontDoorAdapter(app, createGuideCallback, appConfig)

    /**
     * The same two placeholder items are passed to all three tabs while loading.
     */
    private val shimmeringLoadingItem = listOf(LoadingShimmerViewModel(), LoadingShimmerViewModel())
    private var likedGuideDisposable: Disposable? = null
    private var frontDoorDisposable: Disposable? = null
    private var focusLikedGuideTab = false
    private var focusRoadTripTab = false
    private var welcomeBannerViewModel: GuidesFrontDoorBannerViewModel? = null
    private val openGuideCallback: (GuideDetailLiveEvents.OpenGuideEvent) -> Unit = { openGuideCommand.value = it }
    /**
     * Flips the heart icon before the request runs, so the list reacts at once; onGuideLiked then
     * reads guideStatus to decide between save and unsave.
     */
    private val likeGuideCallback: (LikeableGuide) -> Unit = {
        it.updateIconStatus(!it.guideStatus)
        onGuideLiked(it)
    }

    // Like requested while signed out; replayed once the login succeeds.
    private var postponedLikeAction: LikeableGuide? = null

    /**
     * Builds the banner once and reuses it for later loads, so the loading list and the loaded
     * list share one instance.
     */
    private fun createDiscoverBanner(content: List<ListItem>): GuidesFrontDoorBannerViewModel {
        if (welcomeBannerViewModel == null) {
            val brandName = context.getString(R.string.BRAND_NAME)
            val description = context.getString(R.string.GUIDES_ONBOARDING_OWN_GUIDES_DESCRIPTION, brandName)
            welcomeBannerViewModel = GuidesFrontDoorBannerViewModel(
                message = context.getString(R.string.DISCOVER_BANNER_MESSAGE_TITLE),
                description = description,
                imageResId = R.drawable.my_guides_onboarding
            ) {
                // Dismissing stores the presented flag, so later tab builds and loading lists
                // leave the banner out, and then removes the banner from the current adapter.
                GuidesPreferences.setDiscoverBannerPresented(context)
                pagerAdapter.onDiscoverBannerRemoved()
            }
        }
        // Non-null here because the branch above assigns it whenever it was null.
        return welcomeBannerViewModel!!
    }

    /**
     * A null promoted list gives null rather than an empty list; otherwise each collection becomes
     * one carousel, keeping its label and guide order.
     */
    private fun createDiscoverTabList(discoveryItems: List<GuideBookCollection>?) =
        discoveryItems?.map { guideBookCollection ->
            GuidesCarouselItem(context, guideBookCollection.label,
                guides = guideBookCollection.guideBooks.map { guideBook ->
                    GuideListItemViewModel(
                        context, guideBook, isLikeActionSupported(), openGuideCallback, likeGuideCallback,
                        context.resources.getDimensionPixelOffset(R.dimen.gap_large)
                    )
                }
            )
        }?.toMutableList<ListItem>()?.also { discoveryItems ->
            if (!GuidesPreferences.isDiscoverBannerPresented(context)) {
                // The banner goes in at index 0, above every carousel, until it has been
                // dismissed.
                discoveryItems.add(0, createDiscoverBanner(discoveryItems))
            }
        }

    /**
     * Returns null when the road-trips feature is off or there are no nearby trips; otherwise a
     * list with exactly one carousel.
     */
    private fun createRoadTripsTabList(response: GuideFrontDoor): List<ListItem>? {
        val nearbyRoadTrips = response.guides?.nearbyRoadTrips
        return if (appConfig.Feature_Road_Trips_V1() && !nearbyRoadTrips.isNullOrEmpty()) {
            val location = if (nearbyRoadTrips.isEmpty())
                ""
            else
                nearbyRoadTrips[0].location.name.orEmpty()
            // The title names the first nearby trip's location, or gets an empty string when that
            // name is null.
            val title = getString(R.string.ROAD_TRIPS_CAROUSEL_TITLE, location)
            listOf(GuideBookCollection(title, title, nearbyRoadTrips))
                .map { guideBookCollection ->
                    GuidesCarouselItem(context, guideBookCollection.label,
                        guides = guideBookCollection.guideBooks.map { guideBook ->
                            GuideListItemViewModel(
                                context, guideBook, isLikeActionSupported(), openGuideCallback, likeGuideCallback,
                                context.resources.getDimensionPixelOffset(R.dimen.gap_large)
                            )
                        }
                    )
                }
        } else {
            null
        }
    }

    /**
     * Created and saved guide books are each split by kind, giving separate guide and road-trip
     * carousels that all use the same large-gap end margin.
     */
    private fun createYourGuidesTabList(response: GuideFrontDoor) =
        context.resources.getDimensionPixelOffset(R.dimen.gap_large).let { marginEnd ->
            val createdGuidesCarouselItem = GuidesCarouselItem(
                context,
                context.getString(R.string.CREATED_GUIDES_TITLE),
                emptyMessage = context.getString(R.string.GUIDES_FD_EMPTY_MESSAGE_CREATED_BY_YOU),
                guides = response.yourGuides?.createdGuideBooks?.filter { !it.isRoadTrip }?.map { guideBook ->
                    GuideListItemViewModel(context, guideBook, isLikeActionSupported(), openGuideCallback, likeGuideCallback, marginEnd)
                }
            )

            // Created road trips are the created books with isRoadTrip set, the complement of the
            // filter in the created guides carousel.
            val savedRoadTripItems = response.yourGuides?.createdGuideBooks?.filter { it.isRoadTrip }?.map { guideBook ->
                GuideListItemViewModel(context, guideBook, isLikeActionSupported(), openGuideCallback, likeGuideCallback, marginEnd)
            }
            val createdRoadTripsCarouselItem = GuidesCarouselItem(
                context,
                context.getString(R.string.CREATED_ROAD_TRIPS_TITLE),
                emptyMessage = context.getString(R.string.GUIDES_FD_EMPTY_MESSAGE_ROAD_TRIP_CREATED_BY_YOU),
                guides = savedRoadTripItems
            )

            // Saved books are kept only when isDestination is set, so a saved book that is neither
            // a destination nor a road trip appears in no liked carousel.
            val savedItems = response.yourGuides?.savedGuideBooks?.filter { it.isDestination }?.map { guideBook ->
                GuideListItemViewModel(context, guideBook, isLikeActionSupported(), openGuideCallback, likeGuideCallback, marginEnd)
            }
            val likedGuidesCarouselItem = GuidesCarouselItem(
                context,
                context.getString(R.string.LIKED_GUIDES_TITLE),
                emptyMessage = context.getString(R.string.GUIDES_FD_EMPTY_MESSAGE_LIKED_GUIDES),
                guides = savedItems
            )

            val savedRoadTripsItems = response.yourGuides?.savedGuideBooks?.filter { it.isRoadTrip }?.map { guideBook ->
                GuideListItemViewModel(context, guideBook, isLikeActionSupported(), openGuideCallback, likeGuideCallback, marginEnd)
            }
            val likedRoadTripsCarouselItem = GuidesCarouselItem(
                context,
                context.getString(R.string.LIKED_ROAD_TRIPS_TITLE),
                emptyMessage = context.getString(R.string.ROAD_TRIPS_FD_EMPTY_MESSAGE_LIKED_GUIDES),
                guides = savedRoadTripsItems
            )

            val recentlyViewedItems = response.yourGuides?.recentlyViewedGuides?.map { guideBook ->
                GuideListItemViewModel(context, guideBook, isLikeActionSupported(), openGuideCallback, likeGuideCallback, marginEnd)
            }
            val recentlyViewedCarouselItem = GuidesCarouselItem(
                context,
                context.getString(R.string.RECENTLY_VIEWED_GUIDES_TITLE),
                guides = recentlyViewedItems
            )

            // Order here is display order. The created and liked carousels are added even when
            // empty so their emptyMessage shows. Recently viewed has no empty label and is only
            // added when it has items.
            return@let mutableListOf<ListItem>().apply {
                // Always first, even with no guides, so the created-by-you empty message shows.
                add(createdGuidesCarouselItem)
                // Created road trips only get a row when the road-trips feature is on.
                if (appConfig.Feature_Road_Trips_V1()) {
                    add(createdRoadTripsCarouselItem)
                }
                add(likedGuidesCarouselItem)
                // Unlike the created road trips row, this one is added whatever the road-trips
                // flag says.
                add(likedRoadTripsCarouselItem)
                if (!recentlyViewedCarouselItem.isEmpty()) {
                    add(recentlyViewedCarouselItem)
                }
            }
        }

    /**
     * Passed to every list item, so like controls follow the same flag that hides personal data.
     */
    private fun isLikeActionSupported() =
        !appConfig.Feature_Server_NoPersonalData()

    /**
     * guideStatus is read as the state before the toggle: true means the guide is currently liked,
     * so the request unsaves it, and false means it saves it.
     */
    private fun onGuideLiked(guide: LikeableGuide) {
        val guideKey = guide.guideKey
        val guideTitle = guide.guideTitle
        val isLiked = guide.guideStatus
        val isRoadTrip = guide.isRoadTrip
        if (loginController.isUserSignedIn()) {
            // Only the latest like request is kept; a quick second tap cancels the first one's
            // callbacks.
            likedGuideDisposable?.dispose()
            likedGuideDisposable = (if (isLiked) repository.unSaveGuideBook(guideKey) else repository.saveGuideBook(guideKey))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    {
                        // Reloads the whole front door so the liked carousels pick up the change.
                        loadGuides()
                        guideSnackbarActionCommand.value = if (isLiked) {
                            DiscoverUnlikedSnackbar(context, guideTitle)
                        } else {
                            // Only the like snackbar carries an action, which opens the guide that
                            // was just liked.
                            DiscoverLikedSnackbarWithAction(context, guideTitle) {
                                openGuideCallback.invoke(
                                    GuideDetailLiveEvents.OpenGuideEvent(guideKey, guideTitle, isRoadTrip)
                                )
                            }
                        }
                    },
                    {
                        // Resets the icon from guideStatus, undoing the optimistic flip made in
                        // likeGuideCallback.
                        guide.updateIconStatus(guide.guideStatus)
                        guideSnackbarActionCommand.value = if (isLiked) {
                            DiscoverGuideUnlikeErrorSnackbar(context, guideTitle)
                        } else {
                            DiscoverGuideLikeErrorSnackbar(context, guideTitle)
                        }
                        CrashReporter.crashlytics(it)
                    }
                )
        } else if (postponedLikeAction == null) {
            postponedLikeAction = guide
            loginCommand.call()
        }
    }

    /**
     * Each emission of the refresh stream rebuilds all three tabs from scratch.
     */
    private fun onSuccess(response: GuideFrontDoor) {
        pagerAdapter.update(
            createDiscoverTabList(response.guides?.promoted),
            createRoadTripsTabList(response),
            createYourGuidesTabList(response)
        )
    }

    /**
     * Only the discover tab gets the banner in front of its shimmer items; the road-trips and
     * your-guides tabs get the shimmer items alone.
     */
    private fun showLoadingItems() {
        val viewModel = mutableListOf<ListItem>()
        if (!GuidesPreferences.isDiscoverBannerPresented(context)) {
            viewModel.add(createDiscoverBanner(viewModel))
        }
        viewModel.addAll(shimmeringLoadingItem)
        pagerAdapter.setLoadingItems(viewModel, shimmeringLoadingItem, shimmeringLoadingItem)
    }

    /**
     * Sets a one-shot request that the next loadGuides consumes and clears.
     */
    fun focusLikedGuideTab(shouldFocus: Boolean) {
        focusLikedGuideTab = shouldFocus
    }

    fun focusRoadTripsTab(shouldFocus: Boolean) {
        focusRoadTripTab = shouldFocus
    }

    /**
     * When both focus flags are set, the your-guides tab wins, and the road-trips flag stays set
     * for the following load.
     */
    @SuppressLint("CheckResult")
    fun loadGuides() {
        if (focusLikedGuideTab) {
            focusLikedGuideTab = false
            focusTabCommand.value = FrontDoorTab.OWN.ordinal
        } else if (focusRoadTripTab) {
            focusRoadTripTab = false
            focusTabCommand.value = FrontDoorTab.ROAD_TRIPS.ordinal
        }

        showLoadingItems()

        // Cancels any earlier load so an older response cannot overwrite the tabs after a newer
        // one.
        frontDoorDisposable?.dispose()
        frontDoorDisposable = locationController
            .fastLocationCoordinatesSingle
            .subscribeOn(schedulersProvider.io())
            .flatMapObservable { location ->
                val lat = location.first
                val lng = location.second

                // The second argument is true when the device is offline, and the coordinates come
                // from the fast location lookup.
                repository.refreshGuidesFrontDoor(
                    loginController.isUserSignedIn(),
                    !NetworkUtils.deviceIsOnline(context),
                    lat,
                    lng
                )
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ onSuccess(it) }, { onError(it) })
    }

    /**
     * Signed-out users are sent to login; onLoginSuccessful then fires createGuideCallback if no
     * like is pending.
     */
    fun onCreateGuideClick() {
        if (loginController.isUserSignedIn()) {
            createGuideCallback.call()
        } else {
            loginCommand.call()
        }
    }

    /**
     * Nothing in this class hides the error view again after a good load; only onRetryClick sets
     * it back to gone.
     */
    override fun onError(throwable: Throwable) {
        CrashReporter.crashlytics(throwable)
        errorViewVisibility.value = View.VISIBLE
    }

    fun onLikedSnackbarActionClicked() {
        focusTabCommand.value = FrontDoorTab.OWN.ordinal
    }

    /**
     * The pending like is cleared before the replay, and the user is now signed in, so
     * onGuideLiked takes the network path instead of parking the guide again. With no pending
     * like, the login is treated as coming from the create-guide button.
     */
    fun onLoginSuccessful() {
        val pendingLike = postponedLikeAction
        postponedLikeAction = null
        pendingLike?.let { onGuideLiked(it) } ?: createGuideCallback.call()
    }

    fun onLoginUnsuccessful() {
        // Login failed, so the icon flipped by likeGuideCallback is reset from the guide's status
        // and the pending like is dropped.
        postponedLikeAction?.updateIconStatus(postponedLikeAction!!.guideStatus)
        postponedLikeAction = null
    }

    /**
     * Hides the error view before reloading; the reload shows the shimmer items again.
     */
    fun onRetryClick() {
        errorViewVisibility.value = View.GONE
        loadGuides()
    }

    /**
     * Disposes the front-door request so its callbacks cannot reach the adapter after the view
     * model is cleared.
     */
    override fun onCleared() {
        frontDoorDisposable?.dispose()
        super.onCleared()
    }
}
