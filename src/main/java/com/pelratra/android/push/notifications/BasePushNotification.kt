package com.pelratra.android.push.notifications

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.push.NotificationDismissedReceiver
import com.pelratra.android.tracking.notification.NotificationTracker
import com.pelratra.android.tracking.notification.NotificationTracker.PushTrackingEvent
import app.rx.SchedulersProvider
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.core.Completable
import java.io.IOException

/**
 * Base for push payloads whose fields Gson fills from the SerializedName keys. Subclasses turn a
 * payload into a posted notification, or into other work.
 */
public abstract class BasePushNotification {

    public companion object {
        /**
         * The size is in dp and goes through ViewUtils.dpToPx before the request, so the picture
         * is asked for at 450 by 225 dp, a 2:1 frame.
         */
        private const val ICON_WIDTH: Int = 450
        private const val ICON_HEIGHT: Int = 225

        /**
         * Records the notification created event with the [NotificationTracker].
         *
         * @param trackingAction the tracking event for analytics.
         */
        @JvmStatic
        protected fun logNotificationCreated(trackingAction: PushTrackingEvent) {
            NotificationTracker.trackNotificationCreated(trackingAction)
        }
    }

    /**
     * The JSON key comes from the annotation, not the property name. Renaming the property keeps
     * the key; editing the annotation breaks existing payloads.
     */
    @SerializedName("type")
    public var type: String? = null
        protected set

    @SerializedName("affiliate")
    public var affiliate: String? = null
        private set

    @SerializedName("pushId")
    protected var pushId: String? = null

    @SerializedName("attachment")
    protected var attachment: String? = null

    @SerializedName("hermesxp")
    protected var hermesXp: String? = null

    @SerializedName("campaign")
    public var campaign: String? = null
        private set

    /**
     * The attachment value serves as the image address. Null means no image request is made at
     * all.
     */
    private val imageUrl: String?
        get() = attachment

    /**
     * Abstract method for building push notifications.
     *
     * @param context         The context calling this method.
     * @param imageBitmap     The image to be posted with the push notification (can be null)
     * @param largeIconBitmap The large icon to be posted with the push notification (can be null)
     */
    protected abstract fun buildNotification(context: Context, imageBitmap: Bitmap?, largeIconBitmap: Bitmap?)

    /**
     * For push payload types that shouldn't be blocked, return false so that they aren't discarded.
     * Returns true (should be blockable) by default.
     *
     * @return The blockable state of the payload.
     */
    public open fun isPayloadBlockable(): Boolean {
        return true
    }

    /**
     * Helper method for adding extras to intents that are launched when a notification is tapped.
     *
     * @param intent         The intent we are adding the extras to
     * @param trackingAction the tracking event for analytics
     */
    public open fun addExtrasToOpenIntent(intent: Intent, trackingAction: PushTrackingEvent) {
        NotificationTracker.addTrackingToIntent(intent, trackingAction)
        // These extras let the opened screen tell it came from a notification and which push it
        // was. Null fields are still put, as null extras.
        intent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_LAUNCHED_FROM_NOTIFICATION", true)
        intent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_PUSH_ID", pushId)
        intent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_PUSH_TYPE", type)
        intent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_AFFILIATE", affiliate)
        intent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_CAMPAIGN", campaign)
        intent.putExtra("com.pelratra.android.push.payload.GcmPayload.HERMES_XP", hermesXp)
    }

    /**
     * Builds the notification without any images.
     *
     * @param context the current context
     */
    protected fun buildNotification(context: Context) {
        buildNotification(context, null, null)
    }

    /**
     * Builds the intent that is broadcast when the notification is dismissed.
     */
    public open fun getDeleteIntent(
        context: Context,
        trackingAction: PushTrackingEvent,
        url: String? = null,
        assignedXP: String? = null,
        vertical: String? = null,
    ): PendingIntent {
        val deleteIntent = Intent(context, NotificationDismissedReceiver::class.java)
        NotificationTracker.addTrackingToIntent(deleteIntent, trackingAction)

        NotificationTracker.addTrackingToIntent(deleteIntent, trackingAction)
        deleteIntent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_PUSH_ID", pushId)
        deleteIntent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_PUSH_TYPE", type)
        deleteIntent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_URL", url)
        deleteIntent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_ASSIGN_XP", assignedXP)
        deleteIntent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_VERTICAL", vertical)
        deleteIntent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_AFFILIATE", affiliate)
        deleteIntent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_CAMPAIGN", campaign)

        // The request code comes from the tracking event, so pushes with the same event share one
        // delete PendingIntent. FLAG_UPDATE_CURRENT replaces its extras with the latest ones.
        return PendingIntent.getBroadcast(context, trackingAction.requestCode, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Asynchronously go fetch the image then launch [buildNotification] to
     * assemble an actual notification.
     *
     * @param context the current context
     */
    @SuppressLint("CheckResult")
    public fun generateNotification(context: Context) {
        // With no attachment, the notification is built at once on the calling thread, with no
        // images.
        if (imageUrl == null) {
            buildNotification(context)
        } else {
            val schedulersProvider = org.koin.java.KoinJavaComponent.get<SchedulersProvider>(SchedulersProvider::class.java)
            // Two requests go out for the same URL. One is sized from ICON_WIDTH by ICON_HEIGHT
            // for the picture; the other is sized from the platform large icon dimensions.
            Completable.fromAction {
                try {
                    var requestCreator = Picasso.get().load(imageUrl)
                    requestCreator.resize(ViewUtils.dpToPx(ICON_WIDTH).toInt(), ViewUtils.dpToPx(ICON_HEIGHT).toInt())
                    requestCreator.centerCrop()
                    val imageBitmap = requestCreator.get()
                    requestCreator = Picasso.get().load(imageUrl)
                    requestCreator.resize(
                        context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                        context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height))
                    requestCreator.centerCrop()
                    val largeIconBitmap = requestCreator.get()
                    buildNotification(context, imageBitmap, largeIconBitmap)
                } catch (e: IOException) {
                    CrashReporter.crashlyticsLogExtra("Notification", "Failed to load $imageUrl because of $e")
                    buildNotification(context)
                } catch (e: IllegalArgumentException) {
                    CrashReporter.crashlyticsLogExtra("Notification", "Failed to load $imageUrl because of $e")
                    buildNotification(context)
                }
            }.subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.io()).subscribe(RxUtils.RX3_DO_NOTHING, ThrowableLogger)

        }
    }
}
