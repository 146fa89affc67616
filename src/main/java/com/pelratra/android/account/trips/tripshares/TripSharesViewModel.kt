/*
 * Loads and edits the list of email addresses that share trips with the current user, and
 * publishes each outcome as one ShareState through liveState. Both public calls run a
 * TripsPreferencesApi request on the io scheduler and send the result to handleSuccess or
 * handleError, which post a new state. They use postValue because, with no observeOn, the
 * callbacks run off the main thread. A fetch failure is marked INLINE and a delete failure DIALOG,
 * so the observer can choose how to show it. A delete that asks for a trip refresh also starts a
 * summary refresh once it succeeds.
 */
package com.pelratra.android.account.trips.tripshares

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.rx.SchedulersProvider
import com.pelratra.android.KAYAK
import com.pelratra.android.core.irisErrors.ErrorResponse
import com.pelratra.android.core.net.ResponseBodies
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.trips.common.jobs.TripRefreshSummariesJob
import com.pelratra.android.trips.common.service.TripsRefreshService
import com.pelratra.android.trips.models.preferences.ShareEmailsResponse
import com.pelratra.android.trips.network.api.TripsPreferencesApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

class TripSharesViewModel : ViewModel(), KoinComponent {

    private val schedulersProvider: SchedulersProvider by inject()
    private val service = ServiceFactory.newService(TripsPreferencesApi::class.java)

    private val liveData = MutableLiveData<ShareState>()

    /**
     * On success emails is set, errorType is NONE and error is null; on failure emails is null and
     * error holds the server message when one could be read.
     */
    class ShareState(
        val emails: List<String>?,
        val errorType: ErrorType,
        val error: String?
    )

    enum class ErrorType {
        NONE, DIALOG, INLINE
    }

    val liveState: LiveData<ShareState>
        get() = liveData

    // Reads the server's error message from the body of an HTTP error response, if there is one.
    private fun getErrorMessage(throwable: Throwable): String? {
        if (throwable is HttpException) {
            val response = throwable.response()
            if (response != null) {
                val rawBody = ResponseBodies.extractRawBody(response)
                return ErrorResponse.fromRawBody(rawBody).getErrorMessage()
            }
        }
        return null
    }

    /**
     * The throwable goes to the crash reporter first; error stays null for non-HTTP failures or
     * when no response is attached.
     */
    private fun handleError(errorType: ErrorType, throwable: Throwable) {
        CrashReporter.crashlytics(throwable)
        liveData.postValue(ShareState(null, errorType, getErrorMessage(throwable)))
    }

    private fun handleSuccess(response: ShareEmailsResponse) {
        liveData.postValue(ShareState(response.emailAddresses, ErrorType.NONE, null))
    }

    fun fetchShareTripsWithMe() {
        service.sharesTripsWithMe()
                .subscribeOn(schedulersProvider.io())
                .subscribe(::handleSuccess, { handleError(ErrorType.INLINE, it) })
    }

    fun deleteEmailThatSharesTripsWithMe(email: String, refreshTrips: Boolean) {
        // The delete response carries the remaining addresses, so a success replaces the shown
        // list.
        service.deleteEmailThatSharesTripsWithMe(email, refreshTrips)
                .subscribeOn(schedulersProvider.io())
                .subscribe({
                    // The refresh runs only after the delete succeeds, and the feature flag
                    // chooses between the job and the service.
                    handleSuccess(it); if (refreshTrips) {
                    if (FeaturesManager.get().Feature_Trip_Refresh_Jobs()) {
                        TripRefreshSummariesJob.refreshSummaries()
                    } else {
                        TripsRefreshService.refreshSummaries(KAYAK.getApp(), true)
                    }
                }
                },
                        { handleError(ErrorType.DIALOG, it) })
    }

}
