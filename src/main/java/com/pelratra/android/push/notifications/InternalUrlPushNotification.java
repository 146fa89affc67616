/*
 * Shows a notification that opens a URL from the push inside the app. DeepLinkRouter is tried
 * first with the resolved URL. If it matches nothing, a one-intent stack to WebViewActivity is
 * used instead. The top intent of whichever stack is used gets the tracking and URL extras, then
 * the notification is posted with its title as tag.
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
import com.pelratra.android.deeplink.DeepLinkRouter;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.push.NotificationChannelType;
import com.pelratra.android.push.NotificationHelper;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.notification.NotificationTracker.PushTrackingEvent;
import com.pelratra.android.web.WebViewActivity;

public class InternalUrlPushNotification extends BasePushNotification {

    public static final String GCM_TYPE = "internal-url";

    /**
     * The JSON keys differ from the field names: heading fills the title and message fills the
     * body.
     */
    @SerializedName("heading")
    private String title;

    @SerializedName("message")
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
        // This bundle goes only to the deep-link router; the WebView fallback intent never
        // receives the flag.
        extras.putBoolean("com.pelratra.android.push.payload.GcmPayload.KEY_LAUNCHED_FROM_NOTIFICATION", true);

        // The router gets the URL through getKayakUrl, while the WebView fallback and the extras
        // use the raw url.
        TaskStackBuilder stackBuilder = DeepLinkRouter.buildIntent(context, Uri.parse(PreferenceAccess.getKayakUrl(url)), extras, false);
        if (stackBuilder == null) {
            stackBuilder = TaskStackBuilder.create(context);

            // no deep link matched the URL, so it is opened in a WebView
            Intent intent = WebViewActivity.getIntent(context, title, url, true);
            stackBuilder.addNextIntent(intent);
        }

        // Top of the stack, whichever branch built it. Extras are added in place before
        // getPendingIntent.
        Intent openIntent = stackBuilder.editIntentAt(stackBuilder.getIntentCount() - 1);
        addExtrasToOpenIntent(openIntent, PushTrackingEvent.INTERNAL_URL);

        NotificationCompat.Builder builder = NotificationHelper.getDefaultBuilder(
                context,
                NotificationChannelType.CHANNEL_OFFERS,
                title,
                body,
                R.drawable.ic_notification_bell,
                smallIcon,
                largeIcon);

        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setDeleteIntent(getDeleteIntent(context, PushTrackingEvent.INTERNAL_URL, url, null, null));
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tag title with ID 7: same-title pushes replace each other. MobilePushTriggerNotification
        // also uses ID 7 but tags with its type string, so the two collide only if a title equals
        // that string.
        notificationManager.notify(title, 7, notification);
        BasePushNotification.logNotificationCreated(PushTrackingEvent.INTERNAL_URL);
    }
}
