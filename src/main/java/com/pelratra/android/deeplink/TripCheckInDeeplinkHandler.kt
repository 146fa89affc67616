/*
 * Turns trip check-in deep links into a back stack of the search form, the trip summaries and,
 * when possible, the trip details screen for the matching flight segment. `handles` accepts any
 * link with exactly five path segments where one of them is "checkin". `constructIntent` reads the
 * trip, event and flight-info segments, looks the trip up in the local trips database, and adds
 * details only for signed-in editors whose trip has a matching transit event. Signed-out users get
 * the login screen on top of the stack instead.
 */
package com.pelratra.android.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper
import com.pelratra.android.trips.checkin.controller.CheckInController
import com.pelratra.android.trips.details.TripDetailsActivity
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity

internal class TripCheckInDeeplinkHandler(
    val context: Context,
    val tripsDetailsController: TripDetailsRepository,
    val checkInController: CheckInController
) : DeepLinkHandler(context) {

    /**
     * For example, a/T1/checkin/42/F has five segments including "checkin", so it is accepted. A
     * link with four or six segments, or with no path, is rejected.
     */
    override fun handles(uri: Uri?): Boolean {
        uri?.let { u ->
            return u.pathSegments?.run {
                (size == DEEPLINK_PATH_SEGMENTS_COUNT && contains(PATH_CHECK_IN))
            } ?: (false)
        } ?: (return false)
    }

    override fun constructIntent(uri: Uri?): Array<out Intent?> {
        val loginController: LoginController = org.koin.java.KoinJavaComponent.get<LoginController>(LoginController::class.java)
        // Search form and trip summaries are always in the stack, whatever the outcome below.
        val taskStackBuilder = TaskStackBuilder.create(applicationContext)
            .addNextIntent(Intent(applicationContext, FrontDoorActivityHelper.searchFormActivityClass))
            .addNextIntent(Intent(applicationContext, TripsSummariesActivity::class.java))
        val tripsDetailsDbDelegate = tripsDetailsController.tripDetailsDbDelegate
        val pathSegments = uri?.pathSegments
        // A signed-in user with a link that does not have five segments gets only search and
        // summaries.
        if (pathSegments != null && pathSegments.size == DEEPLINK_PATH_SEGMENTS_COUNT && loginController.isUserSignedIn) {
            val deeplinkTripId = pathSegments[TRIP_ID_POSITION]
            // With the example a/T1/checkin/42/F, the trip id is T1, the event id is 42 and the
            // flight info is F. An event id that is not a number becomes 0.
            val deeplinkEventId = pathSegments[EVENT_ID_POSITION].toIntOrNull() ?: 0
            val deeplinkFlightInfo = pathSegments[FLIGHT_INFO_POSITION]

            // An unknown trip, or a user without editor permission, leaves the stack ending at
            // trip summaries.
            tripsDetailsDbDelegate.getTrip(deeplinkTripId)?.trip?.also { trip ->
                if (trip.permissions?.isEditor == true) {
                    addTripDetailsActivityToTaskStackIfPossible(
                        trip.eventDetails,
                        deeplinkEventId,
                        deeplinkFlightInfo,
                        deeplinkTripId,
                        taskStackBuilder
                    )
                }
            }
        } else if (!loginController.isUserSignedIn) {
            val loginIntent = Intent(
                applicationContext,
                LoginSignupActivity::class.java
            ).apply {
                putExtra(
                    "com.pelratra.android.previewActivityType",
                    LoginSignupVariant.LOG_IN.name
                )
            }
            taskStackBuilder.addNextIntent(loginIntent)
        }

        return taskStackBuilder.intents
    }

    private fun addTripDetailsActivityToTaskStackIfPossible(
        matchedTripEventsDetails: List<EventDetails>?,
        deeplinkEventId: Int,
        deeplinkFlightInfo: String?,
        deeplinkTripId: String?,
        taskStackBuilder: TaskStackBuilder
    ) {

        // Only transit events are considered. The first one whose `tripEventId` equals the link's
        // event id is used.
        matchedTripEventsDetails.orEmpty()
            .filterIsInstance<TransitDetails>()
            .firstOrNull { it.tripEventId == deeplinkEventId }
            ?.let { details ->
                tripsDetailsController.getLegSegNumbers(details, deeplinkFlightInfo)?.let { legSegNumbers ->
                    val params = checkInController.generateCheckInParams(
                        deeplinkTripId,
                        details,
                        legSegNumbers.legNum
                    )
                    val tripDetailsActivityParentIntent = TripDetailsActivity.newIntent(
                        applicationContext,
                        params,
                        legSegNumbers.segNum
                    )
                    taskStackBuilder.addNextIntent(tripDetailsActivityParentIntent)
                }
            }
    }

    companion object {
        /**
         * Path positions are zero-based indexes into `pathSegments`. Index 1 holds the trip id, 3
         * the event id and 4 the flight info.
         */
        const val DEEPLINK_PATH_SEGMENTS_COUNT = 5
        const val PATH_CHECK_IN = "checkin"
        const val TRIP_ID_POSITION = 1
        const val EVENT_ID_POSITION = 3
        const val FLIGHT_INFO_POSITION = 4
    }
}
