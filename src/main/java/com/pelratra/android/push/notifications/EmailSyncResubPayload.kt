/*
 * Shows a trips-channel notification that opens AccountTripsSettingsActivity when tapped, using
 * title and message fields that Gson fills from their serialized names. buildNotification builds
 * the content and attaches open and delete intents that carry the EMAIL_SYNC_EXPIRATION tracking
 * event. It then posts the notification and logs its creation.
 */
package com.pelratra.android.push.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.TaskStackBuilder
import com.google.gson.annotations.SerializedName
import com.pelratra.android.account.trips.AccountTripsSettingsActivity
import com.pelratra.android.push.NotificationChannelType
import com.pelratra.android.push.NotificationHelper
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.notification.NotificationTracker

class EmailSyncResubPayload : BasePushNotification() {

    @SerializedName("message")
    private var message: String? = null

    @SerializedName("inboxEmailId")
    private var inboxEmailId: String? = null

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("subType")
    private var subType: String? = null

    override fun buildNotification(context: Context, imageBitmap: Bitmap?, largeIconBitmap: Bitmap?) {
        val notificationBuilder = NotificationHelper.getDefaultBuilder(context, NotificationChannelType.CHANNEL_TRIPS, title, message,
            R.drawable.ic_notification_bell, imageBitmap, largeIconBitmap)

        val notificationIntent = Intent(context, AccountTripsSettingsActivity::class.java)
        val eventTrackerAction = NotificationTracker.PushTrackingEvent.EMAIL_SYNC_EXPIRATION
        // The same tracking event is put on the open intent and then reused for the delete intent
        // and the creation log, so all three report one event.
        addExtrasToOpenIntent(notificationIntent, eventTrackerAction)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(notificationIntent)

        // Because the request code is 0 and FLAG_UPDATE_CURRENT is set, a later notification of
        // this type reuses this pending intent and overwrites its extras. API 31 and later require
        // an explicit mutability flag such as FLAG_IMMUTABLE.
        val resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        notificationBuilder.setContentIntent(resultPendingIntent)
        notificationBuilder.setDeleteIntent(getDeleteIntent(context, eventTrackerAction))

        val notification = notificationBuilder.build()

        val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The tag and id 9 together identify the notification. Two payloads with the same title
        // replace each other, payloads with different titles stack, and with a null title the id
        // alone is the key.
        val tag = title
        val id = 9
        notificationManager.notify(tag, id, notification)

        // track the notification created event
        logNotificationCreated(eventTrackerAction)
    }

    companion object {
        const val GCM_TYPE: String = "email-sync-resub"
    }

}
