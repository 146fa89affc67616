/*
 * Completes a Booking.com sign-in: the redirect arrives through onNewIntent and is parsed, and a
 * found access token goes back to the caller as RESULT_OK under BOOKING_LOGIN_INTENT_KEY. Every
 * other outcome finishes with RESULT_CANCELED.
 */
package com.pelratra.android.web

import android.app.Activity
import android.content.Intent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.swoodoo.R

class BookingLoginActivity : AuthChromeTabsActivity() {

    override val redirectUrl = WebViewLoginActivity.BOOKING_WEB_LOGIN_REDIRECT
    override val fallbackAction: () -> Unit = {
        startActivityForResult(
            WebViewLoginActivity.getBookingWebViewLoginActivityIntent(this),
            resources.getInteger(R.integer.REQUEST_CODE_PICK_BOOKING_LOGIN)
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A null data URI skips parsing and falls through to the cancel at the end. Each branch
        // that finishes returns early so that the cancel cannot overwrite its result.
        intent.data?.run { BookingRedirectParser(toString()) }?.also { bookingRedirectParser ->
            when {
                bookingRedirectParser.isBookingRedirect -> {
                    bookingRedirectParser.accessToken?.let { token ->
                        intent.putExtra(WebViewLoginActivity.BOOKING_LOGIN_INTENT_KEY, token)
                        // The redirect intent itself is returned, so it carries its URI as well as
                        // the token.
                        setResult(RESULT_OK, intent)
                        finish()
                        return
                    }

                    // A Booking redirect with neither a token nor an error message also ends in
                    // the cancel below.
                    bookingRedirectParser.errorMsg?.let { errorMsg ->
                        CrashReporter.crashlytics(Exception("Error logging in with Booking.com account: $errorMsg"))
                        setResult(RESULT_CANCELED)
                        finish()
                        return
                    }
                }
            }
        }

        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        @JvmStatic
        fun startForResult(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, BookingLoginActivity::class.java),
                activity.resources.getInteger(R.integer.REQUEST_CODE_PICK_BOOKING_LOGIN)
            )
        }
    }
}
