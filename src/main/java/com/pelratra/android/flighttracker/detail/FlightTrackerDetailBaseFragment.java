/*
 * Shows the plane's speed and altitude, plus an estimated-location label, for a tracked flight in
 * text views that subclasses place beside a map. Subclasses inflate their layout and call
 * findViews to bind the three views before fillMapTextViews runs, because that method writes to
 * them directly. Each label is shown or hidden from the flight's status and from which values the
 * response carries, and getMap is left to subclasses.
 */
package com.pelratra.android.flighttracker.detail;

import android.view.View;
import android.widget.TextView;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.text.NumberFormat;

public abstract class FlightTrackerDetailBaseFragment extends BaseFragment implements
        FlightTrackerMapProvider {

    protected TextView speed;
    protected TextView altitude;
    protected TextView estimatedLocation;

    /**
     * True only for a reported position that is not flagged for extrapolation; fillMapTextViews
     * shows the estimated-location label exactly when this is false.
     */
    private boolean isPlaneLocationAvailable(FlightTrackerResponse flight) {
        return flight.getAirplaneLatitude() != null && flight.getAirplaneLongitude() != null
                && !flight.isExtrapolateFlightLocation();
    }

    private boolean isPlaneSpeedAvailable(FlightTrackerResponse flight) {
        return flight.getStatusType() == FlightTrackerResponse.FlightTrackerStatus.ACTIVE && flight.getSpeed() != null;
    }

    private boolean isPlaneAltitudeAvailable(FlightTrackerResponse flight) {
        return flight.getStatusType() == FlightTrackerResponse.FlightTrackerStatus.ACTIVE && flight.getAltitude() != null;
    }

    protected void fillMapTextViews(FlightTrackerResponse flight) {
        int locationVisibility = isPlaneLocationAvailable(flight) ? View.GONE : View.VISIBLE;
        estimatedLocation.setVisibility(locationVisibility);

        // Speed is shown only while the flight is ACTIVE and a value is present; every other case
        // hides the view.
        if (isPlaneSpeedAvailable(flight)) {
            String flightSpeedLabel = NumberFormat.getInstance().format(flight.getSpeed());
            speed.setText(getString(R.string.FLIGHT_TRACKER_MAP_FLIGHT_SPEED, flightSpeedLabel));
            speed.setVisibility(View.VISIBLE);
        } else {
            speed.setVisibility(View.GONE);
        }

        if (isPlaneAltitudeAvailable(flight)) {
            // Uses the default locale's number grouping, so an altitude of 35000 reads as 35,000
            // under an English locale before it goes into the string resource.
            String flightAltitudeLabel = NumberFormat.getInstance().format(flight.getAltitude());
            altitude.setText(getString(R.string.FLIGHT_TRACKER_MAP_FLIGHT_ALTITUDE, flightAltitudeLabel));
            altitude.setVisibility(View.VISIBLE);
        } else {
            altitude.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views that fillMapTextViews writes to; subclasses call this once their layout is
     * inflated, before any flight is shown.
     */
    protected void findViews() {
        speed = (TextView) findViewById(R.id.speed);
        altitude = (TextView) findViewById(R.id.altitude);
        estimatedLocation = (TextView) findViewById(R.id.estimatedLocation);
    }

    @Override
    public abstract void getMap(FlightTrackerMapProvider.MapReadyListener listener);
}
