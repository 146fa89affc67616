/*
 * Validates and launches hotel screens from a NavigationDrawerActivity, and queues dialogs through
 * the activity's pending actions. A results search first checks the request dates. Only if they
 * pass does it idle the controller, start the results activity, log tracking and mark the search
 * start. Details screens open without date checks. They use a shared-element transition when the
 * view has a transition name.
 */
package com.pelratra.android.streamingsearch.params

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.dialogs.NoInternetDialog
import com.pelratra.android.hotels.search.controller.HotelSearchController
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity
import com.pelratra.android.streamingsearch.service.SearchTimings
import com.pelratra.android.swoodoo.R
import com.pelratra.android.v1.suggestedhotels.SuggestedHotelsTracker
import java.time.LocalDate
import org.koin.java.KoinJavaComponent

class HotelSearchNavigator(val activity: NavigationDrawerActivity) {

    // Missing dates are treated as invalid, without showing a dialog
    private fun areDatesInvalid(dates: HotelSearchRequestDates?): Boolean {
        dates?.let {
            when {
                // Check-in is tested first, so when both dates are in the past only the check-in
                // message appears. Check-in may be as early as the policy allows (yesterday until
                // 03:00); check-out compares against the device's current date.
                it.checkIn.isBefore(HotelDatePolicy.getEarliestDateAllowed()) -> {
                    showInvalidSearch(R.string.HOTEL_VALIDATION_CHECKIN_DATE_IN_PAST)
                }
                // Reached only when check-in passed. A check-out before the device's current date
                // fails; for example, check-out yesterday with check-in today shows the check-out
                // message.
                it.checkOut.isBefore(LocalDate.now()) -> {
                    showInvalidSearch(R.string.HOTEL_VALIDATION_CHECKOUT_DATE_IN_PAST)
                }
                else -> return false
            }
            // Each branch that queued a dialog ends here, so a shown dialog always means the dates
            // are reported invalid.
            return true
        }
        return true
    }

    private fun showInvalidSearch(@StringRes messageResId: Int) {
        // The dialog is queued as a pending action on the activity rather than shown directly from
        // this call.
        activity.addPendingAction {
            InvalidSearchDialog.showWith(activity.supportFragmentManager, messageResId)
        }
    }

    fun openHotelDetails(hotelSearchRequest: HotelSearchRequest?, transitioningView: ImageView? = null) {
        if (hotelSearchRequest != null) {
            val intent = HotelResultDetailsActivity.buildIntent(activity, hotelSearchRequest)
            val transitionName = transitioningView?.run { ViewCompat.getTransitionName(this) }
            // A scene transition is built only when both the view and its transition name exist;
            // otherwise the bundle is null and the activity starts without an animation.
            val transition = if (transitioningView != null && transitionName != null) ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitioningView, transitionName) else null
            activity.startActivity(intent, transition?.toBundle())
        }
    }

    fun showNoInternetDialog() {
        activity.addPendingAction {
            NoInternetDialog.showWith(activity.supportFragmentManager)
        }
    }

    fun startResultsActivity(request: HotelSearchRequest, transitioningView: View? = null) {
        // Returning here skips the controller call, the launch, the tracking and the timing mark,
        // so an invalid search leaves no trace.
        if (areDatesInvalid(request.dates)) {
            return
        }

        // The controller is looked up from Koin on each call rather than held as a field.
        KoinJavaComponent.get<HotelSearchController>(HotelSearchController::class.java).idleIfNotPerformingInstasearch()

        val intent = Intent(activity, HotelSearchResultsActivity::class.java)
        // Both extras use literal string keys, so the results activity must read exactly these
        // names.
        intent.putExtra("HotelSearchResultsActivity.EXTRA_HOTEL_REQUEST", request)
        intent.putExtra("PhoenixSearchResultsActivity.EXTRA_SHOW_INTERSTITIAL", true)

        if (transitioningView != null) {
            val transitionBundle = SaveResultListener.getSceneTransitionBundle(activity, transitioningView)
            activity.startActivity(intent, transitionBundle)
        } else {
            activity.startActivity(intent)
        }

        // Tracking and the timing mark run only after startActivity returns, on the normal launch
        // path.
        SuggestedHotelsTracker.logFindMoreHotels()
        SearchTimings.markSearchStart()
    }
}
