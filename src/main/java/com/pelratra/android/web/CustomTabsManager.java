/*
 * Connects to a Custom Tabs service and opens uris in a Custom Tab. bindCustomTabsService connects
 * to the package chosen by CustomTabsHelper. On connect it stores the client, warms it up,
 * notifies the connection callback and creates a session whose callbacks return to this object.
 * getSession and mayLaunchUrl depend on that connection, and unbindCustomTabsService clears the
 * client and session. The static openCustomTab needs no binding and falls back to a UriOpener when
 * no package is found.
 */
package com.pelratra.android.web;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import com.pelratra.android.core.util.CrashReporter;

import java.util.List;

public class CustomTabsManager extends CustomTabsCallback {

    private static final String TAG = "CCT";

    /**
     * Told when the service connects and disconnects.
     */
    @Nullable
    private CustomTabConnectionCallback mConnectionCallback;

    /**
     * Notified only for NAVIGATION_FINISHED events.
     */
    @Nullable
    private CustomTabLoadedListener mLoadedCallback;

    /**
     * Null until the service connects, and again after a disconnect or unbind.
     */
    @Nullable
    private CustomTabsClient mClient;

    /**
     * Created lazily from the client and reused until the client goes away.
     */
    @Nullable
    private CustomTabsSession mCustomTabsSession;

    /**
     * Kept so unbindCustomTabsService can pass back the same connection object that was bound.
     */
    @Nullable
    private CustomTabsServiceConnection mConnection;

    public interface CustomTabLoadedListener {
        void customTabLoaded(Bundle extras);
    }

    public interface CustomTabConnectionCallback {
        void onCustomTabsConnected();
        void onCustomTabsDisconnected();
    }

    public interface UriOpener {
        void openUri(Activity activity, Uri uri);
    }

    /**
     * Attempts to open the given uri in a Custom Tab.
     * <p>
     * If there is a Custom Tabs compatible package installed, we will try to open the uri in the custom tab.
     * Otherwise it will be opened by the provided UriOpener, if any.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, UriOpener openUri) {
        String packageName = CustomTabsHelper.getPackageNameToUse(activity);

        // No package to use: let the given opener handle the uri.
        if (packageName == null) {
            // When openUri is also null, nothing opens the uri.
            if (openUri != null) {
                openUri.openUri(activity, uri);
            }
        } else {
            CustomTabsHelper.addKeepAliveExtra(activity, customTabsIntent.intent);
            // Pins the intent to the chosen package so the launch goes to that Custom Tabs browser
            // rather than any handler of the uri.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }


    public void bindCustomTabsService(Activity context) {
        // Once connected, repeated calls return early instead of binding again.
        if (mClient != null) return;

        String packageName = CustomTabsHelper.getPackageNameToUse(context);
        if (packageName == null) return;

        mConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                mClient = client;
                if (mClient != null) {
                    try {
                        // Warm-up failures are only logged, so the connection still proceeds to
                        // the callback and session creation.
                        mClient.warmup(0L);
                    } catch (IllegalStateException e) {
                        CrashReporter.warn(TAG, "Error warming up custom tabs client: " + e);
                    } catch (SecurityException e) {
                        CrashReporter.warn(TAG, "Security exception error warming up custom tabs client: " + e);
                    }
                }

                if (mConnectionCallback != null) mConnectionCallback.onCustomTabsConnected();

                try {
                    // Creating the session right after connecting makes it ready for mayLaunchUrl.
                    // Failures are logged and the session stays null.
                    getSession();
                } catch (IllegalStateException e) {
                    CrashReporter.warn(TAG, "Error warming up custom tabs client: " + e);
                } catch (SecurityException e) {
                    CrashReporter.warn(TAG, "Security exception error warming up custom tabs client: " + e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The session is left set here, but the next getSession call sees the null client
                // and clears it.
                mClient = null;
                if (mConnectionCallback != null) mConnectionCallback.onCustomTabsDisconnected();
            }
        };

        try {
            // Any bind failure is logged at debug level and swallowed; mConnection stays assigned.
            CustomTabsClient.bindCustomTabsService(context, packageName, mConnection);
        } catch (Exception e) {
            CrashReporter.debug(TAG, "Ignoring dead object exception: " + e);
        }
    }


    /**
     * Returns null while disconnected. Once connected, each call returns the same session, created
     * with this object as callback so navigation events reach onNavigationEvent.
     */
    public CustomTabsSession getSession() {
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            mCustomTabsSession = mClient.newSession(this);
        }
        return mCustomTabsSession;
    }


    /**
     * Returns false when no client or session exists; otherwise returns the session's answer.
     */
    public boolean mayLaunchUrl(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {
        if (mClient == null) return false;
        CustomTabsSession session = getSession();
        if (session != null) return session.mayLaunchUrl(uri, extras, otherLikelyBundles);
        return false;
    }

    @Override
    public void onNavigationEvent(int navigationEvent, Bundle extras) {
        super.onNavigationEvent(navigationEvent, extras);

        // NAVIGATION_FINISHED is the only event that notifies the loaded listener.
        switch (navigationEvent) {
            // navigation finished
            case CustomTabsCallback.NAVIGATION_FINISHED:
                if (mLoadedCallback != null) mLoadedCallback.customTabLoaded(extras);
                break;
        }

    }

    public void setConnectionCallback(@Nullable CustomTabConnectionCallback connectionCallback) {
        mConnectionCallback = connectionCallback;
    }

    public void setCustomTabCallback(@Nullable CustomTabLoadedListener customTabCallback) {
        mLoadedCallback = customTabCallback;
    }

    public void unbindCustomTabsService(Activity context) {
        if (mConnection == null) return;
        try {
            // Unbinding a connection that is not bound throws IllegalArgumentException. It is
            // reported, and the state below is still cleared.
            context.unbindService(mConnection);
        } catch (IllegalArgumentException e) {
            CrashReporter.crashlytics(e);
        }
        // Cleared even if unbinding failed, so getSession returns null until the service is bound
        // again.
        mClient = null;
        mCustomTabsSession = null;
    }
}
