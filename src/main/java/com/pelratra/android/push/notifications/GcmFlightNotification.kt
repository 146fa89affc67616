/*
 * Turns a flight push payload, read through Gson field names, into a system notification.
 * buildNotification first asks the flight tracker repository, off the main thread, whether the
 * payload's tracker id is manually tracked. It then passes that answer to build on the main
 * scheduler. build either deregisters an untracked tracker id and shows nothing, or picks a screen
 * from the ids that are present, puts a back stack behind it and posts the notification tagged by
 * title. addExtrasToOpenIntent carries the title, body and ids to the screen that opens.
 */
package com.pelratra.android.push.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.TaskStackBuilder
import com.google.gson.annotations.SerializedName
import com.pelratra.android.flighttracker.api.FlightTrackerRepository
import com.pelratra.android.flighttracker.detail.FlightTrackerFlightDetailActivity
import com.pelratra.android.push.NotificationChannelType
import com.pelratra.android.push.NotificationHelper
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.notification.NotificationTracker.PushTrackingEvent
import com.pelratra.android.trips.details.TripDetailsActivity
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity
import app.rx.SchedulersProvider
import org.koin.java.KoinJavaComponent

/**
 * Every field is nullable and defaults to null, so any key missing from the payload leaves its
 * property null; short serialized keys map to longer property names.
 */
data class GcmFlightNotification constructor(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("body")
    val body: String? = null,

    /////////////
    // Trips Payload
    /////////////

    @SerializedName("tid")
    val tripId: String? = null,

    @SerializedName("teid")
    val tripEventId: String? = null,

    /////////////
    // Flight Tracker Payload
    /////////////

    @SerializedName("ftid")
    val flightTrackerId: String? = null,

    @SerializedName("a")
    val airlineCode: String? = null,

    @SerializedName("dAName")
    val departureAirportName: String? = null,

    @SerializedName("dA")
    val departureAirport: String? = null,

    @SerializedName("aA")
    val arrivalAirport: String? = null,

    @SerializedName("g")
    val departureGate: String? = null,

    @SerializedName("dT")
    val departureTime: String? = null,

    @SerializedName("dZ")
    val departureTimeZoneOffset: String? = null,

    @SerializedName("tr")
    val departureTerminal: String? = null,

    @SerializedName("aAName")
    val arrivalAirportName: String? = null,

    @SerializedName("n")
    val flightNumber: String? = null,

    @SerializedName("c")
    val statusCode: String? = null,

    @SerializedName("dl")
    val delay: String? = null,

    @SerializedName("cN")
    val confirmationNumber: String? = null,

    @SerializedName("aName")
    val airlineName: String? = null,

    @SerializedName("dZName")
    val departureTimezoneId: String? = null,

    @SerializedName("divAA")
    val divertedArrivalAiportCode: String? = null,

    @SerializedName("divAAName")
    val divertedArrivalAirportName: String? = null,

    @SerializedName("cla")
    val baggageClaim: String? = null,

    @SerializedName("dur")
    val flighDurationInMinutes: String? = null,

    @SerializedName("sC")
    val subCategory: String? = null,

) : BasePushNotification() {

    // ------------------------------------------- //
    // -------------- Companion ------------------ //
    // ------------------------------------------- //

    companion object {

        const val GCM_TYPE = "fn"
    }

    // ---------------------------------------------- //
    // ------------- Public Methods ----------------- //
    // ---------------------------------------------- //

    override fun addExtrasToOpenIntent(intent: Intent, trackingAction: PushTrackingEvent) {
        // Base extras are written first, so any key below that matches one of them overwrites the
        // base value.
        super.addExtrasToOpenIntent(intent, trackingAction)

        intent.run {
            putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_NOTIFICATION_MESSAGE_TITLE", title)
            putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_NOTIFICATION_MESSAGE", body)

            // Absent ids are still put, as null extras, so the receiving screen reads null rather
            // than a stale value.
            putExtra("KEY_TRIP_ID", tripId)
            putExtra("KEY_EVENT_ID_TO_SCROLL", tripEventId)

            putExtra("FlightTrackerFlightDetailActivity.EXTRA_SELECTED_FLIGHT_ENCODED_STRING", flightTrackerId)
        }
    }

    // Nothing is posted synchronously; the notification appears only when the repository call
    // finishes, and the subscription is not kept, so it cannot be cancelled from here.
    override fun buildNotification(context: Context, imageBitmap: Bitmap?, largeIconBitmap: Bitmap?) {
        // KoinJavaComponent.get needs Koin to be started before a push arrives, or this call
        // throws.
        val schedulersProvider = KoinJavaComponent.get<SchedulersProvider>(SchedulersProvider::class.java)

        // A null tracker id is queried as an empty string; for example, with no id and a false
        // answer, build skips deregistration because its branch needs a non-empty id, and the
        // notification is shown.
        FlightTrackerRepository.newInstance(context)
            .containsManuallyTrackedFlight(flightTrackerId.orEmpty())
            .subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { containsFT ->
                    build(context, imageBitmap, largeIconBitmap, containsFT)
                },
                { error ->
                    // singleOrError signals a flight that is not tracked with NoSuchElementException,
                    // and only that is treated as not tracked; any other failure shows the
                    // notification and deregisters nothing.
                    build(context, imageBitmap, largeIconBitmap, error !is NoSuchElementException)
                }
            )
    }

    // ---------------------------------------------- //
    // -------------- Private Methods --------------- //
    // ---------------------------------------------- //

    private fun build(context: Context, imageBitmap: Bitmap?, largeIconBitmap: Bitmap?, containsFT: Boolean) {

        // If the flight was not manually tracked but the notification carries a flight tracker id,
        // deregister it and do not show the notification
        if (!containsFT && flightTrackerId?.isNotEmpty() == true) {
            val schedulersProvider = KoinJavaComponent.get<SchedulersProvider>(SchedulersProvider::class.java)

            // Deregistration runs on the io scheduler without observeOn, and build returns at once
            // without waiting for it.
            FlightTrackerRepository.newInstance(context)
                .deregisterFlightTrackerForNotification(flightTrackerId)
                .subscribeOn(schedulersProvider.io())
                .subscribe(
                    { /* Intentionally left blank */ },
                    { /* Intentionally left blank */ }
                )

            // Returning here also skips logNotificationCreated, so only shown notifications are
            // logged.
            return
        }

        // This value is a plain Intent, not a PendingIntent, and trip id wins over tracker id: a
        // payload with both opens trip details.
        val openPendingIntent = if (tripId?.isNotEmpty() == true) {
            Intent(context, TripDetailsActivity::class.java)
        } else if (flightTrackerId?.isNotEmpty() == true) {
            Intent(context, FlightTrackerFlightDetailActivity::class.java)
        } else {
            Intent(context, TripsSummariesActivity::class.java)
        }

        // Only the destination intent gets the extras; the other intents in the back stack carry
        // none.
        addExtrasToOpenIntent(openPendingIntent, PushTrackingEvent.FLIGHT)

        val taskStackBuilder = TaskStackBuilder.create(context)
        // The search form sits at the root of every stack, so pressing back from the opened screen
        // leads there.
        taskStackBuilder.addNextIntent(Intent(context, FrontDoorActivityHelper.searchFormActivityClass))

        // With trip id "T1" the stack is search form, summaries, trip details; with no ids it is
        // search form, summaries, so the summaries screen is not stacked twice.
        if (tripId?.isNotEmpty() == true || flightTrackerId?.isNotEmpty() == true) {
            taskStackBuilder.addNextIntent(Intent(context, TripsSummariesActivity::class.java))
            taskStackBuilder.addNextIntent(openPendingIntent)
        } else {
            taskStackBuilder.addNextIntent(openPendingIntent)
        }

        // Request code from the title (the notification tag) with FLAG_UPDATE_CURRENT: a matching
        // pending intent for the same title keeps its identity but takes this payload's extras.
        val finalOpenPendingIntent = taskStackBuilder.getPendingIntent(title?.hashCode() ?: 0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        /////////////
        // Effectively build and trigger the notification
        /////////////

        val builder = NotificationHelper.getDefaultBuilder(
            context,
            NotificationChannelType.CHANNEL_URGENT,
            title,
            body,
            R.drawable.ic_notification_airplane,
            imageBitmap,
            largeIconBitmap
        )
        builder.run {
            // A swipe-away fires the base class's delete intent for the FLIGHT event, while a tap
            // starts the whole stack built above.
            setDeleteIntent(getDeleteIntent(context, PushTrackingEvent.FLIGHT))
            setContentIntent(finalOpenPendingIntent)
        }

        val notification = builder.build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // notify replaces any notification with the same tag and id, so a second payload with the
        // same title replaces the first, while different titles show side by side.
        val notificationId = 1

        notificationManager.notify(title, notificationId, notification)
        // Logging comes after notify, so it records only notifications that were actually posted.
        logNotificationCreated(PushTrackingEvent.FLIGHT)
    }
}
