/*
 * Drives a horizontal carousel of road-trip guides, loaded either around a given guide or around
 * the device's location, and handles liking and unliking those guides. Loads go through
 * GuidesRepository on the io scheduler, and results come back on main, where they become
 * GuideListItemViewModel rows in adapterItems; isVisible and title follow from that list. Each
 * item gets the open and like callbacks, which turn taps into one-shot SingleLiveEvent commands
 * for the view. A like made while signed out is held in postponedLikeAction until
 * onLoginSuccessful or onLoginUnsuccessful settles it.
 */
package com.pelratra.android.guides.roadtrips.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.ui.component.EdgeAwarePagerSnapHelper
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.GeoUtil
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.GuidesRepository
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.LikeableGuide
import com.pelratra.android.guides.ui.DiscoverGuideLikeErrorSnackbar
import com.pelratra.android.guides.ui.DiscoverGuideUnlikeErrorSnackbar
import com.pelratra.android.guides.ui.DiscoverLikedSnackbarWithAction
import com.pelratra.android.guides.ui.DiscoverUnlikedSnackbar
import com.pelratra.android.guides.ui.GuideSnackbar
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents.OpenGuideEvent
import com.pelratra.android.guides.ui.frontdoor.GuideListItemViewModel
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.inject

/**
 * The view model is itself a ListItem, so the whole carousel binds into an outer list through
 * road_trips_caroussel_item.
 */
class RoadTripsCarouselViewModel(
    private val app: Application,
    private val appConfig: AppConfig,
    private val schedulersProvider: SchedulersProvider,
    private val locationController: LocationProvider,
    private val guidesRepository: GuidesRepository,
    private val loginController: LoginController
) : BaseViewModel(app), ListItem {

    companion object {
        /**
         * Compared with a strict greater-than, so a move of exactly 100000 m does not trigger a
         * reload.
         */
        const val ONE_HUNDRED_KILOMETERS: Int = 100000
    }

    val buildConfigHelper: FlavorChecker by inject()

    val roadTripSnackbarActionCommand = SingleLiveEvent<GuideSnackbar>()
    val loginCommand = SingleLiveEvent<Unit>()
    val openRoadTripsFDCommand = SingleLiveEvent<Unit>()
    val openRoadTripsFDLikedTabCommand = SingleLiveEvent<Unit>()
    val openGuideCommand = SingleLiveEvent<OpenGuideEvent>()

    val adapterItems = MutableLiveData<List<GuideListItemViewModel>>(emptyList())

    /**
     * Holds only one save or unsave request at a time: a new like disposes the previous request,
     * so that request's result is never handled.
     */
    private var likedRoadTripDisposable: Disposable? = null
    /**
     * While this is set, further likes from a signed-out user are ignored (see the guard in
     * onRoadTripLiked), so only one login prompt is raised.
     */
    private var postponedLikeAction: LikeableGuide? = null

    override fun getBindingGenerator(): ListItem.BindingGenerator =
       ListItem.BindingGenerator(
            R.layout.road_trips_caroussel_item,
            GuidesBindingIds.viewModel
        )

    val snapHelper = EdgeAwarePagerSnapHelper()

    val marginItemDecoration = listOf(
        SpacingDecoration(
            paddingBottom = getDimensionPixelSize(R.dimen.gap_small),
            paddingLeft = getDimensionPixelSize(R.dimen.responsive_padding_base)
        )
    )

    val title = MutableLiveData<String>("")
    /**
     * Because getDiscoverRoadTrips empties the list before each fetch, the carousel hides while a
     * reload is running.
     */
    val isVisible: LiveData<Boolean> = adapterItems.map { it.isNotEmpty() }

    /**
     * A color resource id chosen once at construction and passed to every item.
     */
    private val textColor: Int =
        if (buildConfigHelper.isMomondo) {
            R.color.brand_white
        } else {
            R.color.text_black
        }

    private val openGuideCallback: (openGuideEvent: OpenGuideEvent) -> Unit = { openGuideEvent ->
        openGuideCommand.value = openGuideEvent
    }

    /**
     * The icon is flipped before any request so the tap shows at once; onRoadTripLiked resets it
     * from guideStatus if the request fails or login is abandoned.
     */
    private val likeGuideCallback: (likeAction: LikeableGuide) -> Unit = { likeAction ->
        val newStatus = !likeAction.guideStatus
        likeAction.updateIconStatus(newStatus)
        onRoadTripLiked(likeAction)
    }

    /**
     * Replays the stored like. Clearing happens after the call, so if the user still counts as
     * signed out, the guard in onRoadTripLiked sees a pending like and does nothing rather than
     * prompting again.
     */
    fun onLoginSuccessful() {
        postponedLikeAction?.let { like ->
            onRoadTripLiked(like)
            postponedLikeAction = null
        }
    }

    /**
     * Undoes the optimistic icon flip by restoring the icon from guideStatus.
     */
    fun onLoginUnsuccessful() {
        postponedLikeAction?.let { guide ->
            guide.updateIconStatus(guide.guideStatus)
        }
        postponedLikeAction = null
    }

    fun onSeeAllClicked() {
        openRoadTripsFDCommand.call()
    }

    private var lastKnownUserLocation: Pair<Double, Double>? = null

    /**
     * postValue is used because callers reach this from the io scheduler as well as from the
     * caller's thread.
     */
    private fun getDiscoverRoadTrips(app: Application, latitude: Double?, longitude: Double?): Single<List<Guide>> {
        adapterItems.postValue(emptyList())
        return guidesRepository.discoverRoadTrips(latitude, longitude, app)
    }

    /**
     * Yields true on the first fix, or when the new fix is more than 100 km from the stored one,
     * and stores that fix only in those cases. Otherwise it yields false, and a location error is
     * passed to onError and also treated as false. For example, a 50 km move while items are
     * showing yields an empty list, and handleRoadTripsResponse ignores it, so the rows stay.
     */
    private fun getUpdateLocationFlow(): Single<List<Guide>> =
        locationController.fastLocationCoordinates
            .observeOn(schedulersProvider.computation())
            // only reload when the user moved farther than ONE_HUNDRED_KILOMETERS (in meters) from the last location
            .filter { currentLocation ->
                val isToRefresh = lastKnownUserLocation == null || lastKnownUserLocation?.let {
                    GeoUtil.calculateDistance(currentLocation.first, currentLocation.second, it.first, it.second) > ONE_HUNDRED_KILOMETERS
                } ?: false
                isToRefresh
            }
            .doOnSuccess { lastKnownUserLocation = it }
            .map { true }
            .defaultIfEmpty(false)
            .onErrorResumeNext {
                onError(it)
                Single.just(false)
            }
            .observeOn(schedulersProvider.io())
            .flatMap { isForceLoadTrips ->
                if (isForceLoadTrips || adapterItems.value.isNullOrEmpty())
                    // When nothing was stored and the list is empty, both coordinates passed here
                    // are null.
                    getDiscoverRoadTrips(app, lastKnownUserLocation?.first, lastKnownUserLocation?.second)
                else
                    Single.just(emptyList())
            }

    /**
     * With a guide, loads trips around that guide's geoPoint and leaves the guide itself out of
     * the rows; without one, uses the location flow. Errors are reported only while the device is
     * online.
     */
    fun update(guide: Guide? = null) {
        if (guide != null) {
            getDiscoverRoadTrips(app, guide.location.geoPoint?.lat, guide.location.geoPoint?.lon)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    {
                        handleRoadTripsResponse(it, guide)
                    }, {
                        if (deviceIsOnline()) {
                            CrashReporter.crashlytics(it)
                        }
                    }
                )
        } else {
            getUpdateLocationFlow()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    {
                        handleRoadTripsResponse(it)
                    }, {
                        if (deviceIsOnline()) {
                            CrashReporter.crashlytics(it)
                        }
                    }
                )
        }
    }

    /**
     * The title comes from the unfiltered list, so if the only trip returned is the excluded
     * guide, the title is set but no rows remain and isVisible becomes false. An empty response
     * changes neither the title nor the rows.
     */
    private fun handleRoadTripsResponse(
        roadTrips: List<Guide>,
        guideBook: Guide? = null
    ) {
        val filteredGuides = guideBook?.let { guideExcluded ->
            roadTrips.filter { guide ->
                guide.guideKey != guideExcluded.guideKey
            }
        } ?: roadTrips
        if (roadTrips.isNotEmpty()) {
            title.value = getString(R.string.FRONT_DOOR_ROAD_TRIPS_CAROUSEL_TITLE, roadTrips[0].location.name.orEmpty())
            // The personal-data flag passed to each item is true unless the
            // Feature_Server_NoPersonalData switch is on.
            val newAdapterItems = filteredGuides.map { guide ->
                GuideListItemViewModel(context, guide, !appConfig.Feature_Server_NoPersonalData(), openGuideCallback, likeGuideCallback, textColor = textColor)
            }
            adapterItems.value = newAdapterItems
        }
    }

    /**
     * currentStatus is read before the request: true means the guide counts as liked, so it is
     * unsaved, and false means it is saved.
     */
    private fun onRoadTripLiked(likeAction: LikeableGuide) {
        val guideKey = likeAction.guideKey
        val guideTitle = likeAction.guideTitle
        val currentStatus = likeAction.guideStatus

        if (loginController.isUserSignedIn) {
            likedRoadTripDisposable?.dispose()
            likedRoadTripDisposable = if (currentStatus) {
                guidesRepository.unSaveGuideBook(guideKey)
            } else {
                guidesRepository.saveGuideBook(guideKey)
            }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    {
                        val newStatus = !currentStatus
                        // Only the first row with this key is updated.
                        adapterItems.value?.firstOrNull { it.key == guideKey }?.let {
                            it.isLiked = !currentStatus
                        }
                        // After a like, the snackbar's action opens the liked tab of the
                        // road-trips front door.
                        roadTripSnackbarActionCommand.value = if (newStatus)
                            DiscoverLikedSnackbarWithAction(
                                context,
                                guideTitle
                            ) {
                                openRoadTripsFDLikedTabCommand.call()
                            }
                        else
                            DiscoverUnlikedSnackbar(context, guideTitle)
                    }, { error ->
                        likeAction.updateIconStatus(likeAction.guideStatus)
                        // The error snackbar is chosen by the direction attempted, not by the
                        // icon's state after the reset.
                        roadTripSnackbarActionCommand.value = if (!currentStatus) {
                            DiscoverGuideLikeErrorSnackbar(
                                context,
                                guideTitle
                            )
                        } else {
                            DiscoverGuideUnlikeErrorSnackbar(
                                context,
                                guideTitle
                            )
                        }
                        CrashReporter.crashlytics(error)
                    }
                )
        } else {
            // Signed out: the like is kept and login is requested once.
            if (postponedLikeAction == null) {
                postponedLikeAction = likeAction
                loginCommand.call()
            }
        }
    }
}
