/*
 * Runs the social sign-in buttons on the login/signup screen. It builds one binding view model per
 * provider, each with an enabled flag and a click action, and keeps their enabled and loading
 * states in step while a login is in flight. Each start method records a tracking event, then
 * inside activity.doIfOnline disables the other buttons and launches that provider's flow: the
 * Facebook view model, the Google account picker, or a web view activity. Facebook outcomes arrive
 * as LiveData events observed here. The methods ending in WithR9 pass a provider email and token
 * on to the injected LoginController, and enableButtonsAfterLogin restores every button
 * afterwards.
 */
package com.pelratra.android.login

import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.pelratra.android.BR
import com.pelratra.android.FlavorChecker
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.login.LoginMethod
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.dialogs.FacebookLoginWithoutEmailDialog
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.login.accountdialog.LinkExistingAccountDialog
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.TrackingEvents
import com.pelratra.android.web.BookingLoginActivity
import com.pelratra.android.web.WebViewLoginActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Class that handles the Facebook, Google, Naver and Booking buttons while assuming as little as possible about the implementation.
 */
class SocialLoginController(private val activity: LoginSignupActivity, private val isGoogleLoginEnabled: Boolean) : KoinComponent {

    /**
     * Uses the default synchronized lazy, so the client and its sign-in options are built only
     * when pickGoogleAccount first needs an intent.
     */
    private val googleSignInClient: GoogleSignInClient by lazy {
        SocialLoginController.getGoogleSignInClient(activity)
    }

    /**
     * These Koin lookups use LazyThreadSafetyMode.NONE and take no lock, so two threads reaching
     * one of them for the first time at once could each resolve it.
     */
    internal val loginController: LoginController by lazy(LazyThreadSafetyMode.NONE) {
        inject<LoginController>().value
    }
    private val buildConfigHelper: FlavorChecker by lazy(LazyThreadSafetyMode.NONE) {
        inject<FlavorChecker>().value
    }
    private val serversRepository: ServersRepository by lazy(LazyThreadSafetyMode.NONE) {
        inject<ServersRepository>().value
    }

    /**
     * Bound from layouts. Each view model is constructed in init and never reassigned.
     */
    val facebookViewModel: SocialLoginButtonViewModel
    val googleViewModel: SocialLoginButtonViewModel
    val naverViewModel: SocialLoginButtonViewModel
    val bookingViewModel: SocialLoginButtonViewModel

    /**
     * This runs in the constructor, and setupPrivacyFooter calls findViewById here. The activity's
     * layout must therefore already be set, or assigning a missing view to the non-null TextView
     * throws.
     */
    init {
        val facebookEnabled = shouldShowFacebookLogin(activity)
        facebookViewModel = SocialLoginButtonViewModel(activity.application, facebookEnabled) { startFacebookLogin() }
        googleViewModel = SocialLoginButtonViewModel(activity.application, isGoogleLoginEnabled) { startGoogleLogin() }
        val naverEnabled = shouldShowNaverLogin()
        naverViewModel = SocialLoginButtonViewModel(activity.application, naverEnabled) { startNaverWebViewLogin() }
        // Booking is the only button enabled unconditionally. The other three depend on
        // configuration, preferences or the selected server.
        bookingViewModel = SocialLoginButtonViewModel(activity.application, true) { startBookingWebViewLogin() }

        setupPrivacyFooter()
        attachToFacebook()
    }

    /**
     * The activity is the LifecycleOwner, so these observers fire only while it is started and are
     * removed when it is destroyed.
     */
    private fun attachToFacebook() {
        activity.facebookViewModel.setup()
        activity.facebookViewModel.loginCancelledEvent.observe(activity, Observer {
            facebookLoginCancelled()
        })
        activity.facebookViewModel.loginErrorEvent.observe(activity, Observer {
            facebookLoginError()
        })
        activity.facebookViewModel.loginWithoutEmailEvent.observe(activity, Observer {
            facebookLoginWithoutEmail()
        })
        activity.facebookViewModel.loginSuccessEvent.observe(activity, Observer {
            facebookLoginSuccessful(it)
        })
    }

    /**
     * Only BR.enabled is notified, so the button's loading state and other bound properties keep
     * their current values.
     */
    private fun disable(viewModel: SocialLoginButtonViewModel) {
        viewModel.enabled = false
        viewModel.notifyPropertyChanged(BR.enabled)
    }

    /**
     * The chosen button shows loading but is not disabled itself, while every button in the list
     * is disabled. notifyChange then refreshes all bindings of the chosen view model so its
     * loading flag is displayed.
     */
    private fun disableButtonsBeforeLogin(viewModel: SocialLoginButtonViewModel, buttons: List<SocialLoginButtonViewModel>) {
        viewModel.loading = true
        for (other in buttons) {
            disable(other)
        }
        activity.disableButtonsForSocialLogin()
        viewModel.notifyChange()
    }

    private fun disableButtonsForBookingLogin() {
        disableButtonsBeforeLogin(bookingViewModel, listOf(facebookViewModel, googleViewModel, naverViewModel))
    }

    private fun disableButtonsForFacebookLogin() {
        disableButtonsBeforeLogin(facebookViewModel, listOf(googleViewModel, naverViewModel, bookingViewModel))
    }

    private fun disableButtonsForGoogleLogin() {
        disableButtonsBeforeLogin(googleViewModel, listOf(facebookViewModel, naverViewModel, bookingViewModel))
    }

    private fun disableButtonsForNaverLogin() {
        disableButtonsBeforeLogin(naverViewModel, listOf(facebookViewModel, googleViewModel, bookingViewModel))
    }

    /**
     * Resets both flags and refreshes every binding. This is the counterpart of the disable paths
     * for one button.
     */
    private fun enable(viewModel: SocialLoginButtonViewModel) {
        viewModel.loading = false
        viewModel.enabled = true
        viewModel.notifyChange()
    }

    private fun facebookLoginCancelled() {
        activity.onLoginAborted()
    }

    /**
     * Only the error message goes through doIfOnline. onLoginAborted runs straight away in every
     * case.
     */
    private fun facebookLoginError() {
        activity.doIfOnline(PendingAction {
            activity.onGeneralError()
        })
        activity.onLoginAborted()
    }

    /**
     * The !! throws NullPointerException if a success event carries no uid. Credentials are not
     * stored for this path (storeCredentials = false).
     */
    private fun facebookLoginSuccessful(event: FacebookLoginSuccessEvent) {
        startFacebookLoginWithR9(SocialLoginParams(event.email, event.token), event.uid!!, false)
    }

    /**
     * The dialog is queued on the activity as a pending action rather than shown directly from
     * this observer.
     */
    private fun facebookLoginWithoutEmail() {
        activity.addPendingAction(PendingAction {
            FacebookLoginWithoutEmailDialog.showWith(activity.supportFragmentManager)
        })
    }

    /**
     * The picker's result comes back to the activity's onActivityResult under the request code
     * read from resources.
     */
    private fun pickGoogleAccount() {
        val signInIntent = googleSignInClient.signInIntent
        activity.startActivityForResult(signInIntent,
            activity.resources.getInteger(R.integer.REQUEST_CODE_PICK_GOOGLE_ACCOUNT))
    }

    /**
     * The footer sentence gets two clickable spans, for terms of use and for the privacy policy.
     * LinkMovementMethod is what makes a TextView pass taps to its ClickableSpans.
     */
    private fun setupPrivacyFooter() {
        val textView: TextView = activity.findViewById(R.id.signupFooterText)
        textView.text = ViewUtils.makeDoubleSpanTextClickable(activity, activity.getString(R.string.SIGNUP_TERMS_TEXT_SENTENCE_CASE),
            LoginSignupFormView.TermsOfUseLinkSpan(),
            LoginSignupFormView.PrivacyPolicyLinkSpan(),
            R.style.SignupTermsAndConditions)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Both conditions must hold: the resource flag must be on and the Facebook-blocked preference
     * must be unset.
     */
    private fun shouldShowFacebookLogin(activity: LoginSignupActivity): Boolean {
        return (activity.resources.getBoolean(R.bool.ENABLE_FACEBOOK_LOGIN)
                && !PreferenceAccess.isFacebookBlocked())
    }

    /**
     * Shown only when the Naver feature is on and the selected server reports isSouthKorea.
     * Reading serversRepository here resolves its lazy during init.
     */
    private fun shouldShowNaverLogin(): Boolean {
        return FeaturesManager.get().Feature_Naver() && serversRepository.selectedServer.isSouthKorea
    }

    /**
     * Unlike startGoogleLogin, this skips the online check, button disabling, the vestigo event
     * and the Play Services check, and opens the picker at once.
     */
    fun connectWithGoogle() {
        TrackingEvents.SIGN_IN.trackEvent(LoginMethod.GOOGLE.trackingLabel, activity.trackingLabel)
        pickGoogleAccount()
    }


    /**
     * Disables all four buttons without setting any loading state. The account-linking methods
     * below use it as well as email login.
     */
    fun disableButtonsForEmailLogin() {
        disable(facebookViewModel)
        disable(naverViewModel)
        disable(googleViewModel)
        disable(bookingViewModel)
    }

    fun enableButtonsAfterLogin() {
        enable(facebookViewModel)
        enable(googleViewModel)
        enable(naverViewModel)
        enable(bookingViewModel)
    }

    /**
     * Runs only through doIfOnline. The PendingAction given to LoginController stores the account
     * email and password as Smart Lock credentials whenever the controller runs it.
     */
    fun linkFacebookAccountWithR9(params: SocialLoginParams, kayakEmail: String, facebookUid: String, password: String) {
        activity.doIfOnline(PendingAction {
            disableButtonsForEmailLogin()
            loginController.linkFacebookAccount(params.accessToken, facebookUid, params.email, kayakEmail, password,
                PendingAction {
                    activity.storeSmartlockCredentials(kayakEmail, password)
                })
        })
    }

    /**
     * Same flow as the Facebook link, but it sends the Google ID token and Google email and needs
     * no uid.
     */
    fun linkGoogleAccount(idToken: String, googleEmail: String, kayakEmail: String, password: String) {
        activity.doIfOnline(PendingAction {
            disableButtonsForEmailLogin()
            loginController.linkGoogleAccount(idToken, googleEmail, kayakEmail, password,
                PendingAction {
                    activity.storeSmartlockCredentials(kayakEmail, password)
                })
        })
    }

    /**
     * Every result is forwarded to the Facebook view model, whatever its request code.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activity.facebookViewModel.facebookActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only GOOGLE and FACEBOOK are handled, and any other method throws
     * UnsupportedOperationException. facebookUid is used only on the Facebook branch. Both dialogs
     * are queued as pending actions.
     */
    fun showLinkDialog(loginMethod: LoginMethod, email: String?, socialLoginParams: SocialLoginParams, facebookUid: String?, password: String?) {
        when(loginMethod){
            LoginMethod.GOOGLE ->{
                activity.addPendingAction(PendingAction{
                    LinkExistingAccountDialog.showForGoogle(activity.supportFragmentManager, email, socialLoginParams.email, socialLoginParams.accessToken, password)
                })
            }
            LoginMethod.FACEBOOK -> {
                activity.addPendingAction(PendingAction{
                    LinkExistingAccountDialog.showForFacebook(activity.supportFragmentManager, email, socialLoginParams.email, socialLoginParams.accessToken, facebookUid, password)
                })
            }
            else -> throw UnsupportedOperationException("You must handle linking an existing account for this login method" + loginMethod)
        }
    }

    /**
     * No third argument is passed (null), and errors go to the shared RxUtils exception logger.
     */
    fun startBookingLoginWithR9(email: String, storeCredentials: Boolean) {
        activity.doIfOnline(PendingAction {
            disableButtonsForBookingLogin()
            loginController.loginUsingBooking(email, storeCredentials, null, { e -> RxUtils.rx3LogExceptions().accept(e) })
        })
    }

    /**
     * Tracking happens before the online check, so a tap is recorded even when doIfOnline does not
     * run the block.
     */
    fun startBookingWebViewLogin() {
        TrackingEvents.SIGN_IN.trackEvent(LoginMethod.BOOKING.trackingLabel, activity.trackingLabel)
        activity.vestigoTracker.trackSignInContinueBooking()
        activity.doIfOnline(PendingAction {
            disableButtonsForBookingLogin()
            BookingLoginActivity.startForResult(activity)
        })
    }

    /**
     * The login starts only when applicationContext is non-null. Otherwise the tap is tracked and
     * nothing else happens.
     */
    fun startFacebookLogin() {
        TrackingEvents.SIGN_IN.trackEvent(LoginMethod.FACEBOOK.trackingLabel, activity.trackingLabel)
        activity.vestigoTracker.trackSignInContinueFacebook()
        activity.applicationContext?.let {
            activity.doIfOnline(PendingAction {
                disableButtonsForFacebookLogin()
                activity.facebookViewModel.startLogin(activity)
            })
        }
    }

    /**
     * Unlike the Google, Naver and Booking paths, this passes null for both trailing arguments and
     * so supplies no error logger.
     */
    fun startFacebookLoginWithR9(facebookSocialLoginParams: SocialLoginParams, uid: String, storeCredentials: Boolean) {
        activity.doIfOnline(PendingAction {
            disableButtonsForFacebookLogin()
            loginController.loginUsingFacebook(facebookSocialLoginParams.email, facebookSocialLoginParams.accessToken,uid, storeCredentials, null,null)
        })
    }

    /**
     * Buttons are disabled before the Play Services check, so the recovery-dialog branch also
     * leaves the other buttons disabled.
     */
    fun startGoogleLogin() {
        TrackingEvents.SIGN_IN.trackEvent(LoginMethod.GOOGLE.trackingLabel, activity.trackingLabel)
        activity.vestigoTracker.trackSignInContinueGoogle()
        activity.doIfOnline(PendingAction {
            disableButtonsForGoogleLogin()
            if (!activity.isGooglePlayServicesAvailable()) {
                activity.showRecoverGooglePlayServicesDialog()
            } else {
                pickGoogleAccount()
            }
        })
    }

    /**
     * Note the argument order. loginUsingGoogle takes the token before the email, which is the
     * reverse of this method's parameters.
     */
    fun startGoogleLoginWithR9(email: String, idToken: String, storeCredentials: Boolean) {
        activity.doIfOnline(PendingAction {
            disableButtonsForGoogleLogin()
            loginController.loginUsingGoogle(idToken, email, storeCredentials, null, { e -> RxUtils.rx3LogExceptions().accept(e) })
        })
    }

    fun startNaverLoginWithR9(email: String, storeCredentials: Boolean) {
        activity.doIfOnline(PendingAction {
            disableButtonsForNaverLogin()
            loginController.loginUsingNaver(email, storeCredentials, null, { e -> RxUtils.rx3LogExceptions().accept(e) })
        })
    }

    /**
     * The intent is built from baseContext and started for a result under the Naver request code
     * from resources.
     */
    fun startNaverWebViewLogin() {
        TrackingEvents.SIGN_IN.trackEvent(LoginMethod.NAVER.trackingLabel, activity.trackingLabel)
        activity.vestigoTracker.trackSignInContinueNaver()
        activity.doIfOnline(PendingAction {
            disableButtonsForNaverLogin()
            val intent = WebViewLoginActivity.getNaverWebViewLoginActivityIntent(activity.baseContext)
            activity.startActivityForResult(intent,
                activity.resources.getInteger(R.integer.REQUEST_CODE_PICK_NAVER_LOGIN))
        })
    }

    /**
     * Both fields are nullable. Facebook success events fill them from the event's email and
     * token.
     */
    data class SocialLoginParams(val email: String?, val accessToken: String?)

    companion object {
        /**
         * Kept static so code outside this class can get a client with the same options.
         * requestIdToken makes the sign-in result carry an ID token for the configured server
         * client id, and requestEmail adds the account email.
         */
        @JvmStatic
        fun getGoogleSignInClient(context: Context): GoogleSignInClient {
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(context.getString(R.string.google_login_server_client_id))
                    .requestEmail()
                    .build()

            return GoogleSignIn.getClient(context, options)
        }
    }
}
