/*
 * Hosts the train event details screen. The base activity gets a TrainEventDetailsFragment built
 * from the extras, and results coming back from child screens can trigger a reload of the trip
 * from cache.
 */
package com.pelratra.android.trips.events

import android.content.Intent
import android.os.Bundle
import com.pelratra.android.AppResources

class TripsTrainEventDetailsActivity : BaseTripEventDetailsActivity() {
    override fun getNewEventDetailsFragment(extras: Bundle): BaseEventDetailsFragment {
        return TrainEventDetailsFragment.newInstance(extras)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Refreshes on any successful result, and also after the missing check-in info request
        // returns, even when that screen did not report RESULT_OK.
        if (resultCode == RESULT_OK ||
                requestCode == getIntResource(AppResources.TripRequestCodes.REQUEST_ENTER_MISSING_CHECK_IN_INFO)) {
            refreshTripFromCache()
        }
    }

    override fun getEventDetailsFragment(): TrainEventDetailsFragment? {
        return supportFragmentManager.findFragmentByTag("BaseEventDetailsFragment.TAG") as? TrainEventDetailsFragment
    }
}
