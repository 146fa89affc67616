/*
 * Links or unlinks a Naver account through a web view login. handleLinking either asks the router
 * to confirm an unlink or opens the Naver login screen. onResult passes the returned access token
 * to the repository through the base class's network helper. Unlinking runs only after the
 * confirmation dialog with the Naver tag reports back, and cancelling that dialog or receiving an
 * unmatched result aborts.
 */
package com.pelratra.android.preferences.social.linking

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelratra.android.core.user.models.AccountPreferences
import com.pelratra.android.preferences.social.SocialAccountLinker
import com.pelratra.android.preferences.social.SocialConnectionsView
import com.pelratra.android.swoodoo.R
import com.pelratra.android.web.WebViewLoginActivity

class NaverLinker(private val repository: SocialAccountLinker,
                  private val router: SocialConnectionsView,
                  private var accountPreferences: AccountPreferences,
                  stateChangeListener: SocialLinker.StateChangeListener,
                  private val appContext: Context,
                  schedulersProvider: app.rx.SchedulersProvider,
                  disposables: io.reactivex.rxjava3.disposables.CompositeDisposable) : AbstractSocialLinker(router, accountPreferences, stateChangeListener,
        appContext, schedulersProvider, disposables) {

    override fun isLinked(): Boolean {
        return accountPreferences.socialConnections?.isNaverLinked() == true
    }

    override fun wasAlreadyLoggedIn(): Boolean {
        return accountPreferences.socialConnections?.wasLoggedInViaNaver() == true
    }

    private fun pickAccount() {
        val intent = WebViewLoginActivity.getNaverWebViewLoginActivityIntent(appContext)
        router.showNaverLoginDialog(intent)
    }

    override fun handleLinking() {
        if (isLinked()) {
            router.showUnlinkNaverConfirmationDialog()
        } else {
            pickAccount()
        }
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every other request code, a non-OK result or a null intent aborts, so only the Naver
        // login result can start a link request.
        if (isRequestCodeEquals(requestCode, R.integer.REQUEST_CODE_PICK_NAVER_LOGIN) && resultCode == Activity.RESULT_OK && data != null) {
            // The non-null assertion throws if an OK result lacks the token extra.
            val accessToken = data.getStringExtra("com.pelratra.android.web.WebViewLoginActivity.NAVER_ACCESS_TOKEN_KEY")!!
            manageNetworkRequest(repository.linkNaver(accessToken, appContext))
        } else {
            listener.onAbort()
        }
    }

    override fun unlink(dialogTag: String) {
        // Tags for other dialogs are ignored without notifying the listener.
        if (dialogTag == "TAG_UNLINK_NAVER_CONFIRMATION_DIALOG") {
            manageNetworkRequest(repository.unlinkNaver(appContext))
        }
    }

    override fun unlinkCanceled(dialogTag: String) {
        listener.onAbort()
    }
}
