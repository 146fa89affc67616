/*
 * Drives the registration screen: it builds the explanation, opt-in and terms texts, tracks
 * changes to the email-deals checkbox, and on button press sends a register request through
 * MagicLinkApi. The request runs on the io scheduler with results delivered on the main scheduler,
 * and its outcome is published through loadingVisible, the inherited error and no-internet
 * commands, or magicLinkSentCommand. The disposables container and the forever observer are both
 * released in onCleared.
 */
package com.pelratra.android.login.magiclink.register

import android.app.Application
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.AuthTracker
import com.pelratra.android.appbase.ui.component.UrlClickableSpan
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.FlavorChecker
import com.pelratra.android.login.magiclinkapi.MagicLinkApi
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.disposables.CompositeDisposable

class RegisterViewModel(
    app: Application,
    appSettings: ApplicationSettings,
    buildConfigHelper: FlavorChecker,
    private val schedulers: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val email: String,
    private val tracker: AuthTracker,
    private val vestigoActivityInfo: VestigoActivityInfo,
    serversRepository: ServersRepository,
) : BaseViewModel(app) {

    val explanationText = ViewUtils.makeSubstringBold(getString(R.string.LOGIN_CREATE_ACCOUNT_TEXT, email), email)
    val emailDealsText = getString(R.string.LOGIN_EMAIL_DEALS_TEXT, getString(R.string.BRAND_NAME))
    /**
     * Two clickable spans are applied to the terms string, one opening the selected server's
     * terms-of-use URL and one its privacy-policy URL; which string is used depends on the flavor
     * check.
     */
    val termsOfUseText = ViewUtils.makeDoubleSpanTextClickable(context,
        getString(if (buildConfigHelper.isMomondo) R.string.SIGNUP_TERMS_TEXT else R.string.SIGNUP_TERMS_TEXT_SENTENCE_CASE),
        UrlClickableSpan(serversRepository.selectedServer.legalConfig.termsOfUseUrl, false),
        UrlClickableSpan(serversRepository.selectedServer.legalConfig.privacyPolicyUrl, false),
        R.style.GenericSpanTextClickable)
    val linkMovementMethod: MovementMethod = LinkMovementMethod.getInstance()

    val loadingVisible = MutableLiveData(false)
    val errorVisible = MutableLiveData(false)

    /**
     * Registered with observeForever, so LiveData delivers the initial value at once: one opt-in
     * or opt-out event is tracked when the view model is created, then one for each value set
     * afterwards.
     */
    private val emailDealsObserver = Observer<Boolean> {
        if (it) {
            tracker.trackEmailDealsOptedIn(vestigoActivityInfo)
        } else {
            tracker.trackEmailDealsOptedOut(vestigoActivityInfo)
        }
    }
    /**
     * Defaults to checked for users outside the EU and unchecked for EU members.
     */
    val emailDealsChecked = MutableLiveData(!appSettings.isMemberOfEu).apply {
        observeForever(emailDealsObserver)
    }

    val magicLinkSentCommand = SingleLiveEvent<Pair<String, String>>()

    private fun showUnexpectedError() {
        loadingVisible.value = false
        showUnexpectedErrorDialogCommand.call()
    }

    fun onButtonClick() {
        if (isDeviceOnline) {
            loadingVisible.value = true
            // A null checkbox value is sent as false. loadingVisible stays true on success, since
            // the screen is then replaced; showUnexpectedError resets it on every failure path.
            disposables.add(ServiceFactory.newService(MagicLinkApi::class.java).register(email, emailDealsChecked.value == true)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({ response ->
                    if (response.didSendMagicLink == true) {
                        tracker.trackMagicLinkSentForRegistration(vestigoActivityInfo)
                        magicLinkSentCommand.value = email to response.requestId!!
                    } else {
                        // Reached when didSendMagicLink is false or null, because the check
                        // compares with true.
                        showUnexpectedError()
                    }
                }, { error ->
                    CrashReporter.crashlytics(error)
                    showUnexpectedError()
                }))
        } else {
            showNoInternetDialogCommand.call()
        }
    }

    override fun onCleared() {
        // Clearing first stops an in-flight request from updating LiveData afterwards; the
        // observer must be removed by hand because observeForever is not tied to a lifecycle and
        // would otherwise keep the view model referenced.
        disposables.clear()
        emailDealsChecked.removeObserver(emailDealsObserver)
        super.onCleared()
    }
}
