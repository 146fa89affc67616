/*
 * Session listener with no state of its own that fetches its collaborators from Koin on each call.
 * On failures it writes diagnostics to the crash reporter: retry count, login state, session IDs,
 * connectivity and, for retries, the response body. On an update it pushes experiments, applies
 * config overrides, logs the user ID and logs out a signed-in user when authentication is
 * disabled.
 */
package com.pelratra.android.session;

import android.content.Context;

import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.cookies.CookieStore2;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.session.InvalidLoginException;
import com.pelratra.android.core.session.Session;
import com.pelratra.android.core.session.SessionErrorChecker;
import com.pelratra.android.core.session.SessionUpdateListener;
import com.pelratra.android.core.settings.SessionSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.experiments.ExperimentAssignments;
import com.pelratra.android.xp.client.ClientExperiments;
import org.koin.java.KoinJavaComponent;

public class SessionEventHandler implements SessionUpdateListener {

    /**
     * Key for the invalid-login diagnostics, not a log tag.
     */
    private static final String TAG = "SessionManager";

    public SessionEventHandler() {
    }

    @Override
    public void onSessionRetryInvalidException(Context context, int retryCount, SessionErrorChecker.SessionException sessionException) {
        User currentUser = KoinJavaComponent.<LoginController>get(LoginController.class).getCurrentUser();
        // No current user counts as not logged in.
        boolean logged = currentUser != null && currentUser.isSignedIn();
        String sessionId = CookieStore2.getInstance().getSessionId();
        // Puts the session ID in the cookie store beside the one the failed request sent, so a
        // mismatch shows.
        CrashReporter.crashlyticsLogExtra("SessionState", "Retry#" + retryCount + " Logged in: " + logged + " ; current Session ID: " + sessionId + " ; sent SessionID: " + sessionException.getSessionId());
        boolean isOnline = NetworkUtils.deviceIsOnline(context);
        CrashReporter.crashlyticsLogExtra("RetryNetwork", "Device online: " + isOnline);
        CrashReporter.crashlyticsLogExtra("ResponseJson", sessionException.getResponseJson());
    }

    @Override
    public void onSessionInvalidException(Context context, int retryCount, InvalidLoginException invalidLoginException) {
        User currentUser = KoinJavaComponent.<LoginController>get(LoginController.class).getCurrentUser();
        boolean logged = currentUser != null && currentUser.isSignedIn();
        // Null when there is no user; the StringBuilder then writes "null".
        String userId = currentUser == null ? null : currentUser.getUserId();
        String sessionId = CookieStore2.getInstance().getSessionId();

        StringBuilder sb = new StringBuilder();
        sb.append("Retry#").append(retryCount).append(" ");
        sb.append("Logged in: ").append(logged).append(" ");
        sb.append("User ID: ").append(userId).append(" ");
        sb.append("Session ID: ").append(sessionId);
        CrashReporter.crashlyticsLogExtra(TAG, sb.toString());
        CrashReporter.crashlyticsLogExtra(TAG, "Device online: " + NetworkUtils.deviceIsOnline(context));
    }

    @Override
    public void onSessionUpdated(Context context, Session session) {
        // Experiments are updated and stored before the config overrides are applied.
        KoinJavaComponent.<ClientExperiments>get(ClientExperiments.class).update(session);
        ExperimentAssignments.storeAssignedExperiments(context, session.getExperiments());

        // A null override map is only reported.
        ServerConfigHandler.onNewConfigOverrides(context, session.getConfigOverrides());

        User currentUser = KoinJavaComponent.<LoginController>get(LoginController.class).getCurrentUser();
        if (currentUser != null && currentUser.getUserId() != null) {
            CrashReporter.crashlyticsLogExtra("UserId", currentUser.getUserId());
        }

        // A signed-in user is logged out whenever session settings disable authentication, on each
        // update.
        if (currentUser != null && currentUser.isSignedIn() && KoinJavaComponent.<SessionSettings>get(SessionSettings.class).isAuthDisabled()) {
            KoinJavaComponent.<LoginController>get(LoginController.class).logout(false);
        }
    }

}
