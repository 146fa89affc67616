/*
 * Puts the social-connections screen's requests on screen through a NavigationDrawerActivity:
 * error dialogs, provider login screens and unlink confirmations. Each overriding method first
 * resolves the activity from a weak reference and throws if it has been collected, so calls must
 * arrive while the activity is alive. Login flows given an intent go through
 * startActivityForResult with request codes read from integer resources, so their results return
 * to that activity's result handling under those codes. Unlink confirmations are not shown at once
 * but queued on the activity as pending actions that build the dialog when run.
 */
package com.pelratra.android.preferences.social

import android.content.Intent
import com.facebook.login.LoginManager
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.dialogs.ExpectedErrorDialog
import com.pelratra.android.dialogs.FacebookLoginWithoutEmailDialog
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.login.FacebookLoginHelper
import com.pelratra.android.preferences.social.response.LinkSocialAccountException
import com.pelratra.android.preferences.social.response.UnlinkSocialAccountException
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.dialogs.TripsConfirmationDialog
import java.lang.ref.WeakReference

class ActivitySocialConnectionsView(activity: NavigationDrawerActivity) : SocialConnectionsView {

    /**
     * Held weakly so this object does not keep the activity alive by itself; read it only through
     * getOrCrash.
     */
    private val activityWeakRef: WeakReference<NavigationDrawerActivity>

    init {
        activityWeakRef = WeakReference(activity)
    }

    /**
     * Reports every throwable to the crash reporter before choosing a dialog. The type checks come
     * before the network check, so a LinkSocialAccountException raised while offline still shows
     * the already-linked message. Only other throwables reach the offline test, and whatever is
     * left gets the unexpected-error dialog.
     */
    override fun showErrorFromThrowable(throwable: Throwable) {
        CrashReporter.crashlytics(throwable)

        val activity = activityWeakRef.getOrCrash()

        if (throwable is LinkSocialAccountException) {
            // Both error messages take the brand name as their format argument.
            val alreadyLinkedError = activity.getString(R.string.SOCIAL_CONNECTIONS_ACCOUNT_ALREADY_LINKED_ERROR, activity.getString(R.string.BRAND_NAME))
            showErrorDialog(alreadyLinkedError)
        } else if (throwable is UnlinkSocialAccountException) {
            val verifyAccountError = activity.getString(R.string.SOCIAL_CONNECTIONS_VERIFY_ACCOUNT_ERROR, activity.getString(R.string.BRAND_NAME))
            showErrorDialog(verifyAccountError)
        } else if (NetworkUtils.deviceIsOffline(activity)) {
            showNoInternetDialog()
        } else {
            showUnexpectedErrorDialog()
        }

    }

    override fun showNoInternetDialog() {
        activityWeakRef.getOrCrash().showNoInternetDialog()
    }

    override fun showUnexpectedErrorDialog() {
        val activity = activityWeakRef.getOrCrash()
        // The builder is told to finish the activity when the dialog closes, so this error also
        // leaves the screen.
        UnexpectedErrorDialog.Builder(activity)
                .setFinishActivityOnClose(true)
                .showWithPendingAction()
    }

    override fun showErrorDialog(message: String) {
        val activity = activityWeakRef.getOrCrash()
        ExpectedErrorDialog.Builder(activity)
                .setMessage(message)
                .showWithPendingAction()
    }

    override fun showRequestGoogleTokenDialog(intent: Intent) {
        val activity = activityWeakRef.getOrCrash()
        // The request code comes from resources, and the activity's result handling must compare
        // against the same resource value to recognise this result; booking, Google and Naver
        // below follow the same pattern with their own codes.
        activity.startActivityForResult(intent, activity.getApplicationContext().getResources().getInteger(R.integer.REQUEST_CODE_TOKEN_AUTH))
    }

    override fun showBookingLoginDialog(intent: Intent) {
        val activity = activityWeakRef.getOrCrash()
        activity.startActivityForResult(intent, activity.getApplicationContext().getResources().getInteger(R.integer.REQUEST_CODE_PICK_BOOKING_LOGIN))

    }

    override fun showFacebookLoginDialog() {
        val activity = activityWeakRef.getOrCrash()
        // Facebook login takes no intent: the SDK's LoginManager starts it for the activity with
        // the permissions listed in FacebookLoginHelper.
        LoginManager.getInstance().logInWithReadPermissions(activity, FacebookLoginHelper.FACEBOOK_LOGIN_PERMISSIONS)
    }

    override fun showFacebookLoginWithoutEmailDialog() {
        FacebookLoginWithoutEmailDialog.showWith(activityWeakRef.getOrCrash().supportFragmentManager)
    }

    override fun showGoogleLoginDialog(intent: Intent) {
        val activity = activityWeakRef.getOrCrash()
        activity.startActivityForResult(intent, activity.getApplicationContext().getResources().getInteger(R.integer.REQUEST_CODE_PICK_GOOGLE_ACCOUNT))
    }

    override fun showNaverLoginDialog(intent: Intent) {
        val activity = activityWeakRef.getOrCrash()
        activity.startActivityForResult(intent, activity.getApplicationContext().getResources().getInteger(R.integer.REQUEST_CODE_PICK_NAVER_LOGIN))
    }

    override fun showUnlinkBookingConfirmationDialog() {
        // Each provider passes its own message resource and a distinct fragment tag, which tells
        // the confirmation dialogs apart once they are in the fragment manager.
        showConfirmationDialog(activityWeakRef.getOrCrash(), R.string.SOCIAL_CONNECTIONS_UNLINK_BOOKING_CONFIRMATION_DIALOG_MESSAGE, "TAG_UNLINK_BOOKING_CONFIRMATION_DIALOG")
    }

    override fun showUnlinkFacebookConfirmationDialog() {
        showConfirmationDialog(activityWeakRef.getOrCrash(), R.string.SOCIAL_CONNECTIONS_UNLINK_FACEBOOK_CONFIRMATION_DIALOG_MESSAGE, "TAG_UNLINK_FACEBOOK_CONFIRMATION_DIALOG")
    }

    override fun showUnlinkGoogleConfirmationDialog() {
        showConfirmationDialog(activityWeakRef.getOrCrash(), R.string.SOCIAL_CONNECTIONS_UNLINK_GOOGLE_CONFIRMATION_DIALOG_MESSAGE, "TAG_UNLINK_GOOGLE_CONFIRMATION_DIALOG")
    }

    override fun showUnlinkNaverConfirmationDialog() {
        showConfirmationDialog(activityWeakRef.getOrCrash(), R.string.SOCIAL_CONNECTIONS_UNLINK_NAVER_CONFIRMATION_DIALOG_MESSAGE, "TAG_UNLINK_NAVER_CONFIRMATION_DIALOG")
    }

    /**
     * Queues the dialog as a pending action on the activity instead of showing it here; when it
     * runs is up to the activity.
     */
    private fun showConfirmationDialog(activity: NavigationDrawerActivity, stringRes: Int, tag: String) {
        activity.addPendingAction(UnlinkConfirmationAction(activity, stringRes, tag))
    }

    /**
     * Throws NullPointerException if the activity has been garbage collected, rather than silently
     * skipping the UI call.
     */
    private fun WeakReference<NavigationDrawerActivity>.getOrCrash(): NavigationDrawerActivity {
        return get()!!
    }

    /**
     * Builds the confirmation dialog only when called, reading strings from the activity's
     * resources at that moment.
     */
    private class UnlinkConfirmationAction(private val activity: NavigationDrawerActivity, private val stringRes: Int, private val tag: String) : PendingAction {

        override fun call() {
            val resources = activity.resources
            // Title and confirm button both use the unlink string; the message is the
            // provider-specific resource formatted with the brand name.
            TripsConfirmationDialog.newInstance(resources.getString(R.string.SOCIAL_CONNECTIONS_UNLINK), resources.getString(stringRes, resources.getString(R.string.BRAND_NAME)), resources.getString(R.string.SOCIAL_CONNECTIONS_UNLINK))
                    .show(activity.supportFragmentManager, tag)
        }
    }

}
