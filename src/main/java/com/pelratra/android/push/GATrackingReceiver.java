/*
 * Receives a broadcast carrying category, action and label extras and records them as one Google
 * Analytics event through the TrackingManager resolved from Koin.
 */
package com.pelratra.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelratra.android.tracking.analytics2.TrackingManager;

import org.koin.java.KoinJavaComponent;

public class GATrackingReceiver extends BroadcastReceiver {

    public static final String KEY_CATEGORY = "KEY_CATEGORY";
    public static final String KEY_ACTION = "KEY_ACTION";
    public static final String KEY_LABEL = "KEY_LABEL";

    @Override
    public void onReceive(Context context, Intent intent) {
        String category = intent.getStringExtra(KEY_CATEGORY);
        String action = intent.getStringExtra(KEY_ACTION);
        String label = intent.getStringExtra(KEY_LABEL);

        // Any extra missing from the intent is passed on as null.
        TrackingManager trackingManager = KoinJavaComponent.<TrackingManager>get(TrackingManager.class);
        trackingManager.trackGAEvent(category, action, label);
    }

}
