/*
 * Runs trip-detail actions for the screen: adding a shared trip to the user's trips and moving a
 * watched event into a newly named trip. Network work is subscribed on the io scheduler and
 * observed on main, and outcomes reach the UI only through single-fire commands. Every
 * subscription goes into the injected CompositeDisposable, which is cleared in onCleared, and
 * every failure goes through handleError.
 */
package com.pelratra.android.trips.details.viewmodel

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.common.TripApiException
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.events.editing.TripEventEditRepository
import com.pelratra.android.trips.share.controller.TripShareController
import com.pelratra.android.trips.model.responses.TripEventMoveResponse
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.summaryhelpers.TripSummariesRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable

class TripDetailsViewModel(
        app: Application,
        private val disposables: CompositeDisposable,
        private val schedulersProvider: SchedulersProvider,
        private val tripsEventEditRepository: TripEventEditRepository,
        private val tripsSummariesController: TripSummariesRepository,
        private val tripsDetailsController: TripDetailsRepository,
        private val tripShareController: TripShareController,
        private val loginController: LoginController
) : ObservableViewModel(app) {

    /**
     * SingleLiveEvent commands deliver each value once, so a configuration change does not replay
     * dialogs or navigation.
     */
    val showTripsMovingMessageCommand = SingleLiveEvent<Unit>()
    val showTripNameIsRequiredMessageCommand = SingleLiveEvent<Unit>()
    val showTripsErrorDialogCommand = SingleLiveEvent<String>()
    val hideProgressDialogCommand = SingleLiveEvent<Unit>()
    val openTripDetailsActivityCommand = SingleLiveEvent<TripDetails>()
    val launchLoginSignupActivityCommand = SingleLiveEvent<Unit>()
    val removeAddSharedTripToTripsItemCommand = SingleLiveEvent<Unit>()

    var shouldOpenTripShareDialog: Boolean = false

    var tripId: String = ""
    var tripHash: String? = null

    /**
     * The offline check comes first, so even an API error shows the no-internet dialog when the
     * device is offline. An API error with no display message shows nothing. Any other error shows
     * the generic dialog and is reported to Crashlytics.
     */
    private fun handleError(throwable: Throwable) {
        when {
            NetworkUtils.deviceIsOffline(appContext) -> showNoInternetDialogCommand.call()
            throwable is TripApiException -> {
                val errorMessage = throwable.getDisplayMessage(appContext, R.string.TRIPS_UNEXPECTED_ERROR)
                if (errorMessage != null) {
                    showTripsErrorDialogCommand.postValue(errorMessage)
                }
            }
            else -> {
                showUnexpectedErrorDialogCommand.call()
                CrashReporter.crashlytics(throwable)

            }
        }
    }

    /**
     * Picks the trip to open after the move: the new trip when the old one was deleted; otherwise
     * the repository's lookup for the old trip id, falling back to the first trip in the response.
     */
    private fun onWatchedEventMoved(moveResponse: TripEventMoveResponse, oldTripId: String) {
        val tripDetailsToOpen = when {
            moveResponse.isOldTripDeleted -> moveResponse.newTrip.trip
            else -> tripsDetailsController.getNewTripDetailsAfterEventMoved(moveResponse, oldTripId) ?: moveResponse.trips.first()
        }
        openTripDetailsActivityCommand.postValue(tripDetailsToOpen)
    }

    /**
     * A signed-out user is sent to login and nothing is requested.
     */
    fun addSharedTripToUserTrips(tripId: String, tripHash: String) {
        if (loginController.isUserSignedIn) {
            // The card is removed before the request starts and is not restored if the request
            // fails.
            removeAddSharedTripToTripsItemCommand.call()
            // Runs in order: add the trip, then refresh the summaries, then refresh this trip's
            // details; results are ignored, and only errors reach handleError.
            val addTripToTripsDisposable = tripShareController.addToTrips(tripId, tripHash)
                    .subscribeOn(schedulersProvider.io())
                    .andThen(tripsSummariesController.refreshTripsSummaries().ignoreElement())
                    .andThen(tripsDetailsController.refreshTripDetails(tripId).ignoreElements())
                    .observeOn(schedulersProvider.main())
                    .subscribe(RxUtils.RX3_DO_NOTHING, { handleError(it) })
            disposables.add(addTripToTripsDisposable)
        } else {
            launchLoginSignupActivityCommand.call()
        }
    }

    /**
     * Clearing disposes of any requests still in flight so their callbacks no longer fire.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun onMoveWatchedEventToNewTripPressed(oldTripId: String, newTripName: String, event: EventDetails) {
        // A blank name shows the name-required message instead of sending a request.
        if (newTripName.isNotBlank()) {
            // doOnTerminate hides the progress dialog on success and on error alike; oldTripId is
            // kept only to choose which trip to open afterwards.
            val moveWatchedEventToNewTripDisposable = tripsEventEditRepository.moveTripEvent(newTripName, event.getTripEventId())
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .doOnSubscribe { showTripsMovingMessageCommand.call() }
                    .doOnTerminate { hideProgressDialogCommand.call() }
                    .subscribe({ onWatchedEventMoved(it, oldTripId) }, { handleError(it) })
            disposables.add(moveWatchedEventToNewTripDisposable)
        } else {
            showTripNameIsRequiredMessageCommand.call()
        }
    }
}
