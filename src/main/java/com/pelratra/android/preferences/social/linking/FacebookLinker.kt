package com.pelratra.android.preferences.social.linking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.facebook.GraphRequest
import com.facebook.k_2
import com.facebook.login.g_2
import com.facebook.login.h_2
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
                     disposables: j.b.m.c.a) : AbstractSocialLinker(router, accountPreferences, stateChangeListener,
        appContext, schedulersProvider, disposables) {

    private var facebookCallbackManager: com.facebook.d? = null

    /**
     * True only when k_2.g() is non-null and differs from the provider's app ID; a null value
     * yields false.
     */
    private val isFacebookIdNotSet: Boolean
        get() = k_2.g() != null && k_2.g() != FacebookAppIdProvider.getFacebookAppID(appContext)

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
        // A differing ID is replaced with the provider's ID before the login dialog is shown.
        if (isFacebookIdNotSet) {
            k_2.E(FacebookAppIdProvider.getFacebookAppID(appContext))
        }

        router.showFacebookLoginDialog()
    }

    private fun registerFacebookCallbacks() {
        facebookCallbackManager = com.facebook.d.a.a()
        g_2.e().o(facebookCallbackManager, object : com.facebook.f_2<h_2> {
            override fun onSuccess(loginResult: h_2) {

                val requestGraphCallback = GraphRequest.K(loginResult.a(), GraphRequest.g_2 { jsonObject, response ->
                    val error = response.g()

                    if (error == null) {
                        val currentToken = loginResult.a()
                        val FBAccessToken = currentToken.q()
                        var FBAccountID: String? = null
                        // getString throws JSONException when "id" is absent, which leaves
                        // FBAccountID null.
                        try {
                            FBAccountID = jsonObject.getString("id")
                        } catch (e: JSONException) {
                            listener.onAbort()
                        }

                        if (FBAccountID != null) {
                            // Linking needs an email: without one, the flow aborts and a dedicated
                            // dialog is shown instead.
                            val email = jsonObject.optString("email", null)
                            if (email == null) {
                                listener.onAbort()
                                router.showFacebookLoginWithoutEmailDialog()
                            } else {
                                link(FBAccessToken, FBAccountID)
                            }
                        }
                        if (FBAccountID == null) {
                            listener.onAbort()
                        }
                    }
                })

                // Only "email" is requested explicitly; the "id" read above comes from the same
                // response.
                val parameters = Bundle()
                parameters.putString("fields", "email")
                requestGraphCallback.a0(parameters)
                requestGraphCallback.i()
            }

            override fun onCancel() {
                listener.onAbort()
            }

            override fun onError(error: com.facebook.h_2) {
                CrashReporter.crashlytics(error)
                listener.onAbort()
            }
        })
    }

    /**
     * While k_2.w() is false, callback registration and the link-or-unlink choice wait for
     * onInitialized. Otherwise callbacks are registered once and reused on later calls.
     */
    override fun handleLinking() {
        if (k_2.w()) {
            if (facebookCallbackManager == null) {
                registerFacebookCallbacks()
            }
            linkOrUnlink()
        } else {
            k_2.D(appContext, object : k_2.h_2 {
                override fun onInitialized() {
                    registerFacebookCallbacks()
                    linkOrUnlink()
                }
            })
        }
    }

    override fun isLinked(): Boolean {
        return accountPreferences.socialConnections.isFacebookLinked
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results arrive here only after callbacks are registered; before that this does nothing
        // and never calls onAbort.
        facebookCallbackManager?.P0(requestCode, resultCode, data)
    }

    override fun unlink(dialogTag: String) {
        if (dialogTag == "TAG_UNLINK_FACEBOOK_CONFIRMATION_DIALOG") {
            manageNetworkRequest(repository.unlinkFacebook(appContext))
        }
    }

    override fun unlinkCanceled(dialogTag: String) {
        listener.onAbort()
    }

    override fun wasAlreadyLoggedIn(): Boolean {
        return accountPreferences.socialConnections.wasLoggedInViaFacebook()
    }

}
