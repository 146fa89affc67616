/*
 * Decides online status from the deprecated active network info, looking up the context through
 * Koin on each call.
 */
package com.pelratra.android.core.cookies;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.koin.java.KoinJavaComponent;

/**
 * Connectivity from the active network's info, for Android versions before 6.
 */
public class LegacyNetworkController implements NetworkController {

    @Override
    @SuppressWarnings("deprecation")
    public boolean isDeviceOnline() {
        ConnectivityManager manager = NetworkUtils.getConnectivityManager(KoinJavaComponent.<Context>get(Context.class));
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing connectivity service or no active network both count as offline.
        return info != null && info.isConnected();
    }
}
