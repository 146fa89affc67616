/*
 * Backs the real-name form. It loads first and last name from the profile repository, mirrors text
 * edits into LiveData through two text watchers, and submits both names on a button click. The
 * update runs on the IO scheduler and delivers results on main. There the inner observer turns
 * success, known API validation errors and any other failure into three LiveData events that the
 * fragment observes. The repository and schedulers are injected lazily through Koin.
 */
package com.pelratra.android.profile.account.realname

import android.app.Application
import android.text.Editable
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.core.decoration.SimpleTextWatcher
import com.pelratra.android.core.irisErrors.ApiErrorResponse
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.observers.DisposableCompletableObserver
import retrofit2.HttpException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChangeRealNameViewModel(app: Application) :
    ObservableViewModel(app),
    KoinComponent {

    /**
     * Maps server error codes to message resources. mapOf keeps insertion order, so the first
     * listed code wins when a response carries several. For example, INVALID_LAST_NAME_FORMAT
     * together with INVALID_FIRST_NAME_LENGTH shows the last-name format message.
     */
    private val errors = mapOf(
        INVALID_FIRST_NAME_FORMAT to R.string.INVALID_FIRST_NAME_FORMAT_ERROR,
        INVALID_LAST_NAME_FORMAT to R.string.INVALID_LAST_NAME_FORMAT_ERROR,
        INVALID_FIRST_NAME_LENGTH to R.string.INVALID_FIRST_NAME_LENGTH,
        INVALID_LAST_NAME_LENGTH to R.string.INVALID_LAST_NAME_LENGTH
    )

    private val userRepository: ProfileRepository by inject()

    val showUnexpectedErrorDialog = MutableLiveData(false)
    /**
     * Holds a pair of show flag and message resource. It starts with no value, and the fragment
     * resets it to (false, 0) after showing the dialog.
     */
    val showExpectedErrorDialog = MutableLiveData<Pair<Boolean, Int>>()
    val updateRealNameSuccess = MutableLiveData(false)

    val firstName = MutableLiveData("")
    val lastName = MutableLiveData("")

    private val schedulersProvider: SchedulersProvider by inject()

    /**
     * postValue applies later on the main thread, so right after construction both fields still
     * read empty strings. A null stored name becomes an empty string.
     */
    init {
        firstName.postValue(userRepository.firstName ?: "")
        lastName.postValue(userRepository.lastName ?: "")
    }

    val firstNameEditTextTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            with(firstName) {
                // Posts only when the text differs, so echoes of text that is already there do not
                // re-post the same value.
                if (value != editable.toString()) {
                    postValue(editable.toString())
                }
            }
        }
    }

    val lastNameEditTextTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            with(lastName) {
                if (value != editable.toString()) {
                    postValue(editable.toString())
                }
            }
        }
    }

    private fun handleExpectedError(apiError: ApiErrorResponse) {
        // Stops at the first matching entry, so only one dialog is requested.
        for ((key, value) in errors) {
            if (apiError.containsError(key)) {
                showExpectedErrorDialog.setValue(Pair(true, value))
                break
            }
        }
    }

    private fun handleUnexpectedError(throwable: Throwable) {
        CrashReporter.crashlytics(throwable)
        showUnexpectedErrorDialog.setValue(true)
    }

    fun onUpdateNamesButtonClicked() {

        // The !! holds while both LiveData stay non-null; they start non-null and only ever
        // receive strings.
        userRepository.updateRealName(firstName.value!!, lastName.value!!)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(UpdateRealNameObserver())
    }

    /**
     * An inner class so it can set this view model's LiveData. Its callbacks run on the main
     * scheduler, which setValue requires.
     */
    private inner class UpdateRealNameObserver : DisposableCompletableObserver() {

        override fun onComplete() {
            updateRealNameSuccess.setValue(true)
        }

        /**
         * A HttpException whose e.response() yields an ApiErrorResponse with a known code is treated as an expected validation error.
         * Anything else is reported and shown as the generic error.
         */
        override fun onError(e: Throwable) {
            if (e is HttpException) {
                val apiError = e.response()?.let { ApiErrorResponse.fromResponse(it) }

                // The any check makes sure handleExpectedError will find a match. An HTTP error
                // whose body has no known code, or cannot be parsed, takes the generic path
                // instead.
                if ( apiError != null && errors.keys.any { apiError.containsError(it) }) {
                    handleExpectedError(apiError)
                } else {
                    handleUnexpectedError(e)
                }
            } else {
                handleUnexpectedError(e)
            }
        }
    }

    companion object {
        const val INVALID_FIRST_NAME_FORMAT = "INVALID_FIRST_NAME_FORMAT"
        const val INVALID_LAST_NAME_FORMAT = "INVALID_LAST_NAME_FORMAT"
        const val INVALID_FIRST_NAME_LENGTH = "INVALID_FIRST_NAME_LENGTH"
        const val INVALID_LAST_NAME_LENGTH = "INVALID_LAST_NAME_LENGTH"
    }
}
