package com.pelratra.android.tracking.notification

import android.content.Context
import android.content.Intent
import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Follows a push notification from its creation to being opened or dismissed. The kind of push
 * travels in the intents the notification fires, so the screen it opens and the dismiss receiver
 * can report it.
 */
object NotificationTracker {

    private const val CATEGORY = "push-notification"

    private const val KEY_PUSH_TRACKING_EVENT = "com.pelratra.android.tracking.notification.NotificationTracker.KEY_PUSH_TRACKING_EVENT"

    /**
     * The kinds of push the app posts. The request code keeps the delete intents of different
     * kinds apart.
     */
    enum class PushTrackingEvent(val label: String, val requestCode: Int) {
        FLIGHT("flight", 1),
        FLIGHT_JIT("flight-jit", 2),
        PRICE_ALERT("price-alert", 3),
        MOBILE_PUSH_TRIGGER("mobile-push-trigger", 4),
        INTERNAL_URL("internal-url", 5),
        BULK_MARKETING("bulk-marketing", 6),
        TRIP_COLLABORATION("trip-collaboration", 7),
        TRIP_STATS_REVIEW("trip-stats-review", 8),
        EMAIL_SYNC_EXPIRATION("email-sync-expiration", 9),
        KAYAK_HOTELS_CHAT("hotels-chat", 10)
    }

    private fun trackEvent(action: String, event: PushTrackingEvent) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action, event.label)
    }

    /**
     * Null when the intent was not fired by a notification, or names no kind this app knows.
     */
    private fun readEvent(intent: Intent?): PushTrackingEvent? {
        val name = intent?.getStringExtra(KEY_PUSH_TRACKING_EVENT) ?: return null
        return PushTrackingEvent.values().firstOrNull { it.name == name }
    }

    @JvmStatic
    fun addTrackingToIntent(intent: Intent, event: PushTrackingEvent) {
        intent.putExtra(KEY_PUSH_TRACKING_EVENT, event.name)
    }

    @JvmStatic
    fun trackNotificationCreated(event: PushTrackingEvent) {
        trackEvent("created", event)
    }

    @JvmStatic
    fun trackNotificationDismissed(intent: Intent?) {
        readEvent(intent)?.let { trackEvent("dismissed", it) }
    }

    /**
     * The extra is removed once reported, so the same screen is not counted again when it is
     * recreated.
     */
    @JvmStatic
    fun trackNotificationOpened(context: Context, intent: Intent?) {
        readEvent(intent)?.let {
            trackEvent("opened", it)
            intent?.removeExtra(KEY_PUSH_TRACKING_EVENT)
        }
    }
}
