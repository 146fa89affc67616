/*
 * Drives a front-door carousel of discoverable guides. update() loads guides from the repository,
 * turns each into a GuideDiscoverItem that carries the like and open callbacks, and items then
 * shows them with a trailing see-more card. Taps on an item come back here: opening emits a
 * one-shot navigation event, and liking needs a signed-in user. Without one, the like is parked, a
 * login command is emitted, and onUserSignedIn replays it. A successful like or unlike toggles the
 * item in the list and emits a snackbar, and each interaction is also tracked.
 */
package com.pelratra.android.guides.discovery

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.ui.StyleResolver
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.component.EdgeAwarePagerSnapHelper
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.components.EdgeGapItemDecoration
import com.pelratra.android.guides.GuideDiscoveryTracker
import com.pelratra.android.guides.GuideKeyStatus
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.GuidesRepository
import com.pelratra.android.guides.R
import com.pelratra.android.guides.ui.DiscoverGuideLikeErrorSnackbar
import com.pelratra.android.guides.ui.DiscoverGuideUnlikeErrorSnackbar
import com.pelratra.android.guides.ui.DiscoverLikedSnackbarWithAction
import com.pelratra.android.guides.ui.DiscoverUnlikedSnackbar
import com.pelratra.android.guides.ui.GuideSnackbar
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents

/**
 * Also implements ListItem with the front_door_guide_discovery layout, so the whole carousel binds
 * as a single row of an outer list.
 */
class GuideDiscoveryViewModel(
    application: Application,
    private val schedulers: SchedulersProvider,
    private val compositeDisposable: CompositeDisposable,
    private val repository: GuidesRepository,
    private val loginController: LoginController,
    private val tracker: GuideDiscoveryTracker,
    private val vestigoCheddarFrontDoorTracker: FrontDoorTracker,
    private val resizeServlet: ImageResizer,
    private val appConfig: AppConfig
) : BaseViewModel(application), ListItem {

    /**
     * Wraps a click action as a list item. Being a data class holding a lambda, two instances are
     * equal only when they share the same lambda reference.
     */
    data class SeeMoreItemViewModel(private val seeMoreAction: () -> Unit) : ListItem {

        fun onClick() = seeMoreAction()

        override fun getBindingGenerator(): ListItem.BindingGenerator =
            ListItem.BindingGenerator(
                R.layout.front_door_guide_discovery_see_more,
                GuidesBindingIds.viewModel
            )
    }

    /**
     * Public so the host can set the vertical. Both tracking paths read it with !!, which throws
     * only if null is posted into it.
     */
    val currentVertical = MutableLiveData("")
    /**
     * Holds only the latest like or unlike request. likeGuide disposes the previous one, so a
     * quick second tap drops the first request's result callbacks.
     */
    private var likeGuideSubscription: Disposable? = null

    // A like requested while signed out, replayed once the user has signed in.
    private var guideToLikedAfterLogin: GuideKeyStatus? = null
    /**
     * Handed to every discovery item. The status passed in is the one shown before the tap, not
     * the desired one.
     */
    private val likeGuideAction = { guideKey: String, currentLikeStatus: Boolean ->
        onGuideLiked(guideKey, currentLikeStatus)
    }

    /**
     * guidePosition feeds only the front-door tracking; the open event itself carries key, title
     * and road-trip flag.
     */
    private val openGuideAction = { guideKey: String, guideTitle: String, guidePosition: Int, isRoadTrip: Boolean ->
        onGuideClicked(guideKey, guideTitle, isRoadTrip)
        vestigoCheddarFrontDoorTracker.trackGuidesDiscoveryClickAction(currentVertical.value!!, guidePosition, guideKey)
    }
    /**
     * Navigates the same way as onSeeAllClicked but records a separate see-more event.
     */
    private val seeMoreItem = SeeMoreItemViewModel {
        tracker.trackSeeMoreClicked()
        openGuideFDCommand.call()
    }
    private val guideItems = MutableLiveData<List<GuideDiscoverItem>>(emptyList())

    /**
     * The see-more card is appended only when at least one guide exists: 3 guides give 4 items,
     * and 0 guides give an empty list, so the card never shows alone.
     */
    val items: LiveData<List<ListItem>> = guideItems.map {
        if (!it.isNullOrEmpty()) {
            it + listOf(seeMoreItem)
        } else {
            emptyList()
        }
    }

    /**
     * Runs on every onScrolled callback. It reports a scroll each time the snapped item is past
     * position 0, so one gesture can report several times.
     */
    val guidesScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val view = listSnapHelper.findSnapView(recyclerView.layoutManager) ?: return

            if (recyclerView.layoutManager!!.getPosition(view) > 0) {
                vestigoCheddarFrontDoorTracker.trackGuidesDiscoveryScrollAction(currentVertical.value!!)
            }
        }
    }

    /**
     * SingleLiveEvent commands are meant to be consumed once, so navigation and snackbars do not
     * replay on re-observation.
     */
    val openGuideCommand = SingleLiveEvent<GuideDetailLiveEvents.OpenGuideEvent>()
    val openGuideFDCommand = SingleLiveEvent<Unit>()
    val openGuideFDLikedTabCommand = SingleLiveEvent<Unit>()
    val guideSnackbarActionCommand = SingleLiveEvent<GuideSnackbar>()
    val loginCommand = SingleLiveEvent<Unit>()

    /**
     * The scroll listener asks this helper which view is currently snapped. It is independent of
     * cheddarSnapHelper.
     */
    val listSnapHelper = EdgeAwarePagerSnapHelper()

    fun cheddarDecorations() =
        listOf(EdgeGapItemDecoration(context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap)))

    /**
     * Returns whatever snap helper the current style resolves to for carousels.
     */
    fun cheddarSnapHelper(): SnapHelper = StyleResolver.getCarouselSnapHelper(context)

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_guide_discovery, GuidesBindingIds.viewModel)

    /**
     * True exactly when at least one guide was loaded, because items is empty otherwise.
     */
    val viewModelVisibility: LiveData<Boolean> = items.map { !it.isNullOrEmpty() }

    /**
     * The like subscription is disposed on its own here because likeGuide never adds it to
     * compositeDisposable.
     */
    override fun onCleared() {
        super.onCleared()
        likeGuideSubscription?.dispose()
        compositeDisposable.clear()
    }

    fun onSeeAllClicked() {
        tracker.trackSeeAllClicked()
        openGuideFDCommand.call()
    }

    /**
     * onGuideLiked re-checks sign-in, and likeGuide clears the parked request, so it is replayed
     * at most once.
     */
    fun onUserSignedIn() {
        guideToLikedAfterLogin?.let { onGuideLiked(it.guideKey, it.guideStatus) }
    }

    /**
     * Builds a new list rather than mutating items, so posting it triggers observers. Every item
     * with the matching key is toggled.
     */
    private fun updateItem(guideKey: String) =
        guideItems.value.orEmpty().map {
            if (it.guideKey == guideKey) {
                it.toggleLikeStatus()
            } else {
                it

            }
        }

    /**
     * Falls back to a placeholder title when the key is no longer in the current list, for example
     * after a reload.
     */
    private fun getGuideTitle(guideKey: String): String =
        guideItems.value.orEmpty().find { it.guideKey == guideKey }?.guideTitle
            ?: context.getString(R.string.GUIDES_FD_WIDGET_DISCOVER_GUIDE_TITLE_PLACEHOLDER)

    /**
     * currentlyLiked picks the direction: true unsaves the guide and false saves it. Tracking
     * fires before the request is even subscribed.
     */
    private fun likeGuide(guideKey: String, currentlyLiked: Boolean) {
        likeGuideSubscription?.dispose()
        guideToLikedAfterLogin = null

        likeGuideSubscription = if (currentlyLiked) {
            tracker.trackGuideUnliked()
            repository.unSaveGuideBook(guideKey)
        } else {
            tracker.trackGuideLiked()
            repository.saveGuideBook(guideKey)
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                {
                    // The new state is the inverse of the status the tap reported, matching the
                    // toggle applied by updateItem.
                    val isNowLiked = !currentlyLiked
                    val guideTitle = getGuideTitle(guideKey)

                    // Toggles instead of setting a value, so the item ends up correct only if the
                    // list still shows the pre-tap status.
                    guideItems.value = updateItem(guideKey)

                    guideSnackbarActionCommand.value =
                        when (isNowLiked) {
                            true -> DiscoverLikedSnackbarWithAction(
                                context,
                                guideTitle,
                                viewAction = {
                                    openGuideFDLikedTabCommand.call()
                                    tracker.trackGuideFDFromSnackbarClicked()
                                }
                            )
                            else -> DiscoverUnlikedSnackbar(
                                context,
                                guideTitle
                            )
                        }
                },
                {
                    // On failure the list is left unchanged. The snackbar reflects the attempted
                    // action: currentlyLiked false means a like failed.
                    CrashReporter.crashlytics(it)
                    guideSnackbarActionCommand.value =
                        when (currentlyLiked) {
                            false -> DiscoverGuideLikeErrorSnackbar(
                                context,
                                getGuideTitle(guideKey)
                            )
                            true -> DiscoverGuideUnlikeErrorSnackbar(
                                context,
                                getGuideTitle(guideKey)
                            )
                        }
                }
            )
    }

    private fun onGuideClicked(guideKey: String, guideTitle: String, isRoadTrip: Boolean) {
        tracker.trackGuideClicked()
        openGuideCommand.value = GuideDetailLiveEvents.OpenGuideEvent(guideKey, guideTitle, isRoadTrip)
    }

    /**
     * When signed out, the first tap parks the request and asks for login. Another tap while still
     * signed out clears the parked request without emitting loginCommand, so signed-out taps
     * alternate between these two outcomes.
     */
    private fun onGuideLiked(guideKey: String, currentStatus: Boolean) {
        when (loginController.isUserSignedIn) {
            true -> likeGuide(guideKey, currentStatus)
            else -> {
                when (guideToLikedAfterLogin) {
                    null -> {
                        guideToLikedAfterLogin = GuideKeyStatus(guideKey, currentStatus)
                        loginCommand.call()
                    }
                    else -> guideToLikedAfterLogin = null
                }
            }
        }
    }

    /**
     * When offline or on error, the list becomes empty, which hides the carousel. Item positions
     * are zero-based indices from mapIndexed. Each call adds a new subscription to
     * compositeDisposable.
     */
    fun update() {
        if (NetworkUtils.deviceIsOnline(context)) {
            compositeDisposable.add(
                repository.discoverGuideBooksFrontDoor()
                    .map {
                        it.mapIndexed { position, guide ->
                            guide.toDiscoveryItem(
                                appContext,
                                appConfig,
                                resizeServlet,
                                position,
                                likeGuideAction,
                                openGuideAction
                            )
                        }
                    }
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.main())
                    .subscribe({
                        guideItems.value = it
                    },
                        {
                            guideItems.value = emptyList()
                            CrashReporter.crashlytics(it)
                        })
            )
        } else {
            guideItems.value = emptyList()
        }
    }
}
