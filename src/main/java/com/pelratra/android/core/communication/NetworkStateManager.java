package com.pelratra.android.core.communication;

/**
 * Tells whether the device can currently reach the internet.
 */
public interface NetworkStateManager {

    boolean isDeviceOnline();
}
