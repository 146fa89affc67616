/*
 * Runs Facebook login and turns each outcome into a one-shot LiveData event. setup must run first.
 * It registers LoginResultCallback with the shared LoginManager through a private CallbackManager,
 * waiting for SDK initialization if needed. The host must forward activity results through
 * facebookActivityResult, or that callback never runs. startLogin asks for the email permission.
 * On success, a Graph "me" request fetches id and email, and GraphCompletionHandler posts a
 * success, missing-email, cancel or error event. Errors are also sent to crash reporting and
 * tracked as a third-party sign-in error.
 */
package com.pelratra.android.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.login.LoginMethod
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.tracking.TrackingEvents
import org.json.JSONException
import org.json.JSONObject

class FacebookLoginHelper(app: Application) : BaseViewModel(app) {

    companion object {
        private const val REQUEST_PARAMETER_FIELDS = "fields"
        private const val REQUEST_PARAMETER_FIELDS_VALUE = "email"

        private const val KEY_EMAIL = "email"
        private const val KEY_UID = "id"
        @JvmField
        val FACEBOOK_LOGIN_PERMISSIONS = listOf("email")
    }

    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Raised both when the user cancels and when the Graph reply lacks an id or email.
     */
    val loginCancelledEvent = SingleLiveEvent<Unit>()

    val loginWithoutEmailEvent = SingleLiveEvent<Unit>()
    val loginErrorEvent = SingleLiveEvent<Exception>()
    val loginSuccessEvent = SingleLiveEvent<FacebookLoginSuccessEvent>()

    private val callback = LoginResultCallback()

    private fun logThirdPartyError() {
        TrackingEvents.SIGN_IN.trackEvent(LoginMethod.FACEBOOK.trackingLabel, "third-party-error")
    }

    private fun registerCallback() {
        LoginManager.getInstance().registerCallback(callbackManager, callback)
        // An existing app id that differs from the one FacebookAppIdProvider gives for this
        // context is replaced. A null current id is left as it is.
        val currentFacebookAppID = FacebookSdk.getApplicationId()
        val validFacebookAppID = FacebookAppIdProvider.getFacebookAppID(appContext)
        if (currentFacebookAppID != null && currentFacebookAppID != validFacebookAppID) {
            FacebookSdk.setApplicationId(validFacebookAppID)
        }

    }

    /**
     * Without this forwarding from the host's activity-result handling, no login outcome reaches
     * LoginResultCallback.
     */
    fun facebookActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    // The callback is registered only once the Facebook SDK is initialized.
    fun setup() {
        if (FacebookSdk.isInitialized()) {
            registerCallback()
        } else {
            FacebookSdk.sdkInitialize(appContext, object : FacebookSdk.InitializeCallback {
                override fun onInitialized() {
                    registerCallback()
                }
            })
        }

    }

    fun startLogin(activity: Activity) {
        val loginManager = LoginManager.getInstance()
        loginManager.logInWithReadPermissions(activity, FACEBOOK_LOGIN_PERMISSIONS)
    }

    private inner class LoginResultCallback : FacebookCallback<LoginResult> {

        override fun onCancel() {
            loginCancelledEvent.call()
        }

        override fun onError(exception: FacebookException) {
            // postValue is used so the event can be raised from any thread.
            loginErrorEvent.postValue(exception)
            CrashReporter.crashlytics(exception)
            logThirdPartyError()
        }

        override fun onSuccess(loginResult: LoginResult) {

            // The raw token string is kept for the success event, while the AccessToken object
            // authorizes the Graph request.
            val accessToken = loginResult.accessToken.token
            val requestHandler = GraphCompletionHandler(accessToken)

            val graphRequest = GraphRequest.newMeRequest(loginResult.accessToken, requestHandler)
            val graphRequestParameters = Bundle()
            // Only the email field is requested explicitly, and the handler still reads id from
            // the reply.
            graphRequestParameters.putString(REQUEST_PARAMETER_FIELDS, REQUEST_PARAMETER_FIELDS_VALUE)
            graphRequest.parameters = graphRequestParameters
            graphRequest.executeAsync()
        }
    }

    /**
     * Keeps the access token from the login result so it can go into the success event with the
     * Graph data.
     */
    private inner class GraphCompletionHandler internal constructor(private val accessToken: String) : GraphRequest.GraphJSONObjectCallback {

        private fun notifyLoginWithoutEmail(email: String?) {
            if (email == null) {
                loginWithoutEmailEvent.call()
                logThirdPartyError()
            }
        }

        override fun onCompleted(jsonObject: JSONObject?, response: GraphResponse?) {
            // When the response carries an error, it is posted as a login error.
            if (response?.error == null) {
                var email: String? = null
                var uid: String? = null
                try {
                    // getString throws when id is absent, so an error event is posted and uid
                    // stays null. The code below then also logs out and raises cancel. A null
                    // jsonObject leaves uid null with no error event.
                    uid = jsonObject?.getString(KEY_UID)
                } catch (e: JSONException) {
                    loginErrorEvent.postValue(e)
                    CrashReporter.crashlytics(e)
                    logThirdPartyError()
                }

                if (uid != null) {
                    // optString with a null fallback gives null when email is absent, which
                    // triggers loginWithoutEmailEvent.
                    email = jsonObject?.optString(KEY_EMAIL, null)
                    notifyLoginWithoutEmail(email)
                }

                // A missing uid or email ends in a Facebook logout and a cancel event. A
                // missing email has already raised loginWithoutEmailEvent.
                if (uid == null || email == null) {
                    LoginManager.getInstance().logOut()
                    loginCancelledEvent.call()
                } else {
                    loginSuccessEvent.postValue(FacebookLoginSuccessEvent(email, accessToken, uid))
                }
            } else {
                // The Graph error's text becomes the message of a FacebookException, so observers
                // get the same event type as a login failure.
                val exception = FacebookException(response?.error?.toString())
                loginErrorEvent.postValue(exception)
                CrashReporter.crashlytics(exception)
                logThirdPartyError()
            }
        }
    }
}
