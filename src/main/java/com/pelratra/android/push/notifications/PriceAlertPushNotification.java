/*
 * Shows a price-alert notification. A tap opens the alert list, or goes through Splash with the
 * URL when one is given. Values come from the constructor or from Gson via the JSON keys and are
 * copied onto the open intent as extras. The URL, vertical and experiment also go on the delete
 * intent for tracking. The open intent gets its manifest parent chain, and the notification is
 * posted with the body text as tag.
 */
package com.pelratra.android.push.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.Splash;
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity;
import com.pelratra.android.push.NotificationChannelType;
import com.pelratra.android.push.NotificationHelper;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.notification.NotificationTracker.PushTrackingEvent;

public class PriceAlertPushNotification extends BasePushNotification {

    public static final String GCM_TYPE = "farealert";

    @SerializedName("title")
    private final String title;

    @SerializedName("body")
    private final String body;

    @SerializedName("vertical")
    private final String vertical;

    @SerializedName("url")
    private final String url;

    /**
     * Copied onto the open intent under the price-alert ID key.
     */
    @SerializedName("alertid")
    private final String alertId;

    public PriceAlertPushNotification(String title, String body, String vertical, String url, String alertId) {
        this.title = title;
        this.body = body;
        this.vertical = vertical;
        this.url = url;
        this.alertId = alertId;
    }

    @Override
    public void addExtrasToOpenIntent(Intent openIntent, PushTrackingEvent pushTrackingEvent) {
        super.addExtrasToOpenIntent(openIntent, pushTrackingEvent);
        // getHermesXp comes from the base class; the same value is passed to the delete intent.
        openIntent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_ASSIGN_XP", getHermesXp());
        openIntent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_VERTICAL", vertical);
        openIntent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_URL", url);
        openIntent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_PRICE_ALERT_ID", alertId);
    }

    @Override
    public void buildNotification(Context context, Bitmap smallIcon, Bitmap largeIcon) {
        Intent intent;

        // A null URL opens the alert list directly. Any other value goes through Splash as a VIEW
        // intent with that URL as data.
        if (this.url == null) {
            intent = new Intent(context, PriceAlertListActivity.class);
        } else {
            intent = new Intent(context, Splash.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(this.url));
        }

        Bundle extras = new Bundle();
        extras.putBoolean("com.pelratra.android.push.payload.GcmPayload.KEY_LAUNCHED_FROM_NOTIFICATION", true);
        // Put on the intent whichever branch built it, before the tracking extras.
        intent.putExtras(extras);

        addExtrasToOpenIntent(intent, PushTrackingEvent.PRICE_ALERT);

        NotificationCompat.Builder builder = NotificationHelper.getDefaultBuilder(
                context,
                NotificationChannelType.CHANNEL_WATCHLIST,
                title,
                body,
                R.drawable.ic_notification_bell,
                smallIcon,
                largeIcon);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the parent activities declared for the intent's component ahead of the intent
        // itself, so Back leads through them.
        stackBuilder.addNextIntentWithParentStack(intent);

        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setDeleteIntent(getDeleteIntent(context, PushTrackingEvent.PRICE_ALERT, url, getHermesXp(), vertical));

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tag is the body text with ID 2: alerts with identical bodies replace each other, and
        // different bodies stack up.
        notificationManager.notify(body, 2, notification);
        BasePushNotification.logNotificationCreated(PushTrackingEvent.PRICE_ALERT);
    }
}
