/*
 * Validates an email and asks LoginController to send reset instructions, exposing loading state,
 * a validation error and one-shot commands for data binding. A click runs its checks in order:
 * email format, then connectivity, then the request, which runs on the io scheduler and reports
 * back on the main scheduler. A LoginResponseException becomes the no-matching-email message and
 * any other error becomes the unexpected-error dialog; either way the error is reported to
 * CrashReporter.
 */
package com.pelratra.android.login.magiclink.password

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.AuthTracker
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.login.LoginResponseException
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.StringUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ResetPasswordViewModel(
    app: Application,
    email: String?,
    private val schedulers: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val loginController: LoginController,
    private val tracker: AuthTracker
) : BaseViewModel(app) {

    val loadingVisible = MutableLiveData(false)
    val errorVisible = MutableLiveData(false)
    val emailSentCommand = SingleLiveEvent<Unit>()
    val noMatchingEmailCommand = SingleLiveEvent<Unit>()

    // Hides the validation error as soon as the email text changes
    private val emailUpdateObserver = Observer<String> {
        errorVisible.value = false
    }

    /**
     * A null email starts the field as an empty string. The forever observer has no lifecycle to
     * detach it, so onCleared removes it.
     */
    val emailText = MutableLiveData(email.orEmpty())
        .apply { observeForever(emailUpdateObserver) }

    private fun handleError(error: Throwable) {
        loadingVisible.value = false
        if (error is LoginResponseException) {
            noMatchingEmailCommand.call()
        } else {
            showUnexpectedErrorDialogCommand.call()
        }
        CrashReporter.crashlytics(error)
    }

    fun onButtonClick() {
        val email = emailText.value
        // Failing validation only shows the inline error; no request is made and loading stays
        // off.
        if (email == null || !StringUtils.isValidEmailAddress(email)) {
            errorVisible.value = true
            return
        }
        if (!isDeviceOnline) {
            showNoInternetDialogCommand.call()
            return
        }
        hideKeyboardCommand.call()
        loadingVisible.value = true
        val disposable = loginController.sendForgotPasswordInstructions(email)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({
                tracker.trackForgotPasswordSent()
                emailSentCommand.call()
            }, { handleError(it) })
        // Kept so that onCleared can dispose a request still in flight, after which its callbacks
        // never run.
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
        emailText.removeObserver(emailUpdateObserver)
        super.onCleared()
    }
}
