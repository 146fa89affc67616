/*
 * Hosts the screen for requesting trip approval. Callers launch it with the intent built by
 * createIntent, and RequestTripApprovalFragment reads the approver and the three ids back from
 * this activity's intent.
 */
package com.pelratra.android.k4b

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.k4b.network.model.TripApprover

class RequestTripApprovalActivity : NavigationDrawerActivity() {

    companion object {
        /**
         * RequestTripApprovalFragment reads values under these exact keys and force-unwraps each
         * one, so all four must be present in the launch intent.
         */
        const val EXTRA_APPROVER = "RequestTripApprovalActivity.EXTRA_APPROVER"

        const val EXTRA_SEARCH_ID = "RequestTripApprovalActivity.EXTRA_SEARCH_ID"
        const val EXTRA_RESULT_ID = "RequestTripApprovalActivity.EXTRA_RESULT_ID"
        const val EXTRA_BOOKING_ID = "RequestTripApprovalActivity.EXTRA_BOOKING_ID"

        @JvmStatic
        fun createIntent(context: Context, approver: TripApprover, searchId: String, resultId: String, bookingId: String): Intent {
            val intent = Intent(context, RequestTripApprovalActivity::class.java)
            intent.putExtra(EXTRA_APPROVER, approver)
            intent.putExtra(EXTRA_SEARCH_ID, searchId)
            intent.putExtra(EXTRA_RESULT_ID, resultId)
            intent.putExtra(EXTRA_BOOKING_ID, bookingId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutResources.request_trip_approval_activity)
    }
}
