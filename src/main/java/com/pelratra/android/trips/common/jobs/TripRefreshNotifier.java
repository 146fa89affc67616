/*
 * Turns trip-refresh outcomes into LocalBroadcastManager intents and checks whether a signed-in
 * user exists before a refresh. Success, error and offline results all go out with the
 * TRIPS_REFRESH_NOTIFICATION action and carry the refresh type. Receivers tell these results apart
 * by which response extra is present. Flight tracker changes use their own action. handleError
 * decides which broadcast to send, if any, and then logs in every case.
 */
package com.pelratra.android.trips.common.jobs;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.session.InvalidLoginException;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripApiException;
import com.pelratra.android.trips.common.service.TripRefreshType;
import com.pelratra.android.trips.common.service.TripsRefreshResponse;

import org.koin.java.KoinJavaComponent;

import static com.pelratra.android.core.cookies.NetworkUtils.deviceIsOnline;
import static com.pelratra.android.core.util.CrashReporter.crashlytics;
import static com.pelratra.android.core.util.CrashReporter.crashlyticsLogExtra;
import static com.pelratra.android.core.util.CrashReporter.error;

public final class TripRefreshNotifier {

    /**
     * Receivers match on these exact strings, so any rename must be applied to them too.
     */
    public static final String FLIGHT_TRACKER_DATABASE_UPDATED = "FlightTrackerDbDelegate.FLIGHT_TRACKER_DATABASE_UPDATED";
    public static final String TRIPS_REFRESH_ERROR_RESPONSE = "TripsRefreshService.TRIPS_REFRESH_ERROR_RESPONSE";
    public static final String TRIPS_REFRESH_STRING_RESPONSE = "TripsRefreshService.TRIPS_REFRESH_STRING_RESPONSE";
    public static final String TRIPS_REFRESH_PARCELABLE_RESPONSE = "TripsRefreshService.TRIPS_REFRESH_PARCELABLE_RESPONSE";
    public static final String TRIPS_REFRESH_REQUEST_TYPE = "TripsRefreshService.TRIPS_REFRESH_REQUEST_TYPE";
    public static final String TRIPS_REFRESH_NOTIFICATION = "TripsRefreshService.TRIPS_REFRESH_NOTIFICATION";
    public static final String TRIPS_REFRESH_OFFLINE_ERROR = "TripsRefreshService.TRIPS_REFRESH_OFFLINE_ERROR";

    private static final String TAG = "TripsRefreshService";

    private TripRefreshNotifier() {
        // Throws even when the constructor is reached through reflection, so no instance can be
        // made.
        throw new UnsupportedOperationException("This class should have no instances");
    }

    private static void broadcastError(Context context, TripRefreshType tripRefreshType, String errorMessage) {
        // Marks an error by putting a TripsRefreshResponse built with the message and false under
        // TRIPS_REFRESH_ERROR_RESPONSE.
        Intent restartIntent = new Intent(TRIPS_REFRESH_NOTIFICATION)
                .putExtra(TRIPS_REFRESH_REQUEST_TYPE, tripRefreshType)
                .putExtra(TRIPS_REFRESH_ERROR_RESPONSE, new TripsRefreshResponse(errorMessage, false));
        LocalBroadcastManager.getInstance(context).sendBroadcast(restartIntent);
    }

    public static void broadcastFlightTrackerDatabaseUpdated(Context context) {
        final Intent intent = new Intent(FLIGHT_TRACKER_DATABASE_UPDATED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static void broadcastOfflineError(Context context, TripRefreshType tripRefreshType) {
        // Marks an offline result with a plain true flag under its own key rather than with a
        // response object.
        Intent intentOfflineError = new Intent(TRIPS_REFRESH_NOTIFICATION)
                .putExtra(TRIPS_REFRESH_REQUEST_TYPE, tripRefreshType)
                .putExtra(TRIPS_REFRESH_OFFLINE_ERROR, true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentOfflineError);
    }

    public static void broadcastSuccess(Context context, TripRefreshType tripRefreshType) {
        // Marks success with a TripsRefreshResponse built with true under
        // TRIPS_REFRESH_PARCELABLE_RESPONSE.
        Intent restartIntent = new Intent(TRIPS_REFRESH_NOTIFICATION)
                .putExtra(TRIPS_REFRESH_REQUEST_TYPE, tripRefreshType)
                .putExtra(TRIPS_REFRESH_PARCELABLE_RESPONSE, new TripsRefreshResponse(true));

        LocalBroadcastManager.getInstance(context).sendBroadcast(restartIntent);
    }
    public static boolean canRefreshTrips() {
        LoginController loginController = KoinJavaComponent.<LoginController>get(LoginController.class);
        User user = loginController.getCurrentUser();
        // A null user counts as not signed in. Unlike the check in TripsRefreshService, this one
        // does not require the device to be online.
        return user != null && user.isSignedIn();
    }

    public static void handleError(Context context, Throwable throwable, TripRefreshType tripRefreshType) {
        // Offline is checked first, so a TripApiException raised while offline produces only the
        // offline broadcast. While online, only TripApiException and InvalidLoginException produce
        // an error broadcast. Any other throwable, such as an IOException, sends nothing and is
        // only logged below.
        if (NetworkUtils.deviceIsOffline(context)) {
            broadcastOfflineError(context, tripRefreshType);
            crashlytics(throwable);
        } else if (throwable instanceof TripApiException || (throwable instanceof InvalidLoginException)) {
            crashlytics(throwable);
            broadcastError(context, tripRefreshType, context.getString(R.string.UNEXPECTED_ERROR_BODY));
        }
        // These logging steps run for every throwable, whichever branch was taken above.
        error(TAG, throwable.getMessage(), throwable);
        crashlyticsLogExtra(TAG, throwable.getMessage());
        // Records the network state at the time of logging, which can differ from the state when
        // the failure happened.
        crashlyticsLogExtra(TAG, "Device online: " + deviceIsOnline(context));
    }
    /**
     * Same as the two-argument success broadcast, but the response object also carries the given
     * refresh token.
     */
    public static void broadcastSuccess(Context context, TripRefreshType tripRefreshType, String refreshToken) {
        Intent restartIntent = new Intent(TRIPS_REFRESH_NOTIFICATION)
                .putExtra(TRIPS_REFRESH_REQUEST_TYPE, tripRefreshType)
                .putExtra(TRIPS_REFRESH_PARCELABLE_RESPONSE, new TripsRefreshResponse(refreshToken, true));

        LocalBroadcastManager.getInstance(context).sendBroadcast(restartIntent);
    }

}
