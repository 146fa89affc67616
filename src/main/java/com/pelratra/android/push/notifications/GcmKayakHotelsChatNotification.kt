/*
 * Turns an incoming hotel chat message into a messaging-style system notification, after first
 * asking ChatRepository to refresh that event's messages. buildNotification always triggers the
 * refresh, then shows a notification only when the messaging feature is on and the repository
 * reports no live chat for the event id. displaySystemNotification makes sure the chat channel
 * exists on API 26 and above; on older versions it sets sound, priority, vibration and lights on
 * the builder instead. It then posts a notification that opens Splash with the event id. The
 * channel, notification id and tracking event are fixed in the companion object.
 */
package com.pelratra.android.push.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.TaskStackBuilder
import com.google.gson.annotations.SerializedName
import com.pelratra.android.Splash
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.BaseAppConfig
import com.pelratra.android.kayakhotels.chat.model.ChatAuthor
import com.pelratra.android.kayakhotels.chat.model.ChatAuthorType
import com.pelratra.android.kayakhotels.chat2.ChatAttachment
import com.pelratra.android.kayakhotels.chat2.ChatRepository
import com.pelratra.android.push.NotificationChannelType
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.notification.NotificationTracker
import java.time.Instant
import org.koin.java.KoinJavaComponent

/**
 * Fields mirror the serialized chat message, and author defaults to a new ChatAuthor instance.
 * When the notification is displayed, text takes precedence over body.
 */
data class GcmKayakHotelsChatNotification(
    @SerializedName("eventId") val eventId: String? = "",
    @SerializedName("confirmationCode") val confirmationCode: String? = "",
    @SerializedName("attachments") val attachments: List<ChatAttachment>? = null,
    @SerializedName("author") val author: ChatAuthor = ChatAuthor(),
    @SerializedName("id") val id: String? = "",
    @SerializedName("text") val text: String? = null,
    @SerializedName("body") val body: String? = ""
) : BasePushNotification() {

    private fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Register the channel with the system
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.let { notificationManager ->
                if (notificationManager.getNotificationChannel(CHANNEL.getId(context)) == null) {
                    // The channel is created only when no channel with this id exists yet, so an
                    // existing channel is left as it is.
                    NotificationChannel(
                            CHANNEL.getId(context),
                            CHANNEL.getName(context),
                            CHANNEL.importanceLevel
                    ).apply {
                        // Red lights and vibration are set only at the maximum importance level;
                        // on these versions the channel carries them, and the builder sets the
                        // same effects for older versions.
                        if (CHANNEL.importanceLevel == NotificationManager.IMPORTANCE_MAX) {
                            lightColor = Color.RED
                            enableVibration(true)
                            enableLights(true)
                        }
                        notificationManager.createNotificationChannel(this)
                    }
                }
            }
        }
    }

    private fun displaySystemNotification(context: Context) {
        // The author name fills the label format, and a null name is replaced with an empty
        // string.
        val title = context.getString(R.string.KAYAK_HOTELS_NOTIFICATION_LABEL, author.authorName.orEmpty())
        // Body is used only when text is null. For example, a null text with body "Hi" shows "Hi",
        // while any non-null text is shown as it is.
        val body = text ?: body
        val largeIcon = (context.getDrawable(R.drawable.ic_notification) as BitmapDrawable).bitmap

        val localPerson = Person.Builder().apply {
            // The sender is flagged as a bot only for the KAYAK_BOT author type. The key falls
            // back to an empty string when the name is null.
            setBot(author.authorType == ChatAuthorType.KAYAK_BOT)
            setName(author.authorName)
            setKey(author.authorName.orEmpty())
        }.build()

        // Style has a member apply(..) that would shadow the scope function, so the message is
        // added without it. The message is timestamped when it is received on the device.
        val messagingStyle = NotificationCompat.MessagingStyle(localPerson)
        messagingStyle.addMessage(body, Instant.now().toEpochMilli(), localPerson)

        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, CHANNEL.getId(context)).apply {
                // From API 26 onward, sound and importance belong to the channel, so here the
                // channel is only ensured. Older versions get the sound here and their priority,
                // vibration and lights just below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createNotificationChannel(context)
                } else {
                    CHANNEL.sound?.let(this::setSound)
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    setPriority(CHANNEL.priorityLevel)
                    if (CHANNEL.importanceLevel == NotificationManager.IMPORTANCE_MAX) {
                        // The pattern waits 1000 ms, then alternates 1000 ms of vibration with
                        // 1000 ms of pause. The lights flash red, 1000 ms on and 3000 ms off.
                        setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                        setLights(Color.RED, 1000, 3000)
                    }
                }
                setContentTitle(title)
                setLargeIcon(largeIcon)
                setSmallIcon(R.drawable.ic_chat_blue)
                setStyle(messagingStyle)
                setAutoCancel(true)
            }

        val notificationIntent = Intent(context, Splash::class.java).apply {
            action = "com.pelratra.android.intent.action.ACTION_KAYAK_HOTELS_CHAT"
            // Splash receives the custom action and the event id extra. The tracking extras use
            // the same event as the delete intent and the creation log.
            putExtra("KayakHotelsChatActivity.EXTRA_TRIP_EVENT_ID", eventId)
            addExtrasToOpenIntent(this, eventTrackerAction)
        }

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(notificationIntent)
        // The request code is derived from the event id, so each event keeps its own pending
        // intent and FLAG_UPDATE_CURRENT only refreshes the one for the same event.
        val resultPendingIntent = stackBuilder.getPendingIntent(eventId.orEmpty().hashCode(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        notificationBuilder.setContentIntent(resultPendingIntent)
            .setDeleteIntent(getDeleteIntent(context, eventTrackerAction))

        val notification = notificationBuilder.build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The tag is the title, which includes the author's name, and the id is always 13. A new
        // message from the same author therefore replaces the earlier notification, while
        // different authors get separate ones.
        notificationManager.notify(title, notificationID, notification)

        logNotificationCreated(eventTrackerAction)
    }

    override fun buildNotification(context: Context, imageBitmap: Bitmap?, largeIconBitmap: Bitmap?) {
        val chatRepository: ChatRepository = KoinJavaComponent.get<ChatRepository>(ChatRepository::class.java)
        val appConfig: BaseAppConfig = KoinJavaComponent.get<AppConfig>(AppConfig::class.java)
        // The refresh runs for every received chat payload, including those for which no
        // notification is shown afterwards.
        chatRepository.refreshEventMessagesFromServer(eventId.orEmpty())
        // A null eventId is checked as an empty string here, just as in the refresh call.
        if (appConfig.Feature_Kayak_Hotels_Messaging() && !chatRepository.isChatAliveForTripEventId(eventId.orEmpty())) {
            displaySystemNotification(context)
        }
    }

    companion object {
        const val GCM_TYPE: String = "kayakhotelsincomingchat"
        private const val notificationID = 13
        private val eventTrackerAction = NotificationTracker.PushTrackingEvent.KAYAK_HOTELS_CHAT
        private val CHANNEL = NotificationChannelType.CHANNEL_CHAT
    }
}
