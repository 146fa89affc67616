package com.pelratra.android.core.cookies;

import com.pelratra.android.core.communication.NetworkStateManager;

/**
 * Reads the connectivity of the device with the platform API of its Android version.
 */
public interface NetworkController extends NetworkStateManager {
}
