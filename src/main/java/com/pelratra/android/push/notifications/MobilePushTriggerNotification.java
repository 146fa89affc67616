/*
 * Shows a branded offer notification that opens the pushed URL through the Splash activity. The
 * open intent carries ACTION_VIEW with the URL as data, plus launch and tracking extras. It goes
 * on a new task stack with the search form's parent chain, and the stack becomes the content
 * PendingIntent. A fixed tag and ID mean only one of these notifications shows at a time.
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
import com.pelratra.android.push.NotificationChannelType;
import com.pelratra.android.push.NotificationHelper;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.notification.NotificationTracker.PushTrackingEvent;

public class MobilePushTriggerNotification extends BasePushNotification {

    public static final String GCM_TYPE = "mobile_push_trigger";

    @SerializedName("body")
    private String body;

    @SerializedName("url")
    private String url;

    @Override
    public void addExtrasToOpenIntent(Intent openIntent, PushTrackingEvent pushTrackingEvent) {
        super.addExtrasToOpenIntent(openIntent, pushTrackingEvent);
        openIntent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_URL", url);
    }

    @Override
    public void buildNotification(Context context, Bitmap smallIcon, Bitmap largeIcon) {
        Bundle extras = new Bundle();
        // putExtras merges this flag into the open intent, next to the tracking extras added after
        // it.
        extras.putBoolean("com.pelratra.android.push.payload.GcmPayload.KEY_LAUNCHED_FROM_NOTIFICATION", true);

        Intent openIntent = new Intent(context, Splash.class);
        openIntent.setAction(Intent.ACTION_VIEW);
        // Uri.parse does no validation, so any string becomes the intent data.
        openIntent.setData(Uri.parse(url));
        openIntent.putExtras(extras);
        addExtrasToOpenIntent(openIntent, PushTrackingEvent.MOBILE_PUSH_TRIGGER);

        NotificationCompat.Builder builder = NotificationHelper.getDefaultBuilder(
                context,
                NotificationChannelType.CHANNEL_OFFERS,
                context.getString(R.string.BRAND_NAME),
                body,
                R.drawable.ic_notification_bell,
                smallIcon,
                largeIcon);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(openIntent);
        // The search form's parent chain is added after the open intent on the same builder.
        stackBuilder.addParentStack(FrontDoorActivityHelper.INSTANCE.getSearchFormActivityClass());

        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setDeleteIntent(getDeleteIntent(context, PushTrackingEvent.MOBILE_PUSH_TRIGGER, url, null, null));

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed tag and ID 7: each new trigger push replaces the previous one.
        notificationManager.notify(GCM_TYPE, 7, notification);
        BasePushNotification.logNotificationCreated(PushTrackingEvent.MOBILE_PUSH_TRIGGER);
    }
}
