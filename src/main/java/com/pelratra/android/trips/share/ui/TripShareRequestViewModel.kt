/*
 * Handles a signed-in user's request for access to a trip and reports the outcome to the screen as
 * one-shot events. A click checks sign-in first, then sends the request for tripId through
 * TripShareController on the io scheduler and handles the result on the main scheduler. tripId
 * must be set before the click, otherwise nothing is sent. Pending requests are cancelled when the
 * view model is cleared.
 */
package com.pelratra.android.trips.share.ui

import android.app.Application
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.share.controller.TripShareController
import com.pelratra.android.trips.tracking.TripsTracker
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

class TripShareRequestViewModel(
    app: Application,
    private val disposables: CompositeDisposable,
    private val schedulersProvider: SchedulersProvider,
    private val tripShareController: TripShareController,
    private val loginController: LoginController,
) : ObservableViewModel(app) {

    /**
     * While null, a request click does nothing.
     */
    var tripId: String? = null

    val launchTripShareRequestSentDialogCommand = SingleLiveEvent<Unit>()
    val closeActivityCommand = SingleLiveEvent<Unit>()
    /**
     * Carries the message text to show in the error dialog.
     */
    val showTripsErrorDialogCommand = SingleLiveEvent<String>()

    override fun onCleared() {
        // Cancels any request still in flight so its callbacks never reach a cleared view model. A
        // disposed CompositeDisposable disposes anything added to it later.
        disposables.dispose()
        super.onCleared()
    }

    fun onCloseButtonClicked() {
        closeActivityCommand.call()
    }

    fun onRequestAccessButtonClicked() {
        if (!loginController.isUserSignedIn) {
            showTripsErrorDialogCommand.postValue(getString(R.string.REQUEST_TRIP_ACCESS_ERROR))
            return
        }

        // A null tripId drops the click silently, with no error shown.
        tripId?.let { tripId ->
            val disposable = tripShareController.onRequestAccess(tripId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    // The submission is tracked only after the controller reports success.
                    TripsTracker.onTripRequestAccessSubmitted()
                    launchTripShareRequestSentDialogCommand.call()
                }, { err ->
                    onError(err)
                })

            disposables.add(disposable)
        }
    }
}
