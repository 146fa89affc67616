/*
 * Shows a trip-access request push that, when tapped, opens the trip details screen for the
 * encoded trip id with its share dialog forced open. Gson fills the three fields through the empty
 * constructor, and buildNotification, reached through generateNotification and possibly on an io
 * thread when an attachment exists, builds the trips-channel notification, wraps the intent in a
 * back stack and posts it.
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

data class TripAccessPermissionsNotification(
        @field:SerializedName("title")
        val title: String,
        @field:SerializedName("message")
        val message: String,
        @field:SerializedName("encodedTripId")
        val encodedTripId: String) : BasePushNotification() {

    companion object {

        const val GCM_TYPE: String = "accessRequestTrip"
    }

    /**
     * Gives Gson a no-argument constructor; fields absent from the payload stay empty strings.
     */
    constructor() : this("", "", "")

    override fun buildNotification(context: Context, imageBitmap: Bitmap?, largeIconBitmap: Bitmap?) {
        // create an intent to launch the ${TripDetailsActivity} with the extra FORCE_OPEN_TRIP_SHARE_DIALOG set to true.
        val notificationIntent = Intent(context, TripDetailsActivity::class.java)
        notificationIntent.putExtra("TripDetailsActivity.FORCE_OPEN_TRIP_SHARE_DIALOG", true)
        notificationIntent.putExtra("KEY_TRIP_ID", encodedTripId)

        // build a notification and attach the intent we just build
        val notificationBuilder =
                NotificationHelper.getDefaultBuilder(
                        context,
                        NotificationChannelType.CHANNEL_TRIPS,
                        title,
                        message,
                        R.drawable.suitcase_medium,
                        imageBitmap,
                        largeIconBitmap)
        val taskStackBuilder = TaskStackBuilder.create(context)
        taskStackBuilder.addNextIntentWithParentStack(notificationIntent)
        // The request code is the trip id's hash, so pushes for different trips get separate
        // pending intents, while a repeat for the same trip updates the extras of the existing
        // one.
        notificationBuilder.setContentIntent(taskStackBuilder.getPendingIntent(encodedTripId.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        val notification = notificationBuilder.build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Tagged by title with fixed id 10, so a later push with the same title replaces the one
        // already shown.
        notificationManager.notify(title, 10, notification)
    }

    override fun toString(): String {
        return "GcmTripAccessPermissionsNotification(title=$title, message=$message, encodedTripId=$encodedTripId)"
    }
}
