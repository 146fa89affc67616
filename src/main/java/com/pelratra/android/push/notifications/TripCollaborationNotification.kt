/*
 * Shows a trip collaboration push: tapping opens the details of encodedTripId, or the trip
 * summaries when the id is null, carrying the base tracking extras plus title, message and trip
 * id. buildNotification builds the tap intent, lets addExtrasToOpenIntent decorate it, wraps it in
 * a parent back stack, attaches a tracked delete intent, posts the notification and then logs its
 * creation with the TRIP_COLLABORATION event.
 */
package com.pelratra.android.push.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.TaskStackBuilder
import com.google.gson.annotations.SerializedName
import com.pelratra.android.push.NotificationChannelType
import com.pelratra.android.push.NotificationHelper
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.TripDetailsActivity
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity
import com.pelratra.android.tracking.notification.NotificationTracker.PushTrackingEvent

/**
 * Every parameter has a default, so a no-argument constructor exists for Gson and fields missing
 * from the payload keep these values.
 */
data class TripCollaborationNotification @JvmOverloads constructor(
    @field:SerializedName("title") val title: String? = "",
    @field:SerializedName("message") val message: String? = "",
    @field:SerializedName("encodedTripId") val encodedTripId: String? = null,
    @field:SerializedName("locale") val locale: String? = "",
    @field:SerializedName("brand") val brand: String? = null

) : BasePushNotification() {
    private val eventTrackerAction: PushTrackingEvent = PushTrackingEvent.TRIP_COLLABORATION
    private val notificationID = 12

    /**
     * Called from buildNotification on the tap intent; the base extras go first, then this push's
     * own.
     */
    override fun addExtrasToOpenIntent(intent: Intent, trackingAction: PushTrackingEvent) {
        super.addExtrasToOpenIntent(intent, trackingAction)
        // open trip
        intent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_NOTIFICATION_MESSAGE_TITLE", title)
        intent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_NOTIFICATION_MESSAGE", message)
        intent.putExtra("KEY_TRIP_ID", encodedTripId)
    }

    override fun buildNotification(context: Context, imageBitmap: Bitmap?, largeIconBitmap: Bitmap?) {
        // A null trip id falls back to the summaries screen, since there is no trip to open.
        val notificationIntent = if (encodedTripId == null) {
            Intent(context, TripsSummariesActivity::class.java)
        } else {
            Intent(context, TripDetailsActivity::class.java)
        }
        notificationIntent.putExtra("TripDetailsActivity.FORCE_OPEN_TRIP_SHARE_DIALOG", true)
        notificationIntent.putExtra("KEY_TRIP_ID", encodedTripId)

        val notificationBuilder =
            NotificationHelper.getDefaultBuilder(context,
                NotificationChannelType.CHANNEL_TRIPS,
                title,
                message,
                R.drawable.suitcase_medium,
                imageBitmap,
                largeIconBitmap
            )

        // The tap opens the chosen activity with the tracking extras, title, message and trip id
        // added by addExtrasToOpenIntent.
        val fallbackActivity = notificationIntent
        addExtrasToOpenIntent(fallbackActivity, eventTrackerAction)

        val taskStackBuilder = TaskStackBuilder.create(context)
        taskStackBuilder.addNextIntentWithParentStack(fallbackActivity)
        // A null trip id gives request code 0; otherwise the id's hash keeps pending intents apart
        // per trip, and FLAG_UPDATE_CURRENT refreshes the extras for a repeat of the same trip.
        notificationBuilder.setContentIntent(taskStackBuilder.getPendingIntent(encodedTripId?.hashCode() ?: 0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        notificationBuilder.setDeleteIntent(getDeleteIntent(context, eventTrackerAction))

        val notification = notificationBuilder.build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The tag is the title, which may be null, and the id is 12; the same tag and id replace
        // an existing notification.
        notificationManager.notify(title, notificationID, notification)

        logNotificationCreated(eventTrackerAction)
    }

    override fun toString(): String {
        return "GcmTripCollaborationNotification(title=$title, message=$message, encodedTripId=$encodedTripId, locale=$locale, brand=$brand)"
    }

    companion object {

        const val GCM_TYPE: String = "tripCollab"
    }
}
