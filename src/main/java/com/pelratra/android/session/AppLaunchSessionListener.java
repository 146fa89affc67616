/*
 * Turns the first session outcome after launch into one analytics event (received, timeout or
 * offline) and sends a "track" event for every received session. The three callbacks share
 * isAppLaunch, and getAndSet(false) atomically lets only the first callback of any kind send a
 * launch event. isNewSessionEvent matches the per-session event.
 */
package com.pelratra.android.session;

import android.content.Context;

import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.net.HttpRequestException;
import com.pelratra.android.core.session.CoreService;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.tracking.analytics2.GoogleAnalyticsTrackingParams;
import com.pelratra.android.tracking.analytics2.TrackingManager;
import org.koin.java.KoinJavaComponent;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppLaunchSessionListener implements CoreService {

    private static final String ACTION = "app-launch";
    private static final String NO_SESSION_TIMEOUT_LABEL = "no-session-timeout";
    private static final String NO_SESSION_OFFLINE_LABEL = "no-session-offline";
    private static final String CATEGORY = "session-handling";

    private static final String ACTION_SESSION_TRACKING = "track";
    private static final String SESSION_RECEIVED_LABEL = "session-received";

    private final Context context;
    /**
     * Starts true; the first session callback clears it for good.
     */
    private AtomicBoolean isAppLaunch = new AtomicBoolean(true);

    private TrackingManager trackingManager = KoinJavaComponent.<TrackingManager>get(TrackingManager.class);

    public AppLaunchSessionListener(Context context) {
        this.context = context;
    }

    /**
     * Matches exactly the category, action and label sent on every received session; a null params
     * throws.
     */
    public static boolean isNewSessionEvent(GoogleAnalyticsTrackingParams params) {
        return StringUtils.eq(params.getCategory(), CATEGORY) && StringUtils.eq(params.getAction(), ACTION_SESSION_TRACKING) &&
                StringUtils.eq(params.getLabel(), SESSION_RECEIVED_LABEL);
    }

    @Override
    public void onSessionError(Throwable throwable) {
        // The timeout test runs first, so a timeout while offline is labelled timeout; any other
        // error clears the flag and sends nothing.
        if (isAppLaunch.getAndSet(false)) {
            if (HttpRequestException.isTimeout(throwable)) {
                 trackingManager.trackGAEvent(CATEGORY, ACTION, NO_SESSION_TIMEOUT_LABEL);
            } else if (NetworkUtils.deviceIsOffline(context)) {
                 trackingManager.trackGAEvent(CATEGORY, ACTION, NO_SESSION_OFFLINE_LABEL);
            }
        }
    }

    @Override
    public void onSessionOffline() {
        if (isAppLaunch.getAndSet(false)) {
            if (NetworkUtils.deviceIsOffline(context)) {
                trackingManager.trackGAEvent(CATEGORY, ACTION, NO_SESSION_OFFLINE_LABEL);
            }
        }
    }

    @Override
    public void onSessionReceived() {
        if (isAppLaunch.getAndSet(false)) {
            trackingManager.trackGAEvent(CATEGORY, ACTION, SESSION_RECEIVED_LABEL);
        }

        // Sent on every session, including the first, after any launch event.
        trackingManager.trackGAEvent(CATEGORY, ACTION_SESSION_TRACKING, SESSION_RECEIVED_LABEL);
    }
}
