/*
 * Lists what the social-connections screen can display: error dialogs, provider login screens
 * started from a given intent or, for Facebook, without one, and a separate unlink confirmation
 * for each provider.
 */
package com.pelratra.android.preferences.social

import android.content.Intent

interface SocialConnectionsView {

    fun showErrorFromThrowable(throwable: Throwable)

    fun showNoInternetDialog()

    fun showUnexpectedErrorDialog()

    fun showErrorDialog(message: String)

    fun showRequestGoogleTokenDialog(intent: Intent)

    fun showBookingLoginDialog(intent: Intent)

    fun showFacebookLoginDialog()

    fun showFacebookLoginWithoutEmailDialog()

    fun showGoogleLoginDialog(intent: Intent)

    fun showNaverLoginDialog(intent: Intent)

    fun showUnlinkBookingConfirmationDialog()

    fun showUnlinkFacebookConfirmationDialog()

    fun showUnlinkGoogleConfirmationDialog()

    fun showUnlinkNaverConfirmationDialog()

}
