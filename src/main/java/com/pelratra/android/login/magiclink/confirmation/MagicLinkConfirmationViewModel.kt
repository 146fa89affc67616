/*
 * Drives the screen shown after a magic-link email has been sent. It builds the explanation and
 * "resend" texts, saves the pending request to storage on creation, and polls the server for that
 * request's status. A SUCCESS result is handed to the login controller, and the login state that
 * comes back through the observed AuthStateLiveData becomes either a close command or an error
 * dialog. The UI starts this with startPolling and stops it with stopPolling or by clearing the
 * view model; both clear the same CompositeDisposable, so every subscription held there is
 * disposed, not only the poll.
 */
package com.pelratra.android.login.magiclink.confirmation

import android.app.Application
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.AuthTracker
import com.pelratra.android.common.view.spannable.SpanClickListener
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.login.AuthStateLiveData
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.login.LoginResponseStatus
import com.pelratra.android.core.login.LoginState
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.login.magiclinkstorage.MagicLinkStorage
import com.pelratra.android.login.magiclinkapi.MagicLinkApi
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class MagicLinkConfirmationViewModel(
    app: Application,
    isNewUser: Boolean,
    storage: MagicLinkStorage,
    private val schedulers: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val loginController: LoginController,
    private val loginStateLiveData: AuthStateLiveData,
    private val email: String,
    private val requestId: String,
    private val tracker: AuthTracker,
    private val vestigoActivityInfo: VestigoActivityInfo,
    val showLoading: Boolean
) : BaseViewModel(app) {

    companion object {
        private const val POLL_DELAY_SECONDS = 2L
    }

    private val explanationTextResId = if (isNewUser) R.string.LOGIN_MAGIC_LINK_SENT_EXPLANATION_NEW_USER else R.string.LOGIN_MAGIC_LINK_SENT_EXPLANATION_EXISTING_USER

    /**
     * The email is both a format argument of the localized string and the substring made bold, so
     * it must appear verbatim in the formatted text.
     */
    val explanationText: SpannableString = ViewUtils.makeSubstringBold(getString(explanationTextResId, email), email)
    val resendEmailText: SpannableStringBuilder = ViewUtils.makeSpanTextClickable(context, getString(R.string.LOGIN_DID_NOT_GET_EMAIL), object : SpanClickListener() {
        override fun onClick(view: View) {
            if (isNewUser) {
                tracker.trackResendEmailForRegistration(vestigoActivityInfo)
            } else {
                tracker.trackResendEmailForLogin(vestigoActivityInfo)
            }
            // The tracking event depends on isNewUser, but the command always emits the same
            // (email, requestId) pair for the view to act on.
            resendEmailCommand.value = Pair(email, requestId)
        }
    }, R.style.GenericSpanTextClickable)

    val linkMovementMethod: MovementMethod = LinkMovementMethod.getInstance()

    val errorVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val closeCommand: SingleLiveEvent<Unit> = SingleLiveEvent()
    val resendEmailCommand: SingleLiveEvent<Pair<String, String>> = SingleLiveEvent()
    val showErrorDialogCommand: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * Only LOGIN_SUCCESS and LOGIN_ERROR are acted on; other states are ignored. A null or empty
     * error message falls back to the generic unexpected-error dialog instead of showing a blank
     * message.
     */
    private val loginStateObserver = Observer<LoginState> {
        it?.let {
            if (it.getState() == LoginState.LoginStateType.LOGIN_SUCCESS) {
                closeCommand.call()
            } else if (it.getState() == LoginState.LoginStateType.LOGIN_ERROR) {
                val errorMessage = it.errorMessage
                if (errorMessage.isNullOrEmpty()) {
                    showUnexpectedErrorDialogCommand.call()
                } else {
                    showErrorDialogCommand.value = errorMessage
                }
            }
        }
    }

    private fun showUnexpectedError() {
        showUnexpectedErrorDialogCommand.call()
    }

    init {
        loginStateLiveData.observeForever(loginStateObserver)
        // The current time, email and request id are saved as soon as the view model is created,
        // before any polling starts.
        storage.save(System.currentTimeMillis(), email, requestId)
    }

    override fun onCleared() {
        disposables.clear()
        // observeForever is not tied to any lifecycle, so without this removal the observer would
        // keep the view model reachable and keep firing commands after it is cleared.
        loginStateLiveData.removeObserver(loginStateObserver)
        super.onCleared()
    }

    fun startPolling() {
        // When offline, no request is made; only the no-internet dialog command fires.
        if (isDeviceOnline) {
            val api = ServiceFactory.newService(MagicLinkApi::class.java)
            // The trigger starts at 0, so the first poll runs immediately. Each response pushes
            // POLL_DELAY_SECONDS back into it, so the next poll waits 2 seconds after the previous
            // reply. For example, a poll at 0s answered at 0.3s leads to the next poll at about
            // 2.3s.
            val trigger = BehaviorSubject.createDefault(0L)
            disposables.add(
                trigger
                .flatMap { delay -> Observable.timer(delay, TimeUnit.SECONDS, schedulers.computation()) }
                .flatMapSingle { api.poll(requestId) }
                .doOnNext { trigger.onNext(POLL_DELAY_SECONDS) }
                .repeat()
                .takeUntil { it.status != LoginResponseStatus.PENDING }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({
                    // takeUntil passes the first non-PENDING response and then completes, so
                    // PENDING items reach this branch and are ignored. The final SUCCESS or ERROR
                    // arrives exactly once.
                    when (it.status) {
                        LoginResponseStatus.SUCCESS -> loginController.loginFromMagicLink(email, it)
                        LoginResponseStatus.ERROR -> showUnexpectedError()
                        else -> { /* ignore */ }
                    }
                }, { error ->
                    CrashReporter.crashlytics(error)
                    // Any network or timer error ends the stream. No retry follows, so polling
                    // stays stopped until startPolling is called again.
                    showUnexpectedError()
                })
            )
        } else {
            showNoInternetDialogCommand.call()
        }
    }

    /**
     * Clearing, rather than disposing, keeps the CompositeDisposable reusable, so startPolling can
     * add a new poll later.
     */
    fun stopPolling() {
        disposables.clear()
    }

}
