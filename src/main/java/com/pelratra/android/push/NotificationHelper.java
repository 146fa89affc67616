/*
 * Static helpers for push notifications: showing a dialog when an activity is opened from a
 * notification, creating the NotificationChannelType channels on Android 8 and later, and
 * preparing a NotificationCompat builder. getDefaultBuilder creates its target channel on demand,
 * so callers need not call createNotificationChannels first. On older versions it applies the
 * channel's sound, priority, vibration and lights to the notification itself.
 */
package com.pelratra.android.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import androidx.core.app.NotificationCompat.BigPictureStyle;
import androidx.core.app.NotificationCompat.BigTextStyle;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.dialogs.TripsInfoDialog;

public class NotificationHelper {

    /**
     * Not instantiable; all members are static.
     */
    private NotificationHelper() {
    }

    /**
     * Only intents flagged as launched from a notification show the dialog.
     */
    public static void checkForPushNotification(FragmentManager fragmentManager, Intent intent) {
        if (intent.getBooleanExtra("com.pelratra.android.push.payload.GcmPayload.KEY_LAUNCHED_FROM_NOTIFICATION", false)) {
            String notificationTitle = intent.getStringExtra("com.pelratra.android.push.payload.GcmPayload.KEY_NOTIFICATION_MESSAGE_TITLE");
            String notificationMessage = intent.getStringExtra("com.pelratra.android.push.payload.GcmPayload.KEY_NOTIFICATION_MESSAGE");

            // The fragment tag includes the title, so opening the same notification again does not
            // stack a second dialog while one with that title is shown; a null title gives the tag
            // "TripsInfoDialognull".
            if (fragmentManager.findFragmentByTag("TripsInfoDialog" + notificationTitle) == null) {
                TripsInfoDialog.newInstance(notificationTitle, notificationMessage).show(fragmentManager, "TripsInfoDialog" + notificationTitle);
            }
        }
    }

    /**
     * Does nothing below Android 8 or when the notification service is unavailable.
     */
    private static void createNotificationChannel(Context context, NotificationChannelType channelType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // A channel with the same id is left untouched, so later changes to a channel's name
            // or importance do not reach devices that already have it.
            if (notificationManager != null && notificationManager.getNotificationChannel(channelType.getId(context)) == null) {
                //If the channel has not been created yet, create it. Otherwise, do nothing
                NotificationChannel mChannel = new NotificationChannel(channelType.getId(context), channelType.getName(context), channelType.getImportanceLevel());
                // Maximum-importance channels get red lights and vibration, matching what
                // getDefaultBuilder sets per notification on older versions.
                if (channelType.getImportanceLevel() == NotificationManager.IMPORTANCE_MAX) {
                    mChannel.setLightColor(Color.RED);
                    mChannel.enableVibration(true);
                    mChannel.enableLights(true);
                }
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    public static void createNotificationChannels(Context context) {
        //If notification channels have already been created, do nothing
        NotificationChannelType[] channelTypes = NotificationChannelType.values();
        for (NotificationChannelType channelType : channelTypes) {
            createNotificationChannel(context, channelType);
        }
    }

    /**
     * Overload without a large icon or big picture, which therefore always uses the big-text
     * style.
     */
    public static Builder getDefaultBuilder(Context context, NotificationChannelType channelType, String title, String message, int smallIcon) {
        return getDefaultBuilder(context, channelType, title, message, smallIcon, null, null);
    }

    public static Builder getDefaultBuilder(Context context, NotificationChannelType channelType, String title, String message, int smallIcon, Bitmap largeIcon, Bitmap bigPicture) {
        Builder builder = new Builder(context, channelType.getId(context));
        builder.setSmallIcon(smallIcon);
        // Below Android 8 the app's notification drawable becomes the large icon unless a
        // largeIcon is set later together with a big picture.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            BitmapDrawable appIcon = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_notification);
            builder.setLargeIcon(appIcon.getBitmap());
        }
        //Android 8 or higher uses notification channels instead of the default sound
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 on, sound, priority, vibration and lights come from the channel,
            // which must exist before the notification is posted.
            createNotificationChannel(context, channelType);
        } else if (channelType.getSound() != null) {
            builder.setSound(channelType.getSound());
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setPriority(channelType.getPriorityLevel());
            if (channelType.getImportanceLevel() == NotificationManager.IMPORTANCE_MAX) {
                // The first value is the initial delay and on and off times alternate after it:
                // wait 1 s, vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s; the lights flash red,
                // 1 s on and 3 s off.
                builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                builder.setLights(Color.RED, 1000, 3000);
            }
        }
        builder.setContentTitle(title);
        builder.setContentText(message);
        // The notification is removed when the user taps it.
        builder.setAutoCancel(true);

        // largeIcon is applied only together with a big picture; otherwise it is ignored.
        if (bigPicture != null) {
            BigPictureStyle bigPictureStyle = new BigPictureStyle();
            bigPictureStyle.setBigContentTitle(title);
            bigPictureStyle.bigPicture(bigPicture);

            builder.setStyle(bigPictureStyle);

            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon);
                // Clearing the expanded view's large icon shows largeIcon only while the
                // notification is collapsed.
                bigPictureStyle.bigLargeIcon((Bitmap) null);
            }
        }
        else {
            // Big-text style lets a long message expand beyond one line.
            BigTextStyle bigTextStyle = new BigTextStyle();
            bigTextStyle.setBigContentTitle(title);
            bigTextStyle.bigText(message);
            builder.setStyle(bigTextStyle);
        }

        return builder;
    }
}
