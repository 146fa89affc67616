/*
 * Hosts the approver selection step. createIntent carries the search, result and booking ids, and
 * onActivityResult passes a successful trip approval request back to whoever started this
 * activity.
 */
package com.pelratra.android.k4b

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.common.view.NavigationDrawerActivity

class SelectTripApproverActivity : NavigationDrawerActivity() {

    companion object {

        /**
         * These string values differ from RequestTripApprovalActivity's keys, so the ids have to
         * be put again under that activity's keys when it is launched.
         */
        const val EXTRA_SEARCH_ID = "SelectTripApproverActivity.EXTRA_SEARCH_ID"
        const val EXTRA_RESULT_ID = "SelectTripApproverActivity.EXTRA_RESULT_ID"
        const val EXTRA_BOOKING_ID = "SelectTripApproverActivity.EXTRA_BOOKING_ID"

        @JvmStatic
        fun createIntent(context: Context, searchId: String, resultId: String, bookingId: String): Intent {
            val intent = Intent(context, SelectTripApproverActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_ID, searchId)
            intent.putExtra(EXTRA_RESULT_ID, resultId)
            intent.putExtra(EXTRA_BOOKING_ID, bookingId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutResources.select_trip_approver_activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code comes from an int resource, so it must equal the code that was used to
        // start the approval request.
        if (requestCode == getIntResource(AppResources.IntResources.REQUEST_TRIP_APPROVAL)) {
            // pass along the result
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK is passed on, with this activity's own launch intent as the
                // result data. Any other result leaves this screen open.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
