/*
 * Shows a marketing push that opens a URL: inside the app when the deep-link router can map it,
 * otherwise in a web view. buildNotification resolves the back stack, decorates its top intent
 * through addExtrasToOpenIntent, adds the search form's parent stack, then posts the notification
 * on the offers channel with a delete intent carrying the url and logs the BULK_MARKETING event.
 * The class is open, so subclasses can override addExtrasToOpenIntent and change what the tap
 * intent carries.
 */
package com.pelratra.android.push.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import com.google.gson.annotations.SerializedName
import com.pelratra.android.deeplink.DeepLinkRouter
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.push.NotificationChannelType
import com.pelratra.android.push.NotificationHelper
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.notification.NotificationTracker.PushTrackingEvent
import com.pelratra.android.web.WebViewActivity

open class UrlPushNotification(@field:SerializedName("title")
                          val title: String,
                          @field:SerializedName("body")
                          val body: String,
                          @field:SerializedName("url")
                          val url: String) : BasePushNotification() {
    /**
     * For tracking events, we use the event associated with this type of push notification
     */
    private val eventTrackerAction = PushTrackingEvent.BULK_MARKETING
    private val notificationID: Int = 11

    /**
     * Needed for Gson
     */
    constructor() : this("", "", "")

    override fun addExtrasToOpenIntent(intent: Intent, trackingAction: PushTrackingEvent) {
        super.addExtrasToOpenIntent(intent, trackingAction)
        intent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_URL", url)
        // A unique action per call makes each tap intent differ under intent matching, so
        // FLAG_UPDATE_CURRENT with request code 0 does not overwrite the extras of an earlier
        // push's pending intent.
        intent.action = System.currentTimeMillis().toString()
    }

    override fun buildNotification(context: Context, imageBitmap: Bitmap?, largeIconBitmap: Bitmap?) {
        val parameters = Bundle()
        parameters.putBoolean("com.pelratra.android.push.payload.GcmPayload.KEY_LAUNCHED_FROM_NOTIFICATION", true)

        // See if building an intent from the URL is supported
        var taskStackBuilder: TaskStackBuilder? = DeepLinkRouter.buildIntent(context, Uri.parse(PreferenceAccess.getKayakUrl(url)), parameters, false)
        if (taskStackBuilder == null) {
            // Not supported -- just build a default web view intent
            taskStackBuilder = TaskStackBuilder.create(context)
            taskStackBuilder.addNextIntent(WebViewActivity.getIntent(context, title, url, true))
        }

        // Takes the last intent in the stack, the one the tap lands on; the web view fallback
        // holds one intent, so the index is 0. The !! assumes a builder from the router holds at
        // least one intent.
        val intent = taskStackBuilder.editIntentAt(taskStackBuilder.intentCount - 1)!!
        addExtrasToOpenIntent(intent, eventTrackerAction)

        val notificationBuilder = NotificationHelper.getDefaultBuilder(
                context,
                NotificationChannelType.CHANNEL_OFFERS,
                title,
                body,
                R.drawable.suitcase_medium,
                imageBitmap,
                largeIconBitmap)

        // The extras were placed before this call, so intents added here by the parent stack carry
        // none of them.
        taskStackBuilder.addParentStack(FrontDoorActivityHelper.searchFormActivityClass)
        notificationBuilder.setContentIntent(taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        notificationBuilder.setDeleteIntent(getDeleteIntent(context, eventTrackerAction, url))

        val notification = notificationBuilder.build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The tag is the title and the id is 11, so pushes with the same title replace each other.
        notificationManager.notify(title, notificationID, notification)

        logNotificationCreated(eventTrackerAction)
    }
}
