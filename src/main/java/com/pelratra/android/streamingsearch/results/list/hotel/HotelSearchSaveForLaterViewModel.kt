/*
 * Saves hotel results to a watch list ("save for later") and removes them, and sends the outcome
 * to the UI through single-event LiveData fields and snackbars. Public entry points check that
 * price alerts are allowed and the user is signed in, except the searchId and trip-event forget
 * calls. A logged-out user is sent to login; the pending hotel id and position are kept in fields,
 * survive recreation through the Bundle methods, and are consumed by loginChallengeFinished*. When
 * saving to trips is enabled, a save pauses: onSaveItemAction asks the UI for a trip, and
 * onTripToSaveSelected finishes it. Each network call runs on the io scheduler, delivers on main,
 * and is added to one CompositeDisposable that onCleared disposes.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.AndroidViewModel
import com.pelratra.android.appbase.tracking.SavedResultTracker
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.hotels.search.HotelSearchLiveData
import com.pelratra.android.hotels.search.controller.HotelSearchController
import com.pelratra.android.hotels.search.controller.HotelSearchWatchResult
import com.pelratra.android.hotels.search.controller.WatchResultType
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.pricealerts.tracking.PriceAlertTracker
import com.pelratra.android.prompts.UserPrompts
import com.pelratra.android.search.hotels.model.WatchState
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Objects

/**
 * Handles the whole save / forget SFL logic
 *
 * When a user is logged out, a save request redirects to login first.
 */
class HotelSearchSaveForLaterViewModel(application: Application) : AndroidViewModel(application), KoinComponent {

    /**
     * Bundle keys under which the pending login-challenge hotel id and result position are saved
     * across recreation.
     */
    companion object {
        private const val KEY_LOGIN_CHALLENGE_HOTEL_ID = "HotelSearchSaveForLaterViewModel.KEY_LOGIN_CHALLENGE_HOTEL_ID"
        private const val KEY_LOGIN_CHALLENGE_RESULT_POSITION = "HotelSearchSaveForLaterViewModel.KEY_LOGIN_CHALLENGE_RESULT_POSITION"
    }

    /**
     * Emits the hotel id whenever a save or hotel-id forget fails, or a login challenge ends
     * without a usable signed-in user.
     */
    val onSflError = SingleLiveEvent<String>()
    /**
     * Emits (searchId, hotelId) so the UI can ask for a trip; the save itself waits for
     * onTripToSaveSelected.
     */
    val onSaveItemAction = SingleLiveEvent<Pair<String, String>>()
    val onUnsaveItemAction = SingleLiveEvent<String>()
    /**
     * Emits (searchId, hotelId) when the "change" action of a trip save snackbar is tapped.
     */
    val onChangeSavedTripAction = SingleLiveEvent<Pair<String, String>>()
    /**
     * Emits the trip id shown in a snackbar when its trip name is tapped.
     */
    val onTripNameClickedAction = SingleLiveEvent<String>()

    /**
     * Root for every snackbar this class shows; the UI must set it before results arrive, since
     * callbacks read it at that moment.
     */
    var snackbarRootView: View? = null

    /**
     * Hotel and position waiting for a login challenge to finish; both are cleared as soon as
     * loginChallengeFinished reads them.
     */
    private var hotelIdOnLoginChallenge: String? = null
    private var resultPositionOnLoginChallenge: Int? = null
    /**
     * Save request stored by performSaveOrForget while the user picks a trip; onTripToSaveSelected
     * reads it.
     */
    private var postponedSaveForLater: PostponedSaveForLater? = null

    /**
     * Every request subscription is added here, so onCleared cancels pending callbacks that would
     * touch the UI after the ViewModel dies.
     */
    private val subscriptions: CompositeDisposable by inject()
    private val applicationSettings: ApplicationSettings by inject()
    private val schedulersProvider: SchedulersProvider by inject()
    private val search: HotelSearchLiveData by inject()
    private val loginController: LoginController by inject()
    private val hotelSearchController: HotelSearchController by inject()
    private val priceAlertTracker: PriceAlertTracker by inject()
    private val vestigoActivityInfoExtractor: ActivityInfoExtractor by inject()
    private val vestigoWatchlistTracker: SavedResultTracker by inject()
    private val appConfig: AppConfig by inject()

    /**
     * A getter rather than a stored value, so the renaming flag is read again on each use.
     */
    private val forgetSimpleSnackbar: PriceAlertSnackbar
        get() = if (appConfig.Feature_Stay_Renaming()) PriceAlertSnackbar.FORGET_PROPERTY_RESULT_OK else PriceAlertSnackbar.FORGET_HOTEL_RESULT_OK

    private val saveSimpleSnackbar: PriceAlertSnackbar
        get() = if (appConfig.Feature_Stay_Renaming()) PriceAlertSnackbar.SAVE_PROPERTY_OK else PriceAlertSnackbar.SAVE_HOTEL_OK

    /**
     * Does nothing when price alerts are disallowed. The logged-out branch logs a non-fatal report
     * because a saved result should not be visible, then still runs the login challenge with no
     * position.
     */
    fun forgetHotelResultToggle(hotelId: String, activityForLoginChallenge: Activity, isSaveToTripsEnabled: Boolean) {
        if (applicationSettings.isPriceAlertsAllowed()) {
            if (loginController.isUserSignedIn()) {
                performForget(hotelId, HotelSaveTrackingAction.FORGET_DP_TOGGLE, vestigoActivityInfoExtractor.extractActivityInfo(activityForLoginChallenge), isSaveToTripsEnabled, null)
            } else {
                CrashReporter.crashlytics(IllegalStateException("Saved result shown to logged out user"))
                loginForSFLChallenge(hotelId, null, activityForLoginChallenge)
            }
        }
    }

    /**
     * Forgets by searchId and hotelId with no price-alert or sign-in check; the activity only
     * supplies tracking info.
     */
    fun forgetResultDp(searchId: String, hotelId: String, resultPosition: Int?, activityForLoginChallenge: Activity) {
        performForget(searchId, hotelId, resultPosition, HotelSaveTrackingAction.FORGET_DP, vestigoActivityInfoExtractor.extractActivityInfo(activityForLoginChallenge))
    }

    fun forgetResultRp(searchId: String, hotelId: String, resultPosition: Int?, activityForLoginChallenge: Activity) {
        performForget(searchId, hotelId, resultPosition, HotelSaveTrackingAction.FORGET_RP, vestigoActivityInfoExtractor.extractActivityInfo(activityForLoginChallenge))
    }

    override fun onCleared() {
        super.onCleared()

        subscriptions.dispose()
    }

    /**
     * A null Bundle yields -1, which maps to a null position; for example a saved 3 restores as 3,
     * a saved -1 as null.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        hotelIdOnLoginChallenge = savedInstanceState?.getString(KEY_LOGIN_CHALLENGE_HOTEL_ID)

        val resultPosition = savedInstanceState?.getInt(KEY_LOGIN_CHALLENGE_RESULT_POSITION) ?: -1
        resultPositionOnLoginChallenge = if (resultPosition >= 0) resultPosition else null
    }

    /**
     * Bundle ints can't hold null, so a missing position is written as -1 and read back as null by
     * onRestoreInstanceState.
     */
    fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_LOGIN_CHALLENGE_HOTEL_ID, hotelIdOnLoginChallenge)
        outState.putInt(KEY_LOGIN_CHALLENGE_RESULT_POSITION, resultPositionOnLoginChallenge ?: -1)
    }

    /**
     * Completes the save that was postponed until a trip was selected
     */
    fun onTripToSaveSelected(tripId: String, tripName: String, shouldShowChangeAction: Boolean) {
        // Throws a NullPointerException with this message unless performSaveOrForget has stored a
        // request, which happens only for a NOT_WATCHED result with saving to trips enabled and a
        // known searchId.
        val saveForLater = Objects.requireNonNull(postponedSaveForLater,
            "property postponedSavedForLater shouldn't be null at this point. Check HotelSearchSaveForLaterViewModel#performSaveOrForget")!!
        // The !! assertions hold because performSaveOrForget fills hotelId, trackingType and
        // activityInfo from non-null values.
        performSave(tripId, tripName, saveForLater.hotelId!!, saveForLater.resultPosition, saveForLater.trackingType!!, saveForLater.activityInfo!!, shouldShowChangeAction)
    }

    /**
     * Uses the trip-less save, passing the activity so a push-authorization prompt can follow a
     * successful save.
     */
    fun saveHotelResultToggle(hotelId: String, activityForLoginChallenge: Activity) {
        if (applicationSettings.isPriceAlertsAllowed()) {
            if (loginController.isUserSignedIn()) {
                performSave(hotelId, HotelSaveTrackingAction.SAVE_DP_TOGGLE, vestigoActivityInfoExtractor.extractActivityInfo(activityForLoginChallenge), activityForLoginChallenge)
            } else {
                loginForSFLChallenge(hotelId, null, activityForLoginChallenge)
            }
        }
    }

    /**
     * The DP variant passes no result position; the RP variant below passes the caller's.
     */
    fun saveOrForgetResultDp(hotelId: String, activityForLoginChallenge: Activity, isSaveToTripsEnabled: Boolean) {
        saveOrForgetHotelResult(hotelId, activityForLoginChallenge, HotelSaveTrackingAction.SAVE_DP, HotelSaveTrackingAction.FORGET_DP, isSaveToTripsEnabled, null)
    }

    fun saveOrForgetResultRp(hotelId: String, activityForLoginChallenge: Activity, isSaveToTripsEnabled: Boolean, resultPosition: Int?) {
        saveOrForgetHotelResult(hotelId, activityForLoginChallenge, HotelSaveTrackingAction.SAVE_RP, HotelSaveTrackingAction.FORGET_RP, isSaveToTripsEnabled, resultPosition)
    }

    /**
     * Called when the login screen returns; the DP and RP variants differ only in the tracking
     * actions they pass on.
     */
    fun loginChallengeFinishedDp(isLoginOk: Boolean, activityInfo: VestigoActivityInfo, isSaveToTripsEnabled: Boolean, activity: Activity) {
        loginChallengeFinished(isLoginOk, HotelSaveTrackingAction.SAVE_DP, HotelSaveTrackingAction.FORGET_DP, activityInfo, isSaveToTripsEnabled, activity)
    }

    fun loginChallengeFinishedRp(isLoginOk: Boolean, activityInfo: VestigoActivityInfo, isSaveToTripsEnabled: Boolean, activity: Activity) {
        loginChallengeFinished(isLoginOk, HotelSaveTrackingAction.SAVE_RP, HotelSaveTrackingAction.FORGET_RP, activityInfo, isSaveToTripsEnabled, activity)
    }

    /**
     * Overload chosen by the Int trip event id; forgets a trip event rather than a hotel id,
     * without sign-in checks.
     */
    fun forgetResultDp(tripId: String, tripEventId: Int, resultPosition: Int?, activityForLoginChallenge: Activity) {
        performForget(tripId, tripEventId, resultPosition, HotelSaveTrackingAction.FORGET_DP, vestigoActivityInfoExtractor.extractActivityInfo(activityForLoginChallenge))
    }

    fun forgetResultRp(tripId: String, tripEventId: Int, resultPosition: Int?, activityForLoginChallenge: Activity) {
        performForget(tripId, tripEventId, resultPosition, HotelSaveTrackingAction.FORGET_RP, vestigoActivityInfoExtractor.extractActivityInfo(activityForLoginChallenge))
    }

    /**
     * Reads and clears the pending state first, so a stored hotel is acted on at most once per
     * challenge, whatever the outcome.
     */
    private fun loginChallengeFinished(isLoginOk: Boolean, saveTrackingType: HotelSaveTrackingAction, forgetTrackingType: HotelSaveTrackingAction, activityInfo: VestigoActivityInfo, isSaveToTripsEnabled: Boolean, activity: Activity) {
        val hotelId = hotelIdOnLoginChallenge
        val resultPosition = resultPositionOnLoginChallenge
        hotelIdOnLoginChallenge = null
        resultPositionOnLoginChallenge = null

        // Proceed with save or forget, if user has logged in
        if (hotelId != null && isLoginOk && applicationSettings.isPriceAlertsAllowed() && loginController.isUserSignedIn()) {
            // Does not assume a save: performSaveOrForget looks at the current watch state, so a
            // hotel already watched after login is forgotten instead.
            performSaveOrForget(hotelId, saveTrackingType, forgetTrackingType, activityInfo, isSaveToTripsEnabled, resultPosition, activity)
        } else if (hotelId != null) {
            // postValue is used here while the request callbacks use setValue; with no pending
            // hotel, nothing is emitted.
            onSflError.postValue(hotelId)
        }
    }

    /**
     * The position is null for toggle entry points and the caller's value for
     * saveOrForgetHotelResult.
     */
    private fun loginForSFLChallenge(hotelId: String, resultPosition: Int?, activityForLoginChallenge: Activity) {
        hotelIdOnLoginChallenge = hotelId
        resultPositionOnLoginChallenge = resultPosition
        LoginSignupActivity.showLoginSignup(activityForLoginChallenge, LoginSignupVariant.WATCH_LIST)
    }

    /**
     * Forgets by hotel id; isSaveToTripsEnabled only selects the snackbar variant and is carried
     * into the retry.
     */
    private fun performForget(hotelId: String, trackingType: HotelSaveTrackingAction, activityInfo: VestigoActivityInfo, isSaveToTripsEnabled: Boolean, resultPosition: Int?) {
        val watch = hotelSearchController.stopWatchingHotel(hotelId)
        subscriptions.add(watch.subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(object : Consumer<HotelSearchWatchResult> {
                override fun accept(result: HotelSearchWatchResult) {
                    // Any result type other than SUCCESS is handled like an error: a retry
                    // snackbar plus onSflError.
                    if (result.type == WatchResultType.SUCCESS) {
                        priceAlertTracker.trackPriceAlertRemovedViaSearch()
                        vestigoWatchlistTracker.trackSavedResultToggled(activityInfo, false, hotelId, resultPosition)
                        showForgetSnackbar(result.tripId, result.tripName, isSaveToTripsEnabled)
                    } else {
                        // The retry snackbar replays this same overload with RETRY_FORGET tracking
                        // and no position.
                        requestForgetRetry(hotelId, activityInfo, isSaveToTripsEnabled)
                        onSflError.value = hotelId
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    requestForgetRetry(hotelId, activityInfo, isSaveToTripsEnabled)
                    onSflError.value = hotelId
                }
            })
        )

        // Runs right after subscribing, so the action is tracked whatever the request's outcome.
        trackingType.track()
    }

    /**
     * Trip-aware save, reached only from onTripToSaveSelected. On failure the retry uses the
     * trip-less save and carries no activity, so no push prompt can follow a retried save.
     */
    private fun performSave(tripId: String, tripName: String, hotelId: String, resultPosition: Int?, trackingType: HotelSaveTrackingAction, activityInfo: VestigoActivityInfo, shouldShowChangeAction: Boolean) {
        subscriptions.add(hotelSearchController
            .watchHotel(hotelId, tripId, tripName)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(object : Consumer<HotelSearchWatchResult> {
                override fun accept(result: HotelSearchWatchResult) {
                    if (result.type == WatchResultType.SUCCESS) {
                        priceAlertTracker.trackPriceAlertAddedViaSearch()
                        vestigoWatchlistTracker.trackSavedResultToggled(activityInfo, true, hotelId, resultPosition)
                        // With the change action, tapping "change" emits (searchId, hotelId) only
                        // if the current search has a searchId; tapping the trip name emits the
                        // trip id given to the snackbar.
                        if (shouldShowChangeAction) {
                            saveSimpleSnackbar.show(snackbarRootView,
                                result.tripName,
                                result.tripId,
                                {
                                    search.value?.searchId?.let { onChangeSavedTripAction.setValue(Pair(it, hotelId)) }
                                },
                                { onTripNameClickedAction.setValue(it) })
                        } else {
                            saveSimpleSnackbar.show(snackbarRootView, result.tripName, result.tripId)
                        }
                    } else {
                        requestSaveRetry(hotelId, activityInfo)
                        onSflError.value = hotelId
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    requestSaveRetry(hotelId, activityInfo)
                    onSflError.value = hotelId
                }
            })
        )

        trackingType.track()
    }

    /**
     * Trip-less save used by the toggle, by performSaveOrForget when saving to trips is off, and
     * by every save retry.
     */
    private fun performSave(hotelId: String, trackingType: HotelSaveTrackingAction, activityInfo: VestigoActivityInfo, activity: Activity?) {
        subscriptions.add(hotelSearchController
            .watchHotel(hotelId)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(object : Consumer<HotelSearchWatchResult> {
                override fun accept(result: HotelSearchWatchResult) {
                    if (result.type == WatchResultType.SUCCESS) {
                        priceAlertTracker.trackPriceAlertAddedViaSearch()
                        vestigoWatchlistTracker.trackSavedResultToggled(activityInfo, true, hotelId, null)
                        saveSimpleSnackbar.show(snackbarRootView, result.tripName, result.tripId)
                        // A null activity skips the push prompt; retries keep whatever activity
                        // the first attempt had.
                        if (activity != null) {
                            UserPrompts.showPushAuthorizationPromptFromSavingResultIfNeeded(activity)
                        }
                    } else {
                        requestSaveRetry(hotelId, activityInfo, activity)
                        onSflError.value = hotelId
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    requestSaveRetry(hotelId, activityInfo, activity)
                    onSflError.value = hotelId
                }
            })
        )

        trackingType.track()
    }

    /**
     * Chooses save or forget from the result's current watch state in the live search, e.g. a
     * NOT_WATCHED result with trips enabled pauses for a trip pick, while WATCHED always forgets.
     */
    private fun performSaveOrForget(hotelId: String, saveTrackingType: HotelSaveTrackingAction, forgetTrackingType: HotelSaveTrackingAction, activityInfo: VestigoActivityInfo, isSaveToTripsEnabled: Boolean, resultPosition: Int?, activity: Activity) {
        // Does nothing if the hotel is not among the current results
        val hotelResult = search.value?.allResults?.firstOrNull { it.hotelId == hotelId }
        if (hotelResult != null) {
            when (hotelResult.watchState) {
                WatchState.NOT_WATCHED -> {
                    if (isSaveToTripsEnabled) {
                        // Without a searchId neither the request is stored nor the event sent, so
                        // the click has no effect.
                        search.value?.searchId?.let {

                            // Stored before the event is sent, so onTripToSaveSelected finds it
                            // when the UI answers with a trip.
                            postponedSaveForLater = PostponedSaveForLater(
                                hotelId = hotelId,
                                resultPosition = resultPosition,
                                trackingType = saveTrackingType,
                                activityInfo = activityInfo
                            )
                            onSaveItemAction.setValue(Pair(it, hotelId))
                        }
                    } else {
                        performSave(hotelId, saveTrackingType, activityInfo, activity)
                    }
                }
                WatchState.WATCHED -> {
                    // The unsave event goes out before the request, so the UI updates even if the
                    // forget later fails.
                    if (isSaveToTripsEnabled) {
                        onUnsaveItemAction.setValue(hotelId)
                    }
                    performForget(hotelId, forgetTrackingType, activityInfo, isSaveToTripsEnabled, resultPosition)
                }
                else -> CrashReporter.crashlytics(IllegalStateException("Attempt to save or forget an alert in an unknown state " + hotelResult.watchState))
            }
        }
    }

    /**
     * After an unsuccessful save/delete action, a Snackbar appears asking the user to try again
     */

    private fun requestForgetRetry(hotelId: String, activityInfo: VestigoActivityInfo, isSaveToTripsEnabled: Boolean) {
        // The retry runs only if the user taps the snackbar action; the position is dropped and
        // RETRY_FORGET is tracked instead of the original action.
        PostponedSaveRetry.RETRY_FORGET.show(snackbarRootView) {
            performForget(hotelId, HotelSaveTrackingAction.RETRY_FORGET, activityInfo, isSaveToTripsEnabled, null)
        }
    }

    private fun requestSaveRetry(hotelId: String, activityInfo: VestigoActivityInfo, activity: Activity? = null) {
        PostponedSaveRetry.RETRY_SAVE.show(snackbarRootView) {
            performSave(hotelId, HotelSaveTrackingAction.RETRY_SAVE, activityInfo, activity)
        }
    }

    /**
     * Passes its first two arguments on in the same order, so callers give them as (searchId,
     * hotelId) to match the overload it calls.
     */
    private fun requestForgetRetry(hotelId: String, searchId: String, activityInfo: VestigoActivityInfo) {
        PostponedSaveRetry.RETRY_FORGET.show(snackbarRootView) {
            performForget(hotelId, searchId, null, HotelSaveTrackingAction.RETRY_FORGET, activityInfo)
        }
    }

    /**
     * Replays the trip-event forget with the same trip id and event id.
     */
    private fun requestForgetRetry(hotelId: String, tripEventId: Int, activityInfo: VestigoActivityInfo) {
        PostponedSaveRetry.RETRY_FORGET.show(snackbarRootView) {
            performForget(hotelId, tripEventId, null, HotelSaveTrackingAction.RETRY_FORGET, activityInfo)
        }
    }

    /**
     * Shared gate for the DP and RP save-or-forget entry points: silent when alerts are
     * disallowed, a login challenge that keeps the position when signed out.
     */
    private fun saveOrForgetHotelResult(hotelId: String, activityForLoginChallenge: Activity, saveTrackingType: HotelSaveTrackingAction, forgetTrackingType: HotelSaveTrackingAction, isSaveToTripsEnabled: Boolean, resultPosition: Int?) {
        if (applicationSettings.isPriceAlertsAllowed()) {
            if (loginController.isUserSignedIn()) {
                performSaveOrForget(hotelId, saveTrackingType, forgetTrackingType, vestigoActivityInfoExtractor.extractActivityInfo(activityForLoginChallenge), isSaveToTripsEnabled, resultPosition, activityForLoginChallenge)
            } else {
                loginForSFLChallenge(hotelId, resultPosition, activityForLoginChallenge)
            }
        }
    }

    /**
     * Forgets a trip event. The event id is converted to a string for tracking and the unsave
     * event, and the trip snackbar variant is always requested. Failures show only a retry
     * snackbar, never onSflError.
     */
    private fun performForget(tripId: String, tripEventId: Int, resultPosition: Int?, trackingType: HotelSaveTrackingAction, activityInfo: VestigoActivityInfo) {
        subscriptions.add(hotelSearchController.stopWatchingHotel(tripId, tripEventId)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(object : Consumer<HotelSearchWatchResult> {
                override fun accept(result: HotelSearchWatchResult) {
                    if (result.type == WatchResultType.SUCCESS) {
                        priceAlertTracker.trackPriceAlertRemovedViaSearch()
                        vestigoWatchlistTracker.trackSavedResultToggled(activityInfo, false, tripEventId.toString(), resultPosition)
                        onUnsaveItemAction.setValue(tripEventId.toString())
                        showForgetSnackbar(result.tripId, result.tripName, true)
                    } else {
                        requestForgetRetry(tripId, tripEventId, activityInfo)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    requestForgetRetry(tripId, tripEventId, activityInfo)
                }
            }))

        trackingType.track()
    }

    /**
     * Forgets by searchId and hotelId; like the trip-event overload, a failure shows a retry
     * snackbar but emits no onSflError.
     */
    private fun performForget(searchId: String, hotelId: String, resultPosition: Int?, trackingType: HotelSaveTrackingAction, activityInfo: VestigoActivityInfo) {
        subscriptions.add(hotelSearchController.stopWatchingHotel(searchId, hotelId)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(object : Consumer<HotelSearchWatchResult> {
                override fun accept(result: HotelSearchWatchResult) {
                    if (result.type == WatchResultType.SUCCESS) {
                        priceAlertTracker.trackPriceAlertRemovedViaSearch()
                        vestigoWatchlistTracker.trackSavedResultToggled(activityInfo, false, hotelId, resultPosition)
                        onUnsaveItemAction.setValue(hotelId)
                        showForgetSnackbar(result.tripId, result.tripName, true)
                    } else {
                        requestForgetRetry(searchId, hotelId, activityInfo)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    requestForgetRetry(searchId, hotelId, activityInfo)
                }
            })
        )

        trackingType.track()
    }

    /**
     * The trip snackbar is only shown when we have trip data from result.
     */
    private fun showForgetSnackbar(hotelId: String?, tripName: String?, isSaveToTripsEnabled: Boolean) {
        // Reads the flag-dependent getter once, so both branches below use the same snackbar.
        val forgetSimpleSnackbar = this.forgetSimpleSnackbar
        // Needs both a trip name and an id from the result, e.g. a null or empty trip name falls
        // back to the generic FORGET_OK snackbar.
        if (!tripName.isNullOrEmpty() && !hotelId.isNullOrEmpty()) {
            if (isSaveToTripsEnabled) {
                // The second argument, the trip id from the result, is what a tap on the trip name
                // emits.
                forgetSimpleSnackbar.show(snackbarRootView, tripName, hotelId, tripNameClickAction = { onTripNameClickedAction.setValue(hotelId) })
            } else {
                forgetSimpleSnackbar.show(snackbarRootView, tripName, hotelId)
            }
        } else {
            PriceAlertSnackbar.FORGET_OK.show(snackbarRootView)
        }
    }
}
