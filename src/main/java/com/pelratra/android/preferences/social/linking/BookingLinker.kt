/*
 * Links or unlinks a Booking account. handleLinking either asks the router to confirm an unlink or
 * opens BookingLoginActivity. onResult takes the returned access token and sends it to the
 * repository through the base class's network helper. Unlinking runs only after the confirmation
 * dialog with the matching tag reports back.
 */
package com.pelratra.android.preferences.social.linking

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelratra.android.core.user.models.AccountPreferences
import com.pelratra.android.preferences.social.SocialAccountLinker
import com.pelratra.android.preferences.social.SocialConnectionsView
import com.pelratra.android.swoodoo.R
import com.pelratra.android.web.BookingLoginActivity

class BookingLinker(private val repository: SocialAccountLinker,
                    private val router: SocialConnectionsView,
                    private val accountPreferences: AccountPreferences,
                    stateChangeListener: SocialLinker.StateChangeListener,
                    private val appContext: Context,
                    schedulersProvider: app.rx.SchedulersProvider,
                    disposables: io.reactivex.rxjava3.disposables.CompositeDisposable) : AbstractSocialLinker(router, accountPreferences, stateChangeListener,
        appContext, schedulersProvider, disposables) {

    private fun pickAccount() {
        val intent = Intent(appContext, BookingLoginActivity::class.java)
        router.showBookingLoginDialog(intent)
    }

    override fun handleLinking() {
        if (isLinked()) {
            router.showUnlinkBookingConfirmationDialog()
        } else {
            pickAccount()
        }
    }

    override fun isLinked(): Boolean {
        return accountPreferences.socialConnections?.isBookingLinked() == true
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, a cancelled result or a missing intent ends in onAbort, so every
        // result this linker receives ends or advances its flow.
        if (isRequestCodeEquals(requestCode, R.integer.REQUEST_CODE_PICK_BOOKING_LOGIN) && resultCode == Activity.RESULT_OK && data != null) {
            // The non-null assertion throws if the login screen returned OK without the token
            // extra.
            val bookingToken = data.getStringExtra("com.pelratra.android.web.WebViewLoginActivity.BOOKING_ACCESS_TOKEN_KEY")!!
            manageNetworkRequest(repository.linkBooking(bookingToken, appContext))
        } else {
            listener.onAbort()
        }
    }

    override fun unlink(dialogTag: String) {
        // Tags for other dialogs are ignored, leaving the listener untouched.
        if (dialogTag == "TAG_UNLINK_BOOKING_CONFIRMATION_DIALOG") {
            manageNetworkRequest(repository.unlinkBooking(appContext))
        }
    }

    override fun unlinkCanceled(dialogTag: String) {
        listener.onAbort()
    }

    override fun wasAlreadyLoggedIn(): Boolean {
        return accountPreferences.socialConnections?.wasLoggedInViaBooking() == true
    }
}
