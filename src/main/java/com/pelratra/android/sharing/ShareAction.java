/*
 * Tracks which app a user shared to. The opener calls register with a filter for the chooser's
 * callback broadcast. onReceive takes the package of the chosen component and passes it, with the
 * four values given at construction, to the ShareTracker from Koin. unregister then detaches the
 * receiver.
 */
package com.pelratra.android.sharing;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.pelratra.android.appbase.tracking.ShareTracker;
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo;

import org.koin.java.KoinJavaComponent;

/**
 * Receives the broadcast the share chooser sends once the user picks an app, and tracks the share
 * with that app. The opener registers it before the chooser starts and unregisters it when done.
 */
public class ShareAction extends BroadcastReceiver {

    private final VestigoActivityInfo vestigoSharingInfo;
    private final String activityTrackingId;
    private final Integer resultsSize;
    private final String url;

    public ShareAction(VestigoActivityInfo vestigoSharingInfo, String activityTrackingId, Integer resultsSize, String url) {
        this.vestigoSharingInfo = vestigoSharingInfo;
        this.activityTrackingId = activityTrackingId;
        this.resultsSize = resultsSize;
        this.url = url;
    }

    public void register(Context context, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app and the system, so
        // the chooser's callback must be sent from within the app to arrive.
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregister(Context context) {
        // unregisterReceiver throws IllegalArgumentException when this receiver is not registered
        // on that context, so each call must pair with a register on the same context.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName chosenComponent = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        // When the broadcast carries no chosen component, the share is still tracked, with a null
        // network.
        String network = chosenComponent == null ? null : chosenComponent.getPackageName();
        KoinJavaComponent.<ShareTracker>get(ShareTracker.class).trackShareSuccessful(vestigoSharingInfo, activityTrackingId, resultsSize, network, url);
    }
}
