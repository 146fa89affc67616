package com.pelratra.android.core.cookies;

/**
 * Keeps the cookies of the web views in step with the app's own cookies.
 */
public interface CommonSettings {

    /**
     * Sets or clears the cookie that routes requests to the cluster chosen in the admin settings.
     */
    void handleQAClusterCookie();

    /**
     * Copies the app's stored cookies into the web views' cookie manager.
     */
    void updateCookieManagerFromPersistentCookies();
}
