/*
 * Shows a map screen for a flight passed as a Parcelable extra. The flight is taken from the
 * intent on first creation and from saved state after recreation, and is exposed through
 * getFlight. The screen closes when the session reports that auth is disabled.
 */
package com.pelratra.android.flighttracker.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.settings.SessionSettings;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import org.koin.java.KoinJavaComponent;

public class FlightTrackerMapActivity extends NavigationDrawerActivity {

    public static final String KEY_FLIGHT_TO_MAP = "FlightTrackerMapActivity.KEY_FLIGHT_TO_MAP";

    private FlightTrackerResponse flight;

    /**
     * Puts the whole flight in the intent as a Parcelable, so no further lookup is needed to show
     * it.
     */
    public static void showMapActivity(Context context, FlightTrackerResponse flight) {
        Intent intent = new Intent(context, FlightTrackerMapActivity.class)
                .putExtra(KEY_FLIGHT_TO_MAP, flight);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_tracker_map_activity);

        // On a fresh start the flight comes from the intent; after recreation it comes from the
        // bundle written in onSaveInstanceState under the same key.
        flight = savedInstanceState == null ?
                (FlightTrackerResponse) getIntent().getParcelableExtra(KEY_FLIGHT_TO_MAP) :
                (FlightTrackerResponse) savedInstanceState.getParcelable(KEY_FLIGHT_TO_MAP);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_FLIGHT_TO_MAP, flight);
    }

    @Override
    public void onFeaturesChanged() {
        super.onFeaturesChanged();
        if (KoinJavaComponent.<SessionSettings>get(SessionSettings.class).isAuthDisabled()) {
            finish();
        }
    }

    /**
     * Returns the flight restored in onCreate; this is null if neither the intent nor the saved
     * state held one.
     */
    protected FlightTrackerResponse getFlight() {
        return flight;
    }
}
