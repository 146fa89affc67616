/*
 * Backs the email-entry step of the magic-link login: it checks the typed address and sends it to
 * the magic-link API. It then turns the server's reply into one of several one-shot commands for
 * the screen. The user's click triggers the request in `onButtonClick`, which runs it on the io
 * scheduler and hands the reply to `process` on the main scheduler. `process` picks one outcome
 * and hides the spinner after a short delay. The forever observer on `emailText` and the shared
 * `disposables` are both released in `onCleared`.
 */
package com.pelratra.android.login.magiclink.email

import android.app.Application
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.AuthTracker
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.login.magiclinkapi.MagicLinkApi
import com.pelratra.android.login.magiclinkapi.MagicLinkLoginResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

class MagicLinkEmailViewModel(
    application: Application,
    private val email: String?,
    private val resendRequestId: String?,
    private val schedulers: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val tracker: AuthTracker,
    private val vestigoActivityInfo: VestigoActivityInfo
) : BaseViewModel(application) {

    val loadingVisible = MutableLiveData(false)
    val errorVisible = MutableLiveData(false)

    /**
     * True when no email was passed in or it is blank, so an empty field gets focus and a
     * prefilled one does not.
     */
    val autoFocus = email?.isBlank() ?: true

    val newUserCommand = SingleLiveEvent<String?>()
    /**
     * Carries the entered email paired with the server's request id, for the screen that says a
     * link was sent.
     */
    val magicLinkSentCommand = SingleLiveEvent<Pair<String, String>>()
    val passwordRequiredCommand = SingleLiveEvent<String?>()
    val showErrorDialogCommand = SingleLiveEvent<String>()

    val emailText = MutableLiveData(email.orEmpty())
    /**
     * Any edit to the field clears a shown validation error, so the error never outlives the text
     * that caused it.
     */
    private val emailUpdateObserver = Observer<String> { errorVisible.value = false }

    init {
        // `observeForever` has no lifecycle owner, so this observer stays attached until
        // `onCleared` removes it.
        emailText.observeForever(emailUpdateObserver)
    }

    private fun process(response: MagicLinkLoginResponse) {

        // Checks run in a fixed order and only the first match fires. A reply that has both
        // `didSendMagicLink` and `passwordAuthAvailable` set to true counts as a sent link.
        when {
            response.didSendMagicLink == true -> {
                tracker.trackMagicLinkLogin(vestigoActivityInfo)
                tracker.trackMagicLinkSentForLogin(vestigoActivityInfo)
                // Both `!!` throw if the reply says a link was sent but carries no request id.
                magicLinkSentCommand.value = emailText.value!! to response.requestId!!
            }
            response.passwordAuthAvailable == true -> {
                tracker.trackMagicLinkLoginPassword(vestigoActivityInfo)
                passwordRequiredCommand.value = emailText.value
            }
            response.errorId == NEW_USER_ERROR_ID -> {
                tracker.trackMagicLinkRegister(vestigoActivityInfo)
                newUserCommand.value = emailText.value
            }
            // A server-supplied reason is shown as is, and the reply is still reported as an
            // unhandled state.
            response.errorReason != null -> {
                showError(response.errorReason!!)
                CrashReporter.crashlytics(IllegalStateException("Unsupported MagicLinkLoginResponse state: $response"))
            }
            else -> {
                showUnexpectedError()
                CrashReporter.crashlytics(IllegalStateException("Unsupported MagicLinkLoginResponse state: $response"))
            }
        }

        // `process` runs on the main scheduler, so this `Handler` posts to the main looper. On
        // error paths the spinner is already hidden, and this only sets it false again after 500
        // ms.
        Handler().postDelayed({ loadingVisible.value = false }, LOADING_DISAPPEARANCE_DELAY)
    }

    private fun showError(message: String) {
        loadingVisible.value = false
        showErrorDialogCommand.value = message
    }

    private fun showUnexpectedError() {
        loadingVisible.value = false
        showUnexpectedErrorDialogCommand.call()
    }

    fun onButtonClick() {
        // A null or malformed address only shows the inline error and sends nothing.
        if (emailText.value == null || !StringUtils.isValidEmailAddress(emailText.value)) {
            errorVisible.value = true
        } else if (!isDeviceOnline) {
            showNoInternetDialogCommand.call()
        } else {
            hideKeyboardCommand.call()
            loadingVisible.value = true

            val resendRequestId = if (email == emailText.value) resendRequestId else null
            val magicLinkApi = ServiceFactory.newService(MagicLinkApi::class.java)
            disposables.add(magicLinkApi.startLogin(emailText.value!!, resendRequestId, true)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                    object : Consumer<MagicLinkLoginResponse> {
                        override fun accept(response: MagicLinkLoginResponse) = process(response)
                    },
                    object : Consumer<Throwable> {
                        // Network or parsing failures are reported and shown as the generic error
                        // dialog, not as a server message.
                        override fun accept(throwable: Throwable) {
                            CrashReporter.crashlytics(throwable)
                            showUnexpectedError()
                        }
                    },
                ))
        }
    }

    override fun onCleared() {
        // Clearing cancels an in-flight request, so `process` cannot run after the view model is
        // gone.
        disposables.clear()
        emailText.removeObserver(emailUpdateObserver)

        super.onCleared()
    }

    companion object {
        // add a bit of delay for the loading to disappear
        private const val LOADING_DISAPPEARANCE_DELAY = 500L

        private const val NEW_USER_ERROR_ID = "NO_SUCH_USER"
    }
}
