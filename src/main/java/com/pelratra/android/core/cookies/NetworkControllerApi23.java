package com.pelratra.android.core.cookies;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.koin.java.KoinJavaComponent;

/**
 * Connectivity from the capabilities of the active network (Android 6 and later): online means a
 * network with internet access that the system has validated.
 */
public class NetworkControllerApi23 implements NetworkController {

    @Override
    public boolean isDeviceOnline() {
        ConnectivityManager manager = NetworkUtils.getConnectivityManager(KoinJavaComponent.<Context>get(Context.class));
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
