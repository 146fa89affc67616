/*
 * Backs the screen that sends an approval request to one trip approver. init must run first: it
 * stores the search, result and booking ids and the approver uid, and fills the approver's display
 * fields. The request and retry clicks both resolve a trip id from the result id, build the
 * request and send it through the repository on the io scheduler. On the main thread the result
 * then fires requestCompetedEvent, or reports the error and shows the error state.
 */
package com.pelratra.android.k4b

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ProfilePictureTransformation
import com.pelratra.android.k4b.network.model.RequestTripApprovalRequest
import com.pelratra.android.k4b.network.model.TripApprover
import com.pelratra.android.k4b.service.TripApproverDataSource
import com.pelratra.android.k4b.tracking.ApproverTracker
import com.pelratra.android.trips.TripIdResolver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent

class RequestApprovalViewModel(
        app: Application,
        private val schedulers: SchedulersProvider,
        private val disposables: CompositeDisposable,
        private val repository: TripApproverDataSource,
        private val tripsDatabaseDelegate: TripIdResolver
) : ObservableViewModel(app) {

    val name = createMutableLiveDataOf("")
    val email = createMutableLiveDataOf("")
    val initial = createMutableLiveDataOf("")
    val profilePictureUrl = createMutableLiveDataOf("")

    val nameVisible = createMutableLiveDataOf(false)
    val loadingVisible = createMutableLiveDataOf(false)
    val errorVisible = createMutableLiveDataOf(false)

    val requestCompetedEvent = SingleLiveEvent<Unit>()
    val profilePictureTransformation = ProfilePictureTransformation()

    /**
     * Assigned only in init; reading searchId or resultId earlier throws
     * UninitializedPropertyAccessException. The approver may have no uid.
     */
    private lateinit var searchId: String
    private lateinit var resultId: String
    private var approverUid: String? = null
    private lateinit var bookingId: String

    /**
     * Each call starts a new subscription, so repeated clicks can send more than one request.
     */
    private fun requestApproval() {
        if (deviceIsOnline()) {
            showLoading()
            disposables.add(Single
                    .fromSupplier { tripsDatabaseDelegate.findTripIdBySearchResultId(resultId) }
                    .map { RequestTripApprovalRequest(searchId, resultId, approverUid, bookingId, if (it.isPresent) it.get() else null) }
                    .flatMapCompletable { repository.requestApproval(it) }
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.main())
                    .subscribe({ requestCompetedEvent.call() }, {
                        CrashReporter.crashlytics(it)

                        showError()
                    }))
        } else {
            // Offline, only the dialog command fires, so the loading and error flags stay as they
            // were.
            showNoInternetDialogCommand.call()
        }

        // The click is tracked on every call, online or offline, as soon as the request is
        // subscribed rather than when it completes.
        KoinJavaComponent.get<ApproverTracker>(ApproverTracker::class.java).trackRequestApprovalClick()
    }

    private fun showError() {
        // The error and loading flags are always set as opposites.
        errorVisible.value = true
        loadingVisible.value = false
    }

    private fun showLoading() {
        loadingVisible.value = true
        errorVisible.value = false
    }

    override fun onCleared() {
        // Cancels any request still in flight, so requestCompetedEvent cannot fire after the view
        // model is cleared.
        disposables.clear()
        super.onCleared()
    }

    fun init(approver: TripApprover, searchId: String, resultId: String, bookingId: String) {
        this.searchId = searchId
        this.resultId = resultId
        this.bookingId = bookingId
        this.approverUid = approver.encodedUid

        // nameVisible follows hasDisplayName, while name is still set from getDisplayName either
        // way.
        nameVisible.value = approver.hasDisplayName()
        name.value = approver.getDisplayName(appContext)
        profilePictureUrl.value = approver.profilePictureUrl
        email.value = approver.email
        initial.value = approver.initials
    }

    fun onRequestApprovalClick() {
        requestApproval()
    }

    fun onRetryClick() {
        requestApproval()
    }
}
