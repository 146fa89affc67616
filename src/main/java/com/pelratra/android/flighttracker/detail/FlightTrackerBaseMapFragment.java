/*
 * Base class for flight-tracker map fragments that keeps three overlay text views (speed, altitude
 * and an estimated-location note) in step with a loaded FlightTrackerResponse. Subclasses call
 * findViews once their layout exists, then call fillMapTextViews with each flight. The private
 * checks decide visibility. Speed and altitude show only for an ACTIVE flight whose value is
 * non-null. Subclasses supply getMap.
 */
package com.pelratra.android.flighttracker.detail;

import android.view.View;
import android.widget.TextView;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.text.NumberFormat;

public abstract class FlightTrackerBaseMapFragment extends BaseFragment implements FlightTrackerMapView {

	protected TextView speed;
	protected TextView altitude;
	protected TextView estimatedLocation;

	/**
	 * Must run before fillMapTextViews, because that method uses these fields directly.
	 */
	protected void findViews() {
		speed = (TextView) findViewById(R.id.speed);
		altitude = (TextView) findViewById(R.id.altitude);
		estimatedLocation = (TextView) findViewById(R.id.estimatedLocation);
	}

	private boolean isPlaneSpeedAvailable(FlightTrackerResponse flight) {
		return flight.getStatusType() == FlightTrackerResponse.FlightStatus.ACTIVE && flight.getSpeed() != null;
	}

	private boolean isPlaneAltitudeAvailable(FlightTrackerResponse flight) {
		return flight.getStatusType() == FlightTrackerResponse.FlightStatus.ACTIVE && flight.getAltitude() != null;
	}

	/**
	 * A position counts as real only when both coordinates exist and the location is not marked as
	 * extrapolated.
	 */
	private boolean isPlaneLocationAvailable(FlightTrackerResponse flight) {
		return flight.getAirplaneLatitude() != null
				&& flight.getAirplaneLongitude() != null
				&& !flight.isExtrapolateFlightLocation();
	}

	/**
	 * Responsible for showing or hiding {@link #estimatedLocation}, {@link #speed}, and {@link #altitude}.
	 * @param flight - the loaded flight.
     */
	protected void fillMapTextViews(FlightTrackerResponse flight) {
		// The logic is inverted: a real position hides the note. For example, latitude and
		// longitude present with extrapolation off gives GONE, and a missing longitude gives
		// VISIBLE.
		int estimatedTextViewVisibility = isPlaneLocationAvailable(flight) ? View.GONE : View.VISIBLE;
		estimatedLocation.setVisibility(estimatedTextViewVisibility);

		if (isPlaneSpeedAvailable(flight)) {
			// NumberFormat.getInstance() uses the default locale, so in an English locale a value
			// of 12000 is shown as "12,000".
			String formattedSpeed = NumberFormat.getInstance().format(flight.getSpeed());
			speed.setText(getString(R.string.FLIGHT_TRACKER_MAP_FLIGHT_SPEED, formattedSpeed));
			speed.setVisibility(View.VISIBLE);
		} else {
			speed.setVisibility(View.GONE);
		}

		if (isPlaneAltitudeAvailable(flight)) {
			String formattedAltitude = NumberFormat.getInstance().format(flight.getAltitude());
			altitude.setText(getString(R.string.FLIGHT_TRACKER_MAP_FLIGHT_ALTITUDE, formattedAltitude));
			altitude.setVisibility(View.VISIBLE);
		} else {
			altitude.setVisibility(View.GONE);
		}
	}

	@Override
	public abstract void getMap(FlightTrackerMapView.MapReadyCallback callback);

}
