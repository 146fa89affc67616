/*
 * Forwards each dismissal broadcast intent as it is to NotificationTracker for tracking.
 */
package com.pelratra.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelratra.android.tracking.notification.NotificationTracker;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationTracker.trackNotificationDismissed(intent);
    }

}
