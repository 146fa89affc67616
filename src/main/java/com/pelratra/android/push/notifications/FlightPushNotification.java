/*
 * Shows a flight offer that opens a deep link built from the pushed search URL. DeepLinkRouter
 * builds the task stack. Its last intent gets the tracking, experiment and URL extras before the
 * stack becomes the content PendingIntent. Dismissal is tracked with the server URL and
 * experiment, and creation is logged after posting.
 */
package com.pelratra.android.push.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.deeplink.DeepLinkRouter;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.push.NotificationChannelType;
import com.pelratra.android.push.NotificationHelper;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.notification.NotificationTracker.PushTrackingEvent;

public class FlightPushNotification extends BasePushNotification {

    public static final String GCM_TYPE = "mobile_flight_push";

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("searchUrl")
    private String searchUrl;

    /**
     * Experiment value passed on both the open and the delete intents.
     */
    @SerializedName("xp")
    private String experiment;

    @Override
    public void addExtrasToOpenIntent(Intent openIntent, PushTrackingEvent pushTrackingEvent) {
        super.addExtrasToOpenIntent(openIntent, pushTrackingEvent);
        openIntent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_ASSIGN_XP", experiment);
        // The URL is stored after passing through getKayakUrl, the same form used to build the
        // deep link.
        openIntent.putExtra("com.pelratra.android.push.payload.GcmPayload.KEY_URL", PreferenceAccess.getKayakUrl(searchUrl));
    }

    @Override
    public void buildNotification(Context context, Bitmap smallIcon, Bitmap largeIcon) {
        // Make the app intent for the notification
        TaskStackBuilder stackBuilder = DeepLinkRouter.buildIntent(context, Uri.parse(PreferenceAccess.getKayakUrl(searchUrl)), null, false);
        // editIntentAt returns the stored intent itself, so extras added to it end up in the
        // PendingIntent built later. This edit must come before getPendingIntent.
        Intent openIntent = stackBuilder.editIntentAt(stackBuilder.getIntentCount() - 1);
        addExtrasToOpenIntent(openIntent, PushTrackingEvent.FLIGHT_JIT);

        // Send the notification
        NotificationCompat.Builder builder = NotificationHelper.getDefaultBuilder(
                context,
                NotificationChannelType.CHANNEL_OFFERS,
                title,
                body,
                R.drawable.ic_notification_airplane,
                smallIcon,
                largeIcon);

        // Adds the manifest parent chain of the search form activity to the stack before the
        // PendingIntent is created.
        stackBuilder.addParentStack(FrontDoorActivityHelper.INSTANCE.getSearchFormActivityClass());
        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        builder.setDeleteIntent(getDeleteIntent(context, PushTrackingEvent.FLIGHT_JIT,
                org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerUrl(searchUrl), experiment, null));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // Tag title with ID 4: a later flight push with the same title replaces this one, and
        // pushes with different titles stack up.
        notificationManager.notify(title, 4, notification);
        BasePushNotification.logNotificationCreated(PushTrackingEvent.FLIGHT_JIT);
    }
}
