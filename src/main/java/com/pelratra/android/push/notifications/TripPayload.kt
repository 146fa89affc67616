/*
 * Notification logic shared by trip pushes: Gson fills the four fields from the push JSON, and
 * buildNotification turns them into a notification on the trips channel. The target screen depends
 * on whether a trip id arrived, subclasses add their own extras through addTripExtras, and tapping
 * opens that screen above its parent screens.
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

/**
 * A push about one of the user's trips. Tapping it opens the trip, or the trips list when the
 * payload names no trip. One notification is shown per trip, the newest replacing the older.
 */
abstract class TripPayload : BasePushNotification() {

    @SerializedName("encodedTripId")
    var encodedTripId: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("body")
    var body: String? = null
        private set

    @SerializedName("message")
    var message: String? = null
        private set

    /**
     * Extras the opened trip screen reads besides the trip id.
     */
    protected open fun addTripExtras(intent: Intent) = Unit

    override fun buildNotification(context: Context, imageBitmap: Bitmap?, largeIconBitmap: Bitmap?) {
        val notificationIntent = if (encodedTripId == null) {
            Intent(context, TripsSummariesActivity::class.java)
        } else {
            Intent(context, TripDetailsActivity::class.java)
        }
        notificationIntent.putExtra("KEY_TRIP_ID", encodedTripId)
        // Called after the trip id is put so a subclass's extras sit beside it, e.g. the event id
        // to scroll to.
        addTripExtras(notificationIntent)

        // body is the text when present; message is used only when body is null.
        val notificationBuilder = NotificationHelper.getDefaultBuilder(
            context,
            NotificationChannelType.CHANNEL_TRIPS,
            title,
            body ?: message,
            R.drawable.suitcase_medium,
            imageBitmap,
            largeIconBitmap
        )
        val taskStackBuilder = TaskStackBuilder.create(context)
        // Back navigation from the opened screen goes through the parent activities declared for
        // it in the manifest.
        taskStackBuilder.addNextIntentWithParentStack(notificationIntent)
        // The request code differs per trip, so with FLAG_UPDATE_CURRENT each trip keeps its own
        // PendingIntent and extras instead of sharing one; a push without a trip id uses 0.
        notificationBuilder.setContentIntent(taskStackBuilder.getPendingIntent(encodedTripId?.hashCode() ?: 0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The trip id as tag with one fixed id gives each trip its own slot; all pushes without a
        // trip id share the null-tag slot.
        notificationManager.notify(encodedTripId, NOTIFICATION_ID, notificationBuilder.build())
    }

    private companion object {
        const val NOTIFICATION_ID = 11
    }
}
