/*
 * Defines a fixed set of notification channels. Each pairs an id suffix and a name resource with
 * an optional sound, an importance used when the channel is created and a priority used by
 * notification builders on older Android versions.
 */
package com.pelratra.android.push;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pelratra.android.swoodoo.R;

/**
 * <p>Enum representing the various channels that notifications can be sent through.</p>
 */
@TargetApi(Build.VERSION_CODES.N)
public enum NotificationChannelType {

    /**
     * Urgent and chat play the default notification sound at maximum importance and priority;
     * NotificationHelper also gives maximum-importance notifications red lights and vibration.
     */
    CHANNEL_URGENT("NOTIFICATION_CHANNEL_URGENT", R.string.NOTIFICATION_CHANNEL_URGENT,
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
            NotificationManager.IMPORTANCE_MAX, NotificationCompat.PRIORITY_MAX),
    CHANNEL_CHAT("NOTIFICATION_CHANNEL_CHAT", R.string.NOTIFICATION_CHANNEL_HOTEL_CHAT,
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
            NotificationManager.IMPORTANCE_MAX, NotificationCompat.PRIORITY_MAX),
    /**
     * The remaining channels have no sound of their own.
     */
    CHANNEL_TRIPS("NOTIFICATION_CHANNEL_TRIPS", R.string.NOTIFICATION_CHANNEL_TRIPS, null, NotificationManager.IMPORTANCE_DEFAULT,
            NotificationCompat.PRIORITY_DEFAULT),
    CHANNEL_WATCHLIST("NOTIFICATION_CHANNEL_WATCHLIST", R.string.NOTIFICATION_CHANNEL_PRICE_ALERTS, null,
            NotificationManager.IMPORTANCE_DEFAULT, NotificationCompat.PRIORITY_DEFAULT),
    CHANNEL_OFFERS("NOTIFICATION_CHANNEL_OFFERS", R.string.NOTIFICATION_CHANNEL_OFFERS, null, NotificationManager.IMPORTANCE_LOW,
            NotificationCompat.PRIORITY_LOW);

    private final int resourceId;
    private final Uri sound;
    /**
     * Suffix only; getId adds a prefix taken from resources to form the full channel id.
     */
    private final String id;
    private final int importanceLevel;
    private final int priorityLevel;

    NotificationChannelType(String id, int resourceId, Uri sound, int importanceLevel, int priorityLevel) {
        this.id = id;
        this.resourceId = resourceId;
        this.sound = sound;
        this.importanceLevel = importanceLevel;
        this.priorityLevel = priorityLevel;
    }

    /**
     * <p>Provides a unique ID for each channel by prepending the TRACKER_APPLICATION_NAME resource.</p>
     *
     * @param context the context that we use to get references to the resources.
     * @return the NotificationChannelType ID, depending on the currently installed app.
     */
    public String getId(Context context) {
        return context.getResources().getString(R.string.TRACKER_APPLICATION_NAME) + id;
    }

    public int getImportanceLevel() {
        return importanceLevel;
    }

    /**
     * Resolved from resources on each call rather than stored.
     */
    public String getName(Context context) {
        return context.getResources().getString(resourceId);
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }

    /**
     * Null for channels without a dedicated sound, so callers check it before use.
     */
    public Uri getSound() {
        return sound;
    }
}
