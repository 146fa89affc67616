/*
 * Sends trip-preference links to the trip settings screen for a signed-in user and to the trips
 * summaries otherwise, always as a single intent.
 */
package com.pelratra.android.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelratra.android.account.trips.AccountTripsSettingsActivity;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;
import com.pelratra.android.trips.tracking.ConnectInboxTracker;

import org.koin.java.KoinJavaComponent;

public class TripsPreferencesDeepLinkHandler extends DeepLinkHandler {

    protected TripsPreferencesDeepLinkHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handles(Uri uri) {
        return pathStartsWith(uri, "/trips-preferences");
    }

    @Override
    public Intent[] constructIntent(Uri uri) {

        // The tracking call fires on every construction, before the user check, whichever screen
        // is chosen.
        ConnectInboxTracker.onShowTripSettings();

        Intent intent;

        // The current user is read when the link is handled; a null user counts as signed out.
        User user = KoinJavaComponent.<LoginController>get(LoginController.class).getCurrentUser();

        if (user != null && user.isSignedIn()) {
            intent = new Intent(applicationContext, AccountTripsSettingsActivity.class);
        } else {
            intent = new Intent(applicationContext, TripsSummariesActivity.class);
        }

        return asSingleIntentArray(intent);
    }

}
