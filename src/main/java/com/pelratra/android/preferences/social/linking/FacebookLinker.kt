/*
 * Links or unlinks a Facebook account through the Facebook SDK. handleLinking makes sure the SDK
 * is initialized and login callbacks are registered, then either asks for unlink confirmation or
 * shows the login dialog. The screen's activity results are forwarded through onResult into the
 * CallbackManager, which drives the registered login callback. On a successful login, a Graph me
 * request fetches the account id and email, and the token is sent to the repository only when both
 * are present; every other outcome calls onAbort.
 */
package com.pelratra.android.preferences.social.linking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.facebook.GraphRequest
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.pelratra.android.core.user.models.AccountPreferences
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.login.FacebookAppIdProvider
import com.pelratra.android.preferences.social.SocialAccountLinker
import com.pelratra.android.preferences.social.SocialConnectionsView
import org.json.JSONException

class FacebookLinker(private val repository: SocialAccountLinker,
                     private val router: SocialConnectionsView,
                     private var accountPreferences: AccountPreferences,
                     stateChangeListener: SocialLinker.StateChangeListener,
                     private val appContext: Context,
                     schedulersProvider: app.rx.SchedulersProvider,
                     disposables: io.reactivex.rxjava3.disposables.CompositeDisposable) : AbstractSocialLinker(router, accountPreferences, stateChangeListener,
        appContext, schedulersProvider, disposables) {

    /**
     * Null until callbacks are registered. onResult drops results while it is null, and
     * handleLinking uses it as the registered-once flag.
     */
    private var facebookCallbackManager: CallbackManager? = null

    /**
     * True only when FacebookSdk.getApplicationId() is non-null and differs from the provider's app ID; a null value
     * yields false.
     */
    private val isFacebookIdNotSet: Boolean
        get() = FacebookSdk.getApplicationId() != null && FacebookSdk.getApplicationId() != FacebookAppIdProvider.getFacebookAppID(appContext)

    private fun link(token: String, facebookId: String) {
        manageNetworkRequest(repository.linkFacebook(token, facebookId, appContext))
    }

    private fun linkOrUnlink() {
        if (isLinked()) {
            router.showUnlinkFacebookConfirmationDialog()
        } else {
            pickAccount()
        }
    }

    private fun pickAccount() {
        if (isFacebookIdNotSet) {
            FacebookSdk.setApplicationId(FacebookAppIdProvider.getFacebookAppID(appContext))
        }

        router.showFacebookLoginDialog()
    }

    private fun registerFacebookCallbacks() {
        facebookCallbackManager = CallbackManager.Factory.create()
        // Results reach this callback only after onResult forwards them into
        // facebookCallbackManager.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {

                // The me request is built with the login's access token and runs asynchronously;
                // its callback decides between linking and aborting.
                val requestGraphCallback = GraphRequest.newMeRequest(loginResult.accessToken, GraphRequest.GraphJSONObjectCallback { jsonObject, response ->
                    val error = response?.error

                    if (error == null) {
                        val currentToken = loginResult.accessToken
                        val FBAccessToken = currentToken.token
                        var FBAccountID: String? = null
                        try {
                            // A missing id makes getString throw JSONException, which is mapped to
                            // null so the flow aborts below.
                            FBAccountID = jsonObject?.getString("id")
                        } catch (e: JSONException) {
                            FBAccountID = null
                        }

                        if (FBAccountID != null) {
                            // optString with a null fallback yields null when the account shares
                            // no email, and that case shows a dedicated dialog instead of linking.
                            val email = jsonObject?.optString("email", null)
                            if (email == null) {
                                listener.onAbort()
                                router.showFacebookLoginWithoutEmailDialog()
                            } else {
                                link(FBAccessToken, FBAccountID)
                            }
                        }
                        // Covers a null JSON body or a missing id; the email-less case has already
                        // aborted inside the branch above.
                        if (FBAccountID == null) {
                            listener.onAbort()
                        }
                    } else {
                        // A Graph response error aborts without being reported.
                        listener.onAbort()
                    }
                })

                // Requests the email field that the callback above needs to choose between linking
                // and the no-email dialog.
                val parameters = Bundle()
                parameters.putString("fields", "email")
                requestGraphCallback.parameters = parameters
                requestGraphCallback.executeAsync()
            }

            override fun onCancel() {
                listener.onAbort()
            }

            override fun onError(error: FacebookException) {
                // Login errors are sent to crash reporting before aborting, unlike a cancellation.
                CrashReporter.crashlytics(error)
                listener.onAbort()
            }
        })
    }

    /**
     * While FacebookSdk.isInitialized() is false, callback registration and the link-or-unlink choice wait for
     * onInitialized. Otherwise callbacks are registered once and reused on later calls.
     */
    override fun handleLinking() {
        if (FacebookSdk.isInitialized()) {
            if (facebookCallbackManager == null) {
                registerFacebookCallbacks()
            }
            linkOrUnlink()
        } else {
            FacebookSdk.sdkInitialize(appContext, object : FacebookSdk.InitializeCallback {
                override fun onInitialized() {
                    registerFacebookCallbacks()
                    linkOrUnlink()
                }
            })
        }
    }

    override fun isLinked(): Boolean {
        return accountPreferences.socialConnections?.isFacebookLinked() == true
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // There is no request-code check here; the CallbackManager receives every result passed
        // in.
        facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun unlink(dialogTag: String) {
        // Other tags are ignored, so the listener gets neither progress nor abort for them.
        if (dialogTag == "TAG_UNLINK_FACEBOOK_CONFIRMATION_DIALOG") {
            manageNetworkRequest(repository.unlinkFacebook(appContext))
        }
    }

    override fun unlinkCanceled(dialogTag: String) {
        listener.onAbort()
    }

    override fun wasAlreadyLoggedIn(): Boolean {
        return accountPreferences.socialConnections?.wasLoggedInViaFacebook() == true
    }

}
