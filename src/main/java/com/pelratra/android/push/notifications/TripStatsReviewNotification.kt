/*
 * Shows a travel stats review push that opens the travel stats screen for the payload's year. Gson
 * fills the private title, message and year fields; buildNotification builds the trips-channel
 * notification, adds tracking and year extras to the tap intent, attaches a delete intent with the
 * same TRIP_STATS_REVIEW event, posts it and logs its creation.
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
import com.pelratra.android.tracking.notification.NotificationTracker.PushTrackingEvent
import com.pelratra.android.trips.summaries.activities.TravelStatsActivity

class TripStatsReviewNotification : BasePushNotification() {

    companion object {

        const val GCM_TYPE: String = "tripStatsReview"
    }

    @field:SerializedName("title")
    private var title: String? = null

    @field:SerializedName("message")
    private var message: String? = null

    @field:SerializedName("year")
    private var year: Int? = null

    /**
     * The base tracking and push extras are added before the year, so both reach
     * TravelStatsActivity.
     */
    override fun addExtrasToOpenIntent(intent: Intent, trackingAction: PushTrackingEvent) {
        super.addExtrasToOpenIntent(intent, trackingAction)
        intent.putExtra("TravelStatsActivity.KEY_SELECTED_YEAR", year)
    }

    public override fun buildNotification(context: Context, imageBitmap: Bitmap?, largeIconBitmap: Bitmap?) {
        val notificationBuilder = NotificationHelper.getDefaultBuilder(
            context,
            NotificationChannelType.CHANNEL_TRIPS,
            title,
            message,
            R.drawable.suitcase_medium,
            imageBitmap,
            largeIconBitmap)

        val fallbackActivity = Intent(context, TravelStatsActivity::class.java)
        val trackingAction: PushTrackingEvent = PushTrackingEvent.TRIP_STATS_REVIEW
        addExtrasToOpenIntent(fallbackActivity, trackingAction)

        val taskStackBuilder = TaskStackBuilder.create(context)
        taskStackBuilder.addNextIntentWithParentStack(fallbackActivity)
        // The request code is always 0 and the intent has no action, so a new push of this type
        // refreshes the extras of any pending intent left from an earlier one.
        notificationBuilder.setContentIntent(taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        notificationBuilder.setDeleteIntent(getDeleteIntent(context, trackingAction))

        notificationBuilder.apply {
            val notification = build()
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Tagged by title with id 8; a null title posts without a tag.
            notificationManager.notify(title, 8, notification)
        }
        logNotificationCreated(trackingAction)
    }
}
