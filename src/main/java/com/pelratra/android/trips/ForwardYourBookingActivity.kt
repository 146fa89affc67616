/*
 * Shows a prompt asking the user to forward a booking confirmation from a named provider.
 * Logged-in users are offered inbox connection or email forwarding, and everyone else gets a
 * login/signup button. newIntent stores the provider name as an extra, and onCreate reads it
 * before filling the texts and wiring the buttons. The activity finishes when the email-sync or
 * login/signup request returns RESULT_OK, and leaving through back or the close icon reports a
 * dismissal to TripsTracker.
 */
package com.pelratra.android.trips

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.ResourceIds.ViewIds
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.emailsync.TripsConnectYourInboxActivity
import com.pelratra.android.trips.tracking.ConnectInboxSource
import com.pelratra.android.trips.tracking.TripsTracker
import com.pelratra.android.trips.summaries.views.EmailClientChooserBottomSheetFragment
import org.koin.java.KoinJavaComponent

class ForwardYourBookingActivity : NavigationDrawerActivity() {

    /**
     * Assigned in onCreate from the intent extra, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var providerName: String

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only these two request codes count, and only with RESULT_OK, so a cancelled or unrelated
        // result leaves the screen open.
        if (resultCode == RESULT_OK && (requestCode == resources.getInteger(R.integer
                .REQUEST_AUTH_EMAIL_SYNC) || requestCode == resources.getInteger(R.integer.REQUEST_LOGIN_SIGNUP))) {
            // after the user has successfully connected their inbox or logged in we can close this activity
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Logged after super, so a back press records the same dismissal event as the close icon.
        TripsTracker.onWebViewScraperModalDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // finish() only marks the activity to close and does not return, so the rest of onCreate
        // still runs.
        if (FeaturesManager.get().Feature_Server_NoPersonalData()) {
            finish()
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forward_your_booking_activity)
        // A null bundle means first creation, so the appearance is tracked once and not again
        // after a recreation such as rotation.
        if (savedInstanceState == null) {
            TripsTracker.onWebViewScraperModalAppeared()
        }
        // A missing or null extra throws here, so callers must pass a non-null bookedWith to
        // newIntent.
        providerName = intent.getStringExtra(KEY_PROVIDER_NAME)!!
        setupViewsText()
        setupButtons()
    }

    /**
     * The first two texts are parsed as HTML. They insert the provider name, the brand name and
     * the trips email address of the server currently selected in the Koin-provided
     * ServersRepository.
     */
    private fun setupViewsText() {
        findViewById<TextView>(ViewIds.tvBookedWith).text = StringUtils.fromHtml(getString(R.string.TRIPS_BOOKED_WITH, providerName, getString(R
                .string.BRAND_NAME)))
        findViewById<TextView>(ViewIds.tvForwardConfirmation).text = StringUtils.fromHtml(getString(R.string
                .FORWARD_YOUR_CONFIRMATION, providerName, KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java).selectedServer.tripsEmailAddress))
        findViewById<TextView>(ViewIds.tvJoinOtherPeople).text = getString(R.string.TRIPS_JOIN_OTHER_PEOPLE_WHO_POWER_UP_THEIR_TRIPS, getString(R.string.BRAND_NAME))
    }

    private fun setupButtons() {
        findViewById<ImageView>(ViewIds.btnClose).setOnClickListener {
            TripsTracker.onWebViewScraperModalDismissed()
            finish()
        }

        // Logged-in users see connect-inbox and forward-from-email but not Get Started, and
        // logged-out users see only Get Started.
        if (userIsLoggedIn()) {
            findViewById<Button>(ViewIds.btnGetStarted).visibility = View.GONE
            findViewById<Button>(ViewIds.btnConnectYourInbox).setOnClickListener {
                TripsTracker.onWebViewScraperConnectYourInboxClicked()
                TripsConnectYourInboxActivity.startActivity(this, ConnectInboxSource.WEB_BOOKING)
            }
            findViewById<Button>(ViewIds.btnForwardFromEmail).setOnClickListener {
                TripsTracker.onWebViewScraperForwardEmailClicked()
                EmailClientChooserBottomSheetFragment.show(supportFragmentManager)
            }
        } else {
            findViewById<Button>(ViewIds.btnConnectYourInbox).visibility = View.GONE
            findViewById<Button>(ViewIds.btnForwardFromEmail).visibility = View.GONE
            findViewById<Button>(ViewIds.btnGetStarted).setOnClickListener {
                TripsTracker.onWebViewScraperGetStartedClicked()
                LoginSignupActivity.showLoginSignup(this, LoginSignupVariant.TRIPS)
            }
        }
    }

    companion object {
        private const val KEY_PROVIDER_NAME = "KEY_PROVIDER_NAME"

        @JvmStatic
        fun newIntent(context: Context, bookedWith: String?): Intent {
            val intent = Intent(context, ForwardYourBookingActivity::class.java)
            intent.putExtra(KEY_PROVIDER_NAME, bookedWith)
            return intent
        }
    }
}
