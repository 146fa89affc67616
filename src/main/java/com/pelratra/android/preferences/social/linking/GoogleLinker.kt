/*
 * Links or unlinks a Google account in two steps. The account picker returns an account name, then
 * GoogleAuthUtil fetches an OAuth token for it off the main thread, and the token and name go to
 * the repository. When Google needs user consent, the recoverable exception's intent is shown, and
 * a RESULT_OK from it starts another fetch, bounded by a per-account attempt counter.
 * googleAccountEmail and googleTokenFetchRunCount are shared across these callbacks, so
 * handleLoginResult sets both before fetchToken runs. Any failed or cancelled step calls onAbort.
 */
package com.pelratra.android.preferences.social.linking

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelratra.android.core.CacheResult
import com.pelratra.android.core.user.models.AccountPreferences
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.preferences.social.SocialAccountLinker
import com.pelratra.android.preferences.social.SocialConnectionsView
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

class GoogleLinker(private val repository: SocialAccountLinker,
                   private val router: SocialConnectionsView,
                   private var accountPreferences: AccountPreferences,
                   stateChangeListener: SocialLinker.StateChangeListener,
                   private val appContext: Context,
                   private val schedulersProvider: app.rx.SchedulersProvider,
                   private val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable) : AbstractSocialLinker(router, accountPreferences, stateChangeListener,
        appContext, schedulersProvider, disposables) {

    /**
     * Counts token fetches for the currently picked account. It is reset when an account is
     * picked, and after four fetches sendToken aborts the flow.
     */
    private var googleTokenFetchRunCount = 0

    /**
     * Account name from the picker result; fetchToken and the token subscriber both abort while it
     * is null.
     */
    private var googleAccountEmail: String? = null

    /**
     * Runs after an account is picked and again when the token screen returns OK; it aborts if no
     * account name was captured.
     */
    private fun fetchToken() {
        if (googleAccountEmail != null) {
            sendToken()
        } else {
            listener.onAbort()
        }
    }

    private fun getToken(account: Account, scope: String) {
        // GoogleAuthUtil.getToken blocks and may throw, so it runs inside fromSupplier on the io
        // scheduler, and its exceptions arrive in the error consumer below.
        val disposable = Single.fromSupplier(object: Supplier<CacheResult<String>> {
            override fun get(): CacheResult<String> {
                val token = com.google.android.gms.auth.GoogleAuthUtil.getToken(appContext, account, scope)
                // The subscriber checks isPresent on this wrapper before linking.
                return CacheResult(token)
            }
        })
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(object: Consumer<CacheResult<String>> {
                    override fun accept(token: CacheResult<String>) {
                        // The name is checked again because a new picker result can change it
                        // while the fetch is running.
                        if (googleAccountEmail == null || !token.isPresent) {
                            listener.onAbort()
                        } else {
                            link(token.get(), googleAccountEmail!!)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        // A consent-required error shows Google's intent without calling onAbort
                        // and leaves the flow open; if that intent is null, nothing is shown and
                        // the flow stays open.
                        if (error is com.google.android.gms.auth.UserRecoverableAuthException) {
                            error.intent?.let { router.showRequestGoogleTokenDialog(it) }
                        } else {
                            router.showUnexpectedErrorDialog()
                            listener.onAbort()
                            CrashReporter.crashlytics(error)
                        }
                    }
                })

        disposables.add(disposable)
    }

    private fun handleLoginResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // KEY_ACCOUNT_NAME may be absent, which leaves the name null so fetchToken aborts.
            googleAccountEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            googleTokenFetchRunCount = 0
            fetchToken()
        } else {
            listener.onAbort()
        }
    }

    private fun link(token: String, googleAccountEmail: String) {
        manageNetworkRequest(repository.linkGoogle(token, googleAccountEmail, appContext))
    }

    private fun pickAccount() {
        // Limits the picker to accounts of type com.google and sets it to prompt even when only
        // one such account exists.
        val accountIntent = com.google.android.gms.common.AccountPicker.newChooseAccountIntent(
                null,
                null,
                arrayOf("com.google"),
                true,
                null,
                null,
                null,
                null
        )
        accountIntent.putExtra("overrideTheme", 1)

        // Aborts instead of showing the dialog when no installed activity can handle the picker
        // intent.
        if (accountIntent.resolveActivity(appContext.packageManager) != null) {
            router.showGoogleLoginDialog(accountIntent)
        } else {
            listener.onAbort()
        }
    }

    private fun sendToken() {
        // Once the attempt limit is reached, the flow aborts instead of fetching again
        try {
            if (++googleTokenFetchRunCount < MAX_GOOGLE_FETCH_ATTEMPTS) {
              if (googleAccountEmail != null) {
                  getToken(Account(googleAccountEmail, "com.google"), SCOPE_ACCESS_APP)
              }
            } else {
                listener.onAbort()
            }
        } catch (e: com.google.android.gms.auth.UserRecoverableAuthException) {
            e.intent?.let { router.showRequestGoogleTokenDialog(it) }
        } catch (e: com.google.android.gms.auth.GoogleAuthException) {
            router.showUnexpectedErrorDialog()
            CrashReporter.crashlytics(e)
            listener.onAbort()
        }
    }

    override fun handleLinking() {
        if (isLinked()) {
            router.showUnlinkGoogleConfirmationDialog()
        } else {
            pickAccount()
        }
    }

    override fun isLinked(): Boolean {
        return accountPreferences.socialConnections?.isGoogleLinked() == true
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Two request codes share this entry. Results with any other code are ignored without
        // aborting, unlike in the Booking and Naver linkers.
        if (isRequestCodeEquals(requestCode, R.integer.REQUEST_CODE_PICK_GOOGLE_ACCOUNT)) {
            handleLoginResult(resultCode, data)
        } else
        if (isRequestCodeEquals(requestCode, R.integer.REQUEST_CODE_TOKEN_AUTH)) {
            // A retry happens only on RESULT_OK while an account name is held, bounded by
            // MAX_GOOGLE_FETCH_ATTEMPTS; any other result aborts.
            if (resultCode == Activity.RESULT_OK) {
                fetchToken()
            } else {
                listener.onAbort()
            }
        }
    }

    override fun unlink(dialogTag: String) {
        // Tags for other dialogs are ignored without notifying the listener.
        if (dialogTag == "TAG_UNLINK_GOOGLE_CONFIRMATION_DIALOG") {
            manageNetworkRequest(repository.unlinkGoogle(appContext))
        }
    }

    override fun unlinkCanceled(dialogTag: String) {
        listener.onAbort()
    }

    override fun wasAlreadyLoggedIn(): Boolean {
        return accountPreferences.socialConnections?.wasLoggedInViaGoogle() == true
    }

    companion object {

        /**
         * Scope string passed to GoogleAuthUtil.getToken; the oauth2: prefix asks for an access
         * token covering the listed email and profile scopes.
         */
        private const val SCOPE_ACCESS_APP = "oauth2:email profile"

        /**
         * sendToken pre-increments before comparing with <, so counts 1 to 4 fetch and the fifth
         * call aborts the flow.
         */
        private const val MAX_GOOGLE_FETCH_ATTEMPTS = 5
    }
}
